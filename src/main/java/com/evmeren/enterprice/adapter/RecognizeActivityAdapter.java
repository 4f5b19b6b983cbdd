/*
 * Shows each discount entry of an estate as one row with its name and description text.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.house.EstateDetailBean;

import java.util.List;

/**
 * 房源认识-活动详情界面中的
 * 正在活动-及即将开始活动 listview 的适配器
 *
 */
public class RecognizeActivityAdapter extends BaseListAdapter<EstateDetailBean.DiscountListBean> {

	public RecognizeActivityAdapter(Context context,
			List<EstateDetailBean.DiscountListBean> mValues) {
		super(context, mValues);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		// Recycles convertView when given, otherwise inflates item_recognize_activity; both text
		// views are looked up through ViewHolder.get on every bind.
		View view = convertView  ; 
		if (view==null) {
			view = mInflater.inflate(R.layout.item_recognize_activity, null);
		}
		TextView tv_activity_name = ViewHolder.get(view, R.id.tv_activity_content) ; 
		TextView tv_info_content = ViewHolder.get(view, R.id.tv_info_content) ; 
		tv_activity_name.setText(mValues.get(position).getName());
		tv_info_content.setText(mValues.get(position).getDiscription());
		return view;
	}

}
