/*
 * Fills the fixed left part of an estate performance table on the third level. Each row is a
 * container of count cells: column 0 shows a rank, as a medal image for the first three rows and a
 * number after that, and column 1 shows the estate name. Widths for these two columns come from
 * sizeList, which update and addData replace. Rows have no click action, and even rows use the
 * light background.
 */
package com.evmeren.enterprice.adapter.form;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.statistics.AgencyThird;
import com.evmeren.enterprice.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘业绩统计三级界面表格左侧表内容
 * 
 * 
 */

public class AgentFormThirdLeftAdapter extends BaseListAdapter<AgencyThird> {
	private int count;
    private List<Integer> sizeList;

	public AgentFormThirdLeftAdapter(Context context, List<AgencyThird> list,
                                     int count, List<Integer> sizeList) {
		super(context, list);
		this.count = count;
		this.sizeList = sizeList;
		// Starts with two widths, 70dp and 100dp converted to pixels, for the rank and name
		// columns.
		this.sizeList = new ArrayList<Integer>();
		this.sizeList.add(Utils.dp2px(context, 70));
		this.sizeList.add(Utils.dp2px(context, 100));
	}

	/**
	 * Expects at least two values; only the first two replace the stored widths.
	 */
	public void setSizes(int... sizes) {
		this.sizeList.set(0, sizes[0]);
		this.sizeList.set(1, sizes[1]);
	}

	@Override
	protected View getItemView(View convertView, int position) {

		AgencyThird model = mValues.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_form_container, null);
		}

		LinearLayout llContainer = (LinearLayout) convertView
				.findViewById(R.id.ll_container);

		// Cells are added once per container; recycled rows reuse them.
		if (llContainer.getChildCount() == 0) {
			for (int i = 0; i < count; i++) {
				llContainer.addView(mInflater.inflate(
						R.layout.item_form_with_img, null));
			}
		}

		llContainer.setBackgroundResource(R.color.white);
		for (int i = 0; i < count; i++) {
			View itemView = llContainer.getChildAt(i);

			TextView textView = (TextView) itemView
					.findViewById(R.id.tv_content);
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.iv_content);
			textView.setTextColor(mContext.getResources().getColor(
					R.color.dialog_head));
			// 第一列是构造序列的
			int width = 0;
			// Any column after 1 keeps width 0.
			switch (i) {
			case 0:
				width = sizeList.get(0);
				break;
			case 1:
				width = sizeList.get(1);
				break;

			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			itemView.setLayoutParams(params);

			switch (i) {
			case 0:
				// Positions 0, 1 and 2 get the no_1, no_2 and no_3 images; position 5 shows the
				// number "6".
				switch (position) {
				case 0:
					imageView.setVisibility(View.VISIBLE);
					imageView.setBackgroundResource(R.drawable.no_1);
					textView.setVisibility(View.GONE);
					break;
				case 1:
					imageView.setVisibility(View.VISIBLE);
					imageView.setBackgroundResource(R.drawable.no_2);
					textView.setVisibility(View.GONE);
					break;
				case 2:
					imageView.setVisibility(View.VISIBLE);
					imageView.setBackgroundResource(R.drawable.no_3);
					textView.setVisibility(View.GONE);
					break;
				default:
					textView.setText(String.valueOf(position + 1));
					imageView.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);
					break;
				}
				break;
			case 1:
				// The estate name is shown in item_content_textColor, overriding the colour set
				// above.
				textView.setText(model.getEstate_name());
				textView.setTextColor(mContext.getResources().getColor(
						R.color.item_content_textColor));
				break;

			}

			 //处理背景色
			 if (position % 2 == 0) {
			 // Even positions get left_item_light_bg and odd positions left_item_bg.
			 llContainer
			 .setBackgroundResource(R.color.left_item_light_bg);
			 } else {
			 llContainer.setBackgroundResource(R.color.left_item_bg);
			 }

		}
		return convertView;
	}

	/**
	 * The new width list replaces the old one and needs at least two entries for columns 0 and 1.
	 */
	public void update(List<AgencyThird> list, List<Integer> setSizes) {
		this.sizeList = setSizes;
		super.update(list);
	}

	/**
	 * Swaps in the new width list before the base addData appends the rows.
	 */
	public void addData(List<AgencyThird> sizes, List<Integer> setSizes) {
		this.sizeList = setSizes;
		super.addData(sizes);
	}
}
