/*
 * List view that reports the height of all its rows instead of scrolling itself, for use inside an
 * outer scrolling container.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 高度不受限制，完全展开所有子项
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is a size that fits a MeasureSpec's size bits; AT_MOST with it
        // lets every row be measured and counted.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
