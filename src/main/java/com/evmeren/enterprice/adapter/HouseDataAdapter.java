/*
 * Shows a single-choice list of code/name options, with the row at the index given to setPosition
 * highlighted in the feature colour and every other row white.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.house.BaseCodeName;

import java.util.List;

/**
 * 房源选房户型选择
 */

public class HouseDataAdapter extends BaseListAdapter<BaseCodeName>{
	/**
	 * -1 means no row is selected.
	 */
	private int position = -1;
	public HouseDataAdapter(Context context, List<BaseCodeName> list) {
		super(context, list);
	}

	public void setPosition(int position){
		this.position = position;
		// Redrawing the list clears the previous highlight.
		this.notifyDataSetChanged();
	}

	
	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView=mInflater.inflate(R.layout.auto_seach_list_item_two, null);
			holder.content=(TextView) convertView.findViewById(R.id.auto_content);
			holder.mItem = (LinearLayout) convertView.findViewById(R.id.main_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.content.setText(mValues.get(position).getName());
		// Both branches set the background because a recycled row may still carry the highlight
		// from another position.
		if(position == this.position){
			holder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.feature));
		}else {
			holder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		return convertView;
	}
	
    class ViewHolder {
		TextView content;
		LinearLayout mItem;
	}


}
