/*
 * Shows one string per grid cell, styling positions 0 to 3 as 14sp text in one color and every
 * later position as 18sp text in another. Both branches set color and size, so a reused cell never
 * keeps the other style.
 */
package com.evmeren.enterprice.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;

import java.util.List;

public class PerformanceGridAdapter extends BaseListAdapter<String> {

	public PerformanceGridAdapter(Context context, List<String> values) {
		super(context, values);
	}

	@Override
	protected View getItemView(View v, int position) {

		if (v== null)
			v = mInflater.inflate(R.layout.item_main_form, null);
		TextView tv_content = (TextView)v.findViewById(R.id.tv_content);
		tv_content.setText(mValues.get(position));
		if(position > 3){
			tv_content.setTextColor(Color.parseColor("#f5a723"));
			tv_content.setTextSize(18);
		}else{
			tv_content.setTextColor(Color.parseColor("#b0b0b0"));
			tv_content.setTextSize(14);
		}
		return v;
	}
	
	

}
