package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.view.XListViewAndSwipeMenu;

import java.util.List;

public class HistoryBulletinAdapter extends BaseListAdapter {


	public HistoryBulletinAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_historybulletin, null);
			holder.tv_historybulletin_item = (TextView) convertView
					.findViewById(R.id.tv_historybulletin_item);
			holder.tv_historybulletin_num = (TextView) convertView
					.findViewById(R.id.tv_historybulletin_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_historybulletin_item.setText(""+mValues.get(position));
		// The badge is hidden once its text reads "0", which updataView sets after a bulletin is
		// opened.
		if(holder.tv_historybulletin_num.getText().equals("0")){
			holder.tv_historybulletin_num.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 更新每一條簡報的點擊未讀消息樣式
	 * 
	 * @param position
	 * @param listView
	 */
	public void updataView(int position, XListViewAndSwipeMenu listView) {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		// Only rows on screen have a child view. Rows outside the visible range are left to the
		// next bind.
		if (position >= firstVisiblePosition && position <= lastVisiblePosition) {// 判斷需要的item是不是看得見的
			// The child index is relative to the first visible position, e.g. position 7 with
			// first visible 5 is child 2.
			View view = listView.getChildAt(position - firstVisiblePosition);
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.tv_historybulletin_num.setText("0");
		}
	}

	class ViewHolder {
		TextView tv_historybulletin_item;
		TextView tv_historybulletin_num;
	}

	
}
