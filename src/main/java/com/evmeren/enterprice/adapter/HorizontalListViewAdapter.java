/*
 * Fills a horizontal list of house types: each item shows an image, the name with its decoration,
 * a room layout summary and a total price. Each call inflates a new item view and sizes the image
 * and text to one third of the screen width less 40dp. The room summary joins count and unit pairs
 * and skips empty or zero values. The price view is made invisible, keeping its space, when the
 * price is empty.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.MainHouseTypeBean;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 主页查看项目的适配器
 */
public class HorizontalListViewAdapter extends BaseListAdapter<MainHouseTypeBean> implements ImageLoaderInterface{

	/**
	 * One holder is shared and refilled on every call, so it refers only to the views of the item
	 * built last.
	 */
	private ViewHolder vh = new ViewHolder();

	private Context context;

	public HorizontalListViewAdapter(Context context, List<MainHouseTypeBean> list) {
		super(context, list);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		// convertView is not reused; a new view is inflated each time, so the last item's extra
		// padding never carries over to another row.
		convertView = mInflater.inflate(R.layout.horizontallistview_item, null);
		vh.tv_item_test = (TextView) convertView.findViewById(R.id.tv_item_test);
		vh.tv_item_shape = (TextView) convertView.findViewById(R.id.tv_item_shape);
		vh.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
		vh.iv_shape = (ImageView) convertView.findViewById(R.id.iv_shape);
		vh.ll_shape = (LinearLayout) convertView.findViewById(R.id.ll_shape);
		convertView.setTag(vh);
		
		MainHouseTypeBean bean = mValues.get(position);

		// Example: on a 1080px wide screen at density 3, 40dp is 120px, so each item is (1080 -
		// 120) / 3 = 320px wide.
		int width = Utils.getDeviceWH(context)[0] - Utils.dp2px(context, 40);
		width = width / 3;
		ViewGroup.LayoutParams lp = vh.iv_shape.getLayoutParams();
		lp.width = width;
		// Setting the height on the same LayoutParams makes the image square.
		lp = vh.iv_shape.getLayoutParams();
		lp.height = width;
		
		lp = vh.tv_item_test.getLayoutParams();
		lp.width = width;
		lp = vh.tv_item_shape.getLayoutParams();
		lp.width = width;
		lp = vh.tv_item_price.getLayoutParams();
		lp.width = width;
				
		// Only the last item gets 10dp of padding on its left and right.
		if(position == getCount()-1){
			vh.ll_shape.setPadding(Utils.dp2px(context, 10), 0, Utils.dp2px(context, 10), 0);
		}
		
		ImageLoader.getInstance().displayImage(bean.getPathImgUrl (),vh. iv_shape ,options_middle );
		vh.tv_item_test.setText(bean.getName()+" "+bean.getDecoration());
		
		StringBuffer sb = new StringBuffer();
		// Example: counts 3, 2, 0, 1 and area "89" give "3室2厅1卫89"; the zero kitchen count is
		// skipped and the area has no unit.
		getBedroomText(sb, "室", bean.getBedroomNum() + "");
		getBedroomText(sb, "厅", bean.getLivingroomNum() + "");
		getBedroomText(sb, "厨", bean.getKitchenNum() + "");
		getBedroomText(sb, "卫", bean.getToiletNum() + "");
		getBedroomText(sb, "", bean.getSaleArea());
		
		vh.tv_item_shape.setText(sb.toString());
        
		// compare is false, so the price text is shown as given with no prefix or suffix.
		showViewOrNot(vh.tv_item_price,bean.getTotalPrice() , "", "", false);
		return convertView;
	}

	private class ViewHolder {
		public ImageView  iv_shape;
		public TextView tv_item_test;
		public TextView tv_item_shape;
		public TextView tv_item_price;
		public LinearLayout ll_shape;
	}

	private void getBedroomText(StringBuffer sb, String prefix, String value) {
		// Empty values and exactly "0" add nothing; any other text is appended with its unit.
		if (StringUtil.isNullOrEmpty(value) || "0".equals(value))
			sb.append("");
		else {
			sb.append(value + prefix);
		}
	}
	
	/**
	 * 根据结果值显示组件，为空时隐藏；compare为true时按整数显示
	 * 
	 * @param view
	 * @param result
	 */
	private void showViewOrNot(TextView view,String result,String prefix,String postfix,boolean compare) {
		if (!compare) {
			if(TextUtils.isEmpty(result)){
				view.setVisibility(View.INVISIBLE);
			}else {
				view.setText(prefix+result+postfix);
				view.setVisibility(View.VISIBLE);
			}
		}else {
			if(TextUtils.isEmpty(result)){
				view.setVisibility(View.INVISIBLE);
			}else {
				// Non-numeric text throws NumberFormatException; numbers are cut toward zero, so
				// "12.9" shows as 12.
				double tempValue =Double.parseDouble(result); 
				view.setText(prefix+(int)tempValue+postfix);
				view.setVisibility(View.VISIBLE);
			}
		}
	}
}
