/*
 * Adapter for a ranking of AgentSee items, showing each item's rank, agency name and count. Rows
 * reuse recycled views through a ViewHolder kept in the view tag. The first three positions get
 * medal drawables instead of a number. The list passed to setList must already be in rank order,
 * since rank comes only from position.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.AgentSee;

import java.util.List;

public class AgentDimensionalityFormAdapter extends BaseListAdapter<AgentSee> {
	
	public AgentDimensionalityFormAdapter(Context context,List<AgentSee> list) {
		super(context,list);
	}

	/**
	 * Swaps the backing list reference inherited from BaseListAdapter and redraws; the caller's
	 * list is kept, not copied.
	 */
	public void setList(List<AgentSee> list){
		mValues = list;
		notifyDataSetChanged();
	}

	public List<AgentSee> getList(){
		return mValues;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = null;
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_agent_dimensionality_form, null);
			holder.sort = (TextView) convertView.findViewById(R.id.tv_dimensionality_sort);
			holder.agentName = (TextView) convertView.findViewById(R.id.tv_dimensionality_agent_name);
			holder.seeNum = (TextView) convertView.findViewById(R.id.tv_dimensionality_see_num);
			convertView.setTag(holder);
		}
		AgentSee agentSee = mValues.get(position);
		// Rank depends only on position: positions 0–2 get a medal with empty text, and later rows
		// show position+1, e.g. position 3 shows "4". Clearing the background and text matters
		// because recycled rows keep the previous row's medal or number.
		switch (position) {
		case 0:
			holder.sort.setBackgroundResource(R.drawable.first_icon);
			holder.sort.setText("");
			break;
		case 1:
			holder.sort.setBackgroundResource(R.drawable.second_icon);
			holder.sort.setText("");
			break;
		case 2:
			holder.sort.setBackgroundResource(R.drawable.third_icon);
			holder.sort.setText("");
			break;
		default:
			holder.sort.setBackgroundResource(0);
			holder.sort.setText((position+1)+"");
			break;
		}
		holder.agentName.setText(agentSee.getAgencyName());
		holder.seeNum.setText(agentSee.getCount());
		return convertView;
	}
	public class ViewHolder{
		private TextView sort;
		private TextView agentName;
		private TextView seeNum;
	}
}
