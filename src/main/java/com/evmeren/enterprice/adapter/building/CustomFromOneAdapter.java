/*
 * Binds the rows of a statistics list, each showing an org name and a total count in two text
 * views coloured by position. Rows 0 and 1 get fixed colour schemes and no click action. Rows from
 * 2 on alternate backgrounds by parity and make the name open a detail screen through the hosting
 * activity. getItemView stores the current row's views in fields before calling setText, which
 * writes through those fields.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.CustomFromActivity;
import com.evmeren.enterprice.activity.CustomFromTotalActivity;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.building.CustomFromBean;

import java.util.List;

/**
 * 顾客统计表一级界面adaper
 * 
 */
public class CustomFromOneAdapter extends BaseListAdapter<CustomFromBean.CustomFromTotalBean> {
	/**
	 * Point at the views of the row being bound and are overwritten on every getItemView call.
	 */
	private LinearLayout ll_content;
	private TextView tv_one;
	private  TextView tv_two;
	private TextView tv_three;

	public CustomFromOneAdapter(Context context,
                                List<CustomFromBean.CustomFromTotalBean> list) {
		super(context, list);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		// 取当前的bean
		final CustomFromBean.CustomFromTotalBean bean = mValues.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_custom_from_one,
					null);
		}
		ll_content=ViewHolder.get(convertView,R.id.ll_content);
		tv_one = ViewHolder.get(convertView, R.id.tv_one);
		tv_two = ViewHolder.get(convertView, R.id.tv_two);
		// Recycled views may still carry a listener from a row at index 2 or later, so it is
		// cleared here; otherwise row 0 or 1 could become clickable.
		tv_one.setOnClickListener(null);
		if(position == 0){
			setText(Color.parseColor("#f4f9ff"),Color.parseColor("#6a6a6a"),Color.parseColor("#6a6a6a"),bean);
		} else if(position == 1){
			setText(Color.parseColor("#fcfcfc"),Color.parseColor("#f5777b"),Color.parseColor("#f5777b"),bean);
		} else{
			// For example, position 4 gets background #f4f7fa and position 5 gets #fbfdff; both
			// use the same text colours.
			if(position %2 == 0){
				setText(Color.parseColor("#f4f7fa"),Color.parseColor("#5b9ef5"),Color.parseColor("#9b9b9b"),bean);
			} else{
				setText(Color.parseColor("#fbfdff"),Color.parseColor("#5b9ef5"),Color.parseColor("#9b9b9b"),bean);
			}

			// The cast requires the adapter to be built with a CustomFromTotalActivity context;
			// any other context throws ClassCastException on click.
			tv_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 合计和区域名称不可点击
					if("区域".equals(bean.getOrg_name()) || "合计".equals(bean.getOrg_name())){
						return;
					}
					((CustomFromTotalActivity) mContext).jumpToInterface(CustomFromActivity.class,bean);

				}
			});
		}
		return convertView;
	}

	/**
	 * Must run after ll_content, tv_one and tv_two are set for the current row, since it writes
	 * through those fields.
	 */
	private  void setText(int bacolor, int onecolor, int towcolor, CustomFromBean.CustomFromTotalBean bean){
		ll_content.setBackgroundColor(bacolor);
		tv_one.setTextColor(onecolor);
		tv_two.setTextColor(towcolor);
		tv_one.setText(bean.getOrg_name());
		tv_two.setText(bean.getTotal_count());
	}

}
