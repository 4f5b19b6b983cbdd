/*
 * Grid view that measures its full content height instead of scrolling, so it can sit inside
 * another scrolling container.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {


	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，完全展开所有子项
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		// Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec; with AT_MOST, the grid
		// reports the height of all its rows.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
