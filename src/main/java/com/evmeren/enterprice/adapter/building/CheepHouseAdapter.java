/*
 * Binds discounted housing units, one per row. Each row builds a layout string from the room
 * counts and area, then shows the sale status in brackets with a colour that depends on the
 * status. It also shows the discounted and original unit and total prices plus the discount
 * period, hiding any line whose value is empty, and draws the original prices struck through.
 * setFlag switches getCount between the full list and a single row.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.building.HouseList;
import com.evmeren.enterprice.util.StringUtil;

import java.util.List;

/**
 * 房源adapter
 */
public class CheepHouseAdapter extends BaseListAdapter<HouseList> {

	private String beginTime;

	public CheepHouseAdapter(Context context, List<HouseList> list) {
		super(context, list);
	}
	/**
	 * When true, getCount reports 1 whatever the list size, so only position 0 is bound.
	 */
	private boolean flag=false;
	public void setFlag(Boolean flag){
		this.flag=flag;
	}
	@Override
	public int getCount() {
		if (flag){
			return 1;
		}
		return mValues.size();
	}

	@Override
	protected View getItemView(View view, int position) {
		View convertView = view;
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cheep_house, null);
			holder = new ViewHolder();
			holder.tv_bedrooms = (TextView) convertView.findViewById(R.id.tv_bedrooms);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_discount_single = (TextView) convertView.findViewById(R.id.tv_discount_single);
			holder.tv_discount_single_pre = (TextView) convertView.findViewById(R.id.tv_discount_single_pre);
			holder.tv_discount_total = (TextView) convertView.findViewById(R.id.tv_discount_total);
			holder.tv_discount_total_pre = (TextView) convertView.findViewById(R.id.tv_discount_total_pre);
			holder.tv_begin_end_time = (TextView) convertView.findViewById(R.id.tv_begin_end_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags keeps the other flags, and
		// repeating it on a recycled view changes nothing.
		holder.tv_discount_single_pre.getPaint().setFlags(holder.tv_discount_single_pre.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tv_discount_total_pre.getPaint().setFlags(holder.tv_discount_total_pre.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		HouseList entity = mValues.get(position);
		StringBuffer sb = new StringBuffer();
		// Each count is appended with its unit only when present and not "0": bedroom "3", living
		// room "2", kitchen "0", toilet "1" and area "89" give 3室2厅1卫89, with no unit after the
		// area.
		getBedroomText(sb, "室", entity.getBedroomNum());
		getBedroomText(sb, "厅", entity.getLivingroomNum());
		getBedroomText(sb, "厨", entity.getKitchenNum());
		getBedroomText(sb, "卫", entity.getToiletNum());
		getBedroomText(sb, "", entity.getSaleArea());
		holder.tv_bedrooms.setText(sb.toString());
		holder.tv_status.setText("["+entity.getSaleStatus()+"]");
		// Status matching uses exact strings; any other status, including null, gets the qita
		// colour.
		if ("可售".equals(entity.getSaleStatus())) {
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.zaishou));
		}else if("已售".equals(entity.getSaleStatus())){
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.red_sell));
		}else if("预售".equals(entity.getSaleStatus())){
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.yushou));
		}else{
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.qita));
		}
		// Each price line is hidden when its value is empty and otherwise shows the label followed
		// by the raw value, e.g. 优惠单价：12000.
		showViewOrNot(holder.tv_discount_single,entity.getCheapSinglePrice(),"优惠单价：","",false);
		showViewOrNot(holder.tv_discount_single_pre,entity.getUnitPrice(),"原单价：", "",false);
		showViewOrNot(holder.tv_discount_total,entity.getCheapTotalPrice(),"优惠总价：", "",false);
		showViewOrNot(holder.tv_discount_total_pre,entity.getTotalPrice(),"原总价：", "",false);
		// The period line uses the three-argument overload, which hides the line only when both
		// ends are empty.
		showViewOrNot(holder.tv_begin_end_time,entity.getCheapBeginTime(),entity.getCheapEndTime());
		return convertView;
	}

	/**
	 * Joins begin and end with 至 only when both are present: begin A and end B give 起止时间：A至B, and
	 * an end alone gives 起止时间：B.
	 */
	private void showViewOrNot(TextView textView,String begin,String end){
		if(TextUtils.isEmpty(begin)&&TextUtils.isEmpty(end)){
			textView.setVisibility(View.GONE);
		}else{
			textView.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			if (!StringUtil.isNullOrEmpty(begin)){
				sb.append(begin);
			}
			if (!StringUtil.isNullOrEmpty(end)){
				if (!StringUtil.isNullOrEmpty(begin)){
					sb.append("至");
				}
				sb.append(end);
			}
			textView.setText("起止时间："+sb);
		}
	}
	/**
	 * Appends num followed by the unit word; the else branch appends nothing, so absent or zero
	 * counts leave no trace in the text.
	 */
	private void getBedroomText(StringBuffer sb, String bedroom, String num) {
		if (!StringUtil.isNullOrEmpty(num) && !"0".equals(num)) {
			sb.append(num + bedroom);
		} else {
			sb.append("");
		}
	}

	/**
	 * Sets the text and VISIBLE together, because a recycled row may have been hidden for an
	 * earlier unit with an empty value.
	 */
	private void showViewOrNot(TextView textView,String value,String front,String behind,boolean isInt){
		if (!isInt){
			if(TextUtils.isEmpty(value)){
				textView.setVisibility(View.GONE);
			}else{
				textView.setText(front+value+behind);
				textView.setVisibility(View.VISIBLE);
			}
		}else{
			if(TextUtils.isEmpty(value)){
				textView.setVisibility(View.GONE);
			}else{
				textView.setText(front+(int)Double.parseDouble(value)+behind);
				textView.setVisibility(View.VISIBLE);
			}
		}
	}
	class ViewHolder {
		TextView tv_bedrooms,tv_status,tv_discount_single,tv_discount_total,tv_discount_single_pre,
				tv_discount_total_pre,tv_begin_end_time;
		RelativeLayout rl_one,rl_two,rl_three,rl_four;
	}

}
