/*
 * Adapter that lists AgentBuilding items, showing each row's 1-based position, estate name and
 * count. It recycles rows through a ViewHolder stored in the view tag, and setList swaps in a new
 * list and redraws.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.AgentBuilding;

import java.util.List;

public class AgentSeeStatisticsDetailAdapter extends BaseListAdapter<AgentBuilding> {
	
	public AgentSeeStatisticsDetailAdapter(Context context, List<AgentBuilding> list) {
		super(context, list);
	}

	/**
	 * Replaces the backing list reference without copying it and refreshes every row.
	 */
	public void setList(List<AgentBuilding> list){
		mValues = list;
		notifyDataSetChanged();
	}

	public List<AgentBuilding> getList(){
		return mValues;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = null;
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_agent_see_statistics_detail, null);
			holder.sort = (TextView) convertView.findViewById(R.id.tv_see_statistics_sort);
			holder.agentName = (TextView) convertView.findViewById(R.id.tv_see_statistics_agent_name);
			holder.seeNum = (TextView) convertView.findViewById(R.id.tv_see_statistics_see_num);
			convertView.setTag(holder);
		}
		AgentBuilding agentSee = mValues.get(position);
		// Rank is just position+1 with no medal images, e.g. position 0 shows "1"; the agentName
		// field holds the estate name.
		holder.sort.setText((position+1)+"");
		holder.agentName.setText(agentSee.getEstateName());
		holder.seeNum.setText(agentSee.getCount());
		return convertView;
	}
	public class ViewHolder{
		private TextView sort;
		private TextView agentName;
		private TextView seeNum;
	}
}
