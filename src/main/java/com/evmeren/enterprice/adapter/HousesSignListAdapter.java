/*
 * Shows a ranking of HousesSignListItem entries, each with its place, name and sign amount. The
 * place comes only from the list position, so the items must arrive already in rank order.
 * Positions 0 to 2 show medal images, and every later position shows its number.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.HousesSignListItem;

import java.util.List;

public class HousesSignListAdapter extends BaseListAdapter<HousesSignListItem> {

	
	public HousesSignListAdapter(Context context, List<HousesSignListItem> values) {
		super(context, values);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.organization_item, null); 
			holder = new ViewHolder();
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.iv_number = (ImageView) convertView.findViewById(R.id.iv_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both rank views get their visibility set in every case, because one recycled row can
		// move between a medal position and a numbered one. For example, position 3 hides the
		// image and shows "4".
		switch (position) {// 前三名设置图标
		case 0:
			holder.iv_number.setVisibility(View.VISIBLE);
			holder.iv_number.setImageResource(R.drawable.first_icon);
			holder.tv_number.setVisibility(View.GONE);
			break;
		case 1:
			holder.iv_number.setVisibility(View.VISIBLE);
			holder.iv_number.setImageResource(R.drawable.second_icon);
			holder.tv_number.setVisibility(View.GONE);
			break;
		case 2:
			holder.iv_number.setVisibility(View.VISIBLE);
			holder.iv_number.setImageResource(R.drawable.third_icon);
			holder.tv_number.setVisibility(View.GONE);
			break;

		default:
			holder.iv_number.setVisibility(View.GONE);
			holder.tv_number.setVisibility(View.VISIBLE);
			holder.tv_number.setText((position + 1) + "");
			break;
		}
		holder.tv_name.setText(mValues.get(position).getName());
		// The name colour is set again on every bind from the houses_name resource.
		holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.houses_name));
		holder.tv_money.setText(mValues.get(position).getSign_account());
		return convertView;
	}

	/**
	 * Caches the row's views in its tag for reuse.
	 */
	private class ViewHolder {
		private ImageView iv_number;
		private TextView tv_number;
		private TextView tv_name;
		private TextView tv_money;
	}

}
