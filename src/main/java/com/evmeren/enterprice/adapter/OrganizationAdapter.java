/*
 * Ranks agency shops, showing each shop's name and count in a row. The rank comes from the list
 * position: positions 0 to 2 get a medal background and later positions show their number.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.OrganizationRanking;

import java.util.List;

public class OrganizationAdapter extends BaseListAdapter<OrganizationRanking> {
	public OrganizationAdapter(Context context, List<OrganizationRanking> values) {
		super(context, values);
	}
	
	class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
		TextView tv_money;
		TextView tv_number;
	}
	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.organization_list_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The medal is set as the background, not as the image. Both views get their visibility in
		// every case for recycling; for example, position 4 shows "5".
		switch (position) {// 前三名设置图标
		case 0:
			holder.tv_number.setVisibility(View.GONE);
			holder.iv_icon.setVisibility(View.VISIBLE);
			holder.iv_icon.setBackgroundResource(R.drawable.first_icon);
			break;
		case 1:
			holder.tv_number.setVisibility(View.GONE);
			holder.iv_icon.setVisibility(View.VISIBLE);
			holder.iv_icon.setBackgroundResource(R.drawable.second_icon);
			break;
		case 2:
			holder.tv_number.setVisibility(View.GONE);
			holder.iv_icon.setVisibility(View.VISIBLE);
			holder.iv_icon.setBackgroundResource(R.drawable.third_icon);
			break;

		default:
			holder.tv_number.setVisibility(View.VISIBLE);
			holder.iv_icon.setVisibility(View.GONE);
			holder.tv_number.setText((position + 1) + "");
			break;
		}
		holder.tv_name.setText(mValues.get(position).getAgencyShopName());
		// Appending "" turns the count into text, so setText does not treat the number as a
		// resource id.
		holder.tv_money.setText(mValues.get(position).getCount()+"");
		return convertView;
	}
	

}
