/*
 * Binds house-type rows for a customer search list: an image, a room-layout line, a name and
 * decoration line, and a price. The first inflation of a row looks up its views once and keeps
 * them in a holder stored in the view's tag, and recycled rows read that holder back. The image is
 * loaded with the inherited imageLoader and options_middle, and the price goes through
 * showViewOrNot, which hides the view when there is no value.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.MainHouseTypeBean;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.Utils;

import java.util.List;

/**
 * 主页顾客版-顾客查询 列表adapter
 * 
 * 
 */
public class MainCustomerListviewAdapter extends BaseListAdapter<MainHouseTypeBean> implements
		ImageLoaderInterface {


	public MainCustomerListviewAdapter(Context context,
                                       List<MainHouseTypeBean> list) {
		super(context, list);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder =null;
		// Only freshly inflated rows pay for the findViewById lookups; the holder then travels
		// with the view through recycling.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.main_customer_items, null);
			holder = new ViewHolder();
			holder.iv_house_image=(ImageView)convertView.findViewById(R.id.iv_house_image);
			holder.tv_house_type=(TextView)convertView.findViewById(R.id.tv_housetype_content);
			holder.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
			holder.tv_house_saleArea=(TextView)convertView.findViewById(R.id.tv_arearage_content);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}

		// 取当前的bean
		MainHouseTypeBean bean = mValues.get(position);

		// Asks Utils.getSpliceImgUrl for the image variant named by the "_240x180" suffix.
		imageLoader.displayImage(
				Utils.getSpliceImgUrl(bean.getPathImgUrl(), "_240x180"),
				holder.iv_house_image, options_middle);
		// With 3 bedrooms, 2 living rooms, 1 toilet and sale area 89, this reads "3室2厅1卫 89"; a
		// null field shows as the text "null" through string concatenation.
		holder.tv_house_type.setText(bean.getBedroomNum() +"室"+bean.getLivingroomNum() +"厅"+bean.getToiletNum()+"卫 "+bean.getSaleArea());
		// Whether the name and decoration line is shown depends only on the sale area being
		// non-null; the else branch clears text left over from a recycled row.
		if ( bean.getSaleArea() != null) {
			holder.tv_house_saleArea.setText(bean.getName()+" " +bean.getDecoration());
		} else {
			holder.tv_house_saleArea.setText("");
		}
		// The price has no prefix or suffix and is treated as text, so it hides when empty and
		// shows unchanged otherwise.
		showViewOrNot(holder.tv_price, bean.getTotalPrice(), "", "",false);

		return convertView;
	}
	/**
	 * 控件展示不展示,显示可自定义,无法自定制
	 * @param textview 展示数据textview
	 * @param view_content  展示数据
	 * @param flag_first 千分位,单位，数字前面的标题
	 * @param flag_last
	 * @param is_num 是否是一个数字(即是否需要去掉小数点)
	 */
	private void showViewOrNot(TextView textview, String view_content,
							   String flag_first, String flag_last, boolean is_num) {
		if (!is_num) {
			if (TextUtils.isEmpty(view_content)) {
				textview.setVisibility(View.GONE);
			} else {
				textview.setText(flag_first + view_content + flag_last);
				textview.setVisibility(View.VISIBLE);
			}

		} else {
			// TextUtils.isEmpty treats null as empty, so a null value hides the view in both
			// branches.
			if (TextUtils.isEmpty(view_content)) {
				textview.setVisibility(View.GONE);
			} else {
				// The int cast truncates the parsed value, so "1250.8" shows as "1250"; a
				// non-numeric string throws NumberFormatException.
				textview.setText(flag_first + (int)Double.parseDouble(view_content)+ flag_last);
				textview.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * One instance is kept per inflated row, in that row's tag.
	 */
	class ViewHolder {
		ImageView iv_house_image;
		TextView tv_house_type;
	    TextView tv_price;
		TextView tv_house_saleArea;
	}
	
}
