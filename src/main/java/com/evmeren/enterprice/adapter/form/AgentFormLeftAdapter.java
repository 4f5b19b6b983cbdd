/*
 * Fills the fixed left part of an agent performance table. Each row is a container holding count
 * cells: column 0 shows a rank, as a medal image for the first three rows and a number after that,
 * and column 1 shows the agent name, which opens a third-level statistics screen when tapped.
 * Column widths come from sizeList. The date range and date type are kept in fields and replaced
 * by update and addNewData, so every tap sends the range that is current at that moment.
 */
package com.evmeren.enterprice.adapter.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.AgentStatistThirdActivity;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.statistics.AgencySec;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 地产经纪人业绩表格左侧表格内容
 * 
 */
public class AgentFormLeftAdapter extends BaseListAdapter<AgencySec> {
	/**
	 * Number of cells inflated into each row container.
	 */
	private int count;
    private List<Integer> sizeList;
	private  String startDate;
	private  String endDate;
	private  String dateType;

	public AgentFormLeftAdapter(Context context, List<AgencySec> list,
                                int count, List<Integer> sizeList, String startDate, String endDate, String dateType) {
		super(context, list);
		this.count = count;
		this.sizeList = sizeList;
		// The width list starts with two entries, 70dp and 100dp converted to pixels, for the rank
		// and name columns.
		this.sizeList = new ArrayList<Integer>();
		this.sizeList.add(Utils.dp2px(context, 70));
		this.sizeList.add(Utils.dp2px(context, 100));
		this.dateType = dateType;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * Needs at least two values, or it throws ArrayIndexOutOfBoundsException; only the first two
	 * are used.
	 */
	public void setSizes(int... sizes) {
		this.sizeList.set(0, sizes[0]);
		this.sizeList.set(1, sizes[1]);
	}

	@Override
	protected View getItemView(View convertView, int position) {

		final AgencySec model = mValues.get(position);


		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_form_container, null);
		}
		// 表格容器
		LinearLayout llContainer = ViewHolder.get(convertView, R.id.ll_container);
		// 如果没有子view就add
		if (llContainer.getChildCount() == 0) {
			// Cells are added only when the container is empty, so a recycled row keeps the cells
			// it was first given.
			for (int i = 0; i < count; i++) {
				llContainer.addView(mInflater.inflate(R.layout.item_form_with_img, null));
			}
		}


		llContainer.setBackgroundResource(R.color.white);
		// 给表格赋值赋宽
		for (int i = 0; i < count; i++) {
			View itemView = llContainer.getChildAt(i);
			TextView textView = (TextView) itemView.findViewById(R.id.tv_content);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_content);
			textView.setTextColor(mContext.getResources().getColor(R.color.dialog_head));
			//重新计算宽度
			int width = 0;

			// Only columns 0 and 1 get a width from sizeList; for any later column the width stays
			// 0.
			switch (i) {
				// 第一列是构造序列的
				case 0:
					width = sizeList.get(0);
					break;
				// 第2列是经纪人名称
				case 1:
					width = sizeList.get(1);
					break;
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			itemView.setLayoutParams(params);

			// 处理不同列的显示
			switch (i) {
				case 0:
					// Positions 0, 1 and 2 show the no_1, no_2 and no_3 images; position 3 hides
					// the image and shows "4".
					switch (position) {
						case 0:
							imageView.setVisibility(View.VISIBLE);
							imageView.setVisibility(View.VISIBLE);
							imageView.setBackgroundResource(R.drawable.no_1);
							textView.setVisibility(View.GONE);
							break;
						case 1:
							imageView.setVisibility(View.VISIBLE);
							imageView.setVisibility(View.VISIBLE);
							imageView.setBackgroundResource(R.drawable.no_2);
							textView.setVisibility(View.GONE);
							break;
						case 2:
							imageView.setVisibility(View.GONE);
							imageView.setVisibility(View.VISIBLE);
							imageView.setBackgroundResource(R.drawable.no_3);
							textView.setVisibility(View.GONE);
							break;
						default:
							textView.setVisibility(View.VISIBLE);
							textView.setText(String.valueOf(position + 1));
							imageView.setVisibility(View.GONE);
							break;
					}
					break;
				case 1:
					textView.setText(model.getAgency_name());
					textView.setTextColor(mContext.getResources().getColor(R.color.blue));
					// The listener reads startDate, endDate and dateType from the fields when
					// tapped, so a later update changes what is sent; the row's AgencySec is
					// captured by the final local.
					itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, AgentStatistThirdActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("startDate", startDate);
							bundle.putString("endDate", endDate);
							bundle.putString("agencyId", model.getAgency_id());
							bundle.putString("agentName", model.getAgency_name());
							bundle.putString("dateType", dateType);
							bundle.putString("shopName", model.getOrg());
							bundle.putString("employee_no", model.getEmployee_no());
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					});
					break;

			}

			// 处理背景色
			if (position % 2 == 0) {
				// Even positions get left_item_bg and odd positions left_item_light_bg, replacing
				// the white set before the loop.
				llContainer.setBackgroundResource(R.color.left_item_bg);
			} else {
				llContainer.setBackgroundResource(R.color.left_item_light_bg);
			}

		}
		return convertView;
	}

	/**
	 * 需要切换从标头
	 *
	 * @param list
	 * @param dateType
	 * @param startDate
	 * @param endDate
	 */
	public void update(List<AgencySec> list, String dateType, String startDate, String endDate) {
		// The fields are set before super.update so the rows redrawn by the update carry the new
		// range.
		this.dateType = dateType;
		this.startDate = startDate;
		this.endDate = endDate;

		super.update(list);
	}

	/**
	 * Appends rows through addData; because listeners read the fields, rows already shown also
	 * switch to the new range and date type.
	 */
	public void addNewData(List<AgencySec> mListData, String dateType, String startDate, String endDate) {
		this.dateType = dateType;
		this.startDate = startDate;
		this.endDate = endDate;

		super.addData(mListData);
	}
}
