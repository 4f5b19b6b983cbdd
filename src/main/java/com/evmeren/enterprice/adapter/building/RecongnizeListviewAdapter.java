/*
 * Binds rows of a discount activity list, each showing a labelled name, payable amount,
 * description and start-to-end period. The first inflation of a row stores its views in a holder
 * kept in the view's tag, and recycled rows reuse that holder. Each line is shown only when its
 * source value is non-empty according to StringUtil.isNullOrEmpty, and hidden otherwise.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.building.DiscountListBean;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.StringUtil;

import java.util.List;

/**
 * 优惠活动列表adapter
 * 
 * 
 */
public class RecongnizeListviewAdapter extends BaseListAdapter<DiscountListBean> implements
		ImageLoaderInterface {

	public RecongnizeListviewAdapter(Context context,
			List<DiscountListBean> list) {
		super(context, list);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		 // Set in either branch below before any use.
		 ViewHolder holder =null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.reconize_activity_item,
					null);
			holder =new ViewHolder();
			holder.tv_activity_name=(TextView)convertView.findViewById(R.id.tv_activity_title);
			holder.tv_activity_amount=(TextView)convertView.findViewById(R.id.tv_activity__amount);
			holder.tv_activity_content=(TextView)convertView.findViewById(R.id.tv_activity__content);
			holder.tv_activity_startTime=(TextView)convertView.findViewById(R.id.tv_activity__startTime);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}

		// 取当前的bean
		DiscountListBean bean = mValues.get(position);
		// Visibility is set in both directions because a recycled row may have hidden this view
		// for an earlier item.
		if (!StringUtil.isNullOrEmpty(bean.getName())) {
			holder.tv_activity_name.setVisibility(View.VISIBLE);
			holder.tv_activity_name.setText("活动名称："+ bean.getName());
		}
		else{
			holder.tv_activity_name.setVisibility(View.GONE);
		}
		// The amount is shown as raw text after the label, with no formatting.
		if (!StringUtil.isNullOrEmpty(bean.getAmount())) {
			holder.tv_activity_amount.setVisibility(View.VISIBLE);
			holder.tv_activity_amount.setText("应付金额："+bean.getAmount());
		}
		else{
			holder.tv_activity_amount.setVisibility(View.GONE);
		}
		if (!StringUtil.isNullOrEmpty(bean.getDiscription())) {
			holder.tv_activity_content.setVisibility(View.VISIBLE);
			holder.tv_activity_content.setText("优惠信息："+ bean.getDiscription());
		}
		else{
			holder.tv_activity_content.setVisibility(View.GONE);
		}
		// Only the start time decides visibility; with start S and end E the text is "起止时间：S至E",
		// and a null end appears as "null".
		if (!StringUtil.isNullOrEmpty(bean.getStartTime())) {
			holder.tv_activity_startTime.setVisibility(View.VISIBLE);
			holder.tv_activity_startTime.setText("起止时间："+ bean.getStartTime()+"至"+bean.getEndTime());
		}
		else{
			holder.tv_activity_startTime.setVisibility(View.GONE);
		}


		return convertView;
	}
	/**
	 * Filled once per inflated row and reused through the view's tag.
	 */
	class ViewHolder {
		TextView  tv_activity_name;
		TextView  tv_activity_amount;
		TextView  tv_activity_content;
		TextView  tv_activity_endTime;
		TextView  tv_activity_startTime;
	}
	
}
