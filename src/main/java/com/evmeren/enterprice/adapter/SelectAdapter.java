/*
 * Shows a list of SelectBean names with one highlighted row at index position. The index starts at
 * 0, so the first row is highlighted until setPosition is called.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.qkManger.SelectBean;

import java.util.List;

public class SelectAdapter extends BaseListAdapter<SelectBean> {
	private int position;

	public SelectAdapter(Context context, List<SelectBean> list) {
		super(context, list);
	}
	/**
	 * Redraws the list so the newly selected row picks up the highlight and the previous one loses
	 * it.
	 */
	public void setPosition(int position) {
		this.position = position;
		this.notifyDataSetChanged();
	}
	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
            holder=new ViewHolder();
			view = mInflater.inflate(R.layout.auto_seach_list_item, null);
			holder.content = (TextView) view.findViewById(R.id.auto_content);
			holder.contents = (TextView) view.findViewById(R.id.auto_contents);
			holder.mItem = (LinearLayout)view.findViewById(R.id.main_item);
			view.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
			view = convertView;
		}
		if (holder!=null) {
			// The selected row shows its name in contents on the feature color, and the other rows
			// use content on white. Each branch sets the visibility of both text views because a
			// recycled row may come from either state.
			if (position==this.position) {
				holder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.feature));
				holder.contents.setVisibility(View.VISIBLE);
				holder.content.setVisibility(View.GONE);
				holder.contents.setText(mValues.get(position).getName());
				
			}else {
				holder.content.setText(mValues.get(position).getName());
				holder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.content.setVisibility(View.VISIBLE);
				holder.contents.setVisibility(View.GONE);
			}
		}
		
		return view;
	}
	private class ViewHolder {
		LinearLayout mItem;
		private TextView content,contents;
	}
}
