/*
 * Lists the house types of an estate, one row per HouseTypeListBean, showing its name, its room
 * layout and its sale area. It reuses row views through a ViewHolder kept in each row's tag.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.house.EstateDetailBean.HouseTypeListBean;

import java.util.List;

public class MainCustomerListviewAdapter extends BaseListAdapter<HouseTypeListBean> {

	public MainCustomerListviewAdapter(Context context,
			List<HouseTypeListBean> values) {
		super(context, values);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.main_customer_item, null);
			holder = new ViewHolder();
			// The holder names do not match the layout ids: tv_house_name wraps R.id.tv_house_type
			// and shows the name, and tv_house_type wraps tv_housetype_content and shows the
			// layout.
			holder.tv_house_name = (TextView) convertView.findViewById(R.id.tv_house_type);
			holder.tv_house_type = (TextView) convertView.findViewById(R.id.tv_housetype_content);
			holder.tv_house_saleArea = (TextView) convertView.findViewById(R.id.tv_arearage_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		HouseTypeListBean bean = mValues.get(position);
		holder.tv_house_name.setText(bean.getName());
		// Joins the four room counts with their unit characters; for example, 3, 2, 1 and 2 give
		// "3室2厅1厨2卫".
		holder.tv_house_type.setText(bean.getBedroomNum() + "室" + bean.getLivingroomNum() + "厅" + bean.getKitchenNum() +"厨" + bean.getToiletNum() +"卫");
		holder.tv_house_saleArea.setText(bean.getSaleArea());
		return convertView;
	}
	class ViewHolder{
		TextView tv_house_name;
		TextView tv_house_type;
		TextView tv_house_saleArea;
	}

}
