/*
 * Shows message items, each with an icon picked from the message type and read state, a shortened
 * title, a formatted time and the content. setList replaces the backing list and redraws it.
 * updataView marks one item as read and rebinds only that row, and only when the row is on screen.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.msg.ListBean;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.XListViewAndSwipeMenu;

import java.util.List;

public class MessageListAdapter extends BaseListAdapter<ListBean> {

	public MessageListAdapter(Context context, List<ListBean> values) {
		super(context, values);
	}

	/**
	 * Swaps mValues for the given list itself and redraws all rows.
	 */
	public void setList(List<ListBean> values) {
		mValues = values;
		notifyDataSetChanged();
	}
	
	public List<ListBean> getList(){
		return mValues;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.adapter_message_list_item, null);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_message_list_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_message_list_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_message_list_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_message_list_content);
			convertView.setTag(holder);
		}

		ListBean listBean = mValues.get(position);
		String msgTime = null;
		// When readed is null or empty, the icon is d_nred and the time is taken from createTime;
		// otherwise the time is taken from updateTime.
		if (StringUtil.isNullOrEmpty(listBean.getReaded())) {
			// 全是红色的
			holder.icon.setImageResource(R.drawable.d_nred);
			msgTime = Utils.time(listBean.getCreateTime());
		} else {
			// For type 1, a readed value of "1" gives d_nred and anything else gives d_nunred.
			// Type 3 reaches the next branch and gets d_nred. Every other type gets d_read or
			// d_unread by the same "1" test.
			if (listBean.getMsgType() == 1) {
				if (listBean.getReaded().equals("1")) {
					holder.icon.setImageResource(R.drawable.d_nred);
				} else {
					holder.icon.setImageResource(R.drawable.d_nunred);
				}
			} else if (listBean.getMsgType() == 1
					|| listBean.getMsgType() == 3) {
				if (listBean.getMsgType() == 3) {
					holder.icon.setImageResource(R.drawable.d_nred);
				}
			}else {
				if (listBean.getReaded().equals("1")) {
					holder.icon.setImageResource(R.drawable.d_read);
				} else {
					holder.icon.setImageResource(R.drawable.d_unread);
				}
			}

			msgTime = Utils.time(listBean.getUpdateTime());
		}

		// A title longer than five characters is cut down: "ABCDEFG" becomes "ABCDE...".
		if(listBean.getTitle().length() > 5){
			holder.title.setText(listBean.getTitle().substring(0, 5)+"...");
		}else{
			holder.title.setText(listBean.getTitle());
		}
		holder.time.setText(msgTime);
		holder.content.setText(listBean.getContent());
		return convertView;
	}

	public class ViewHolder {
		private ImageView icon;
		private TextView title;
		private TextView time;
		private TextView content;
	}
	
	//替代notifyDataSetChanged刷新特定的项
	public void updataView(int index,XListViewAndSwipeMenu mListView){
		// The item is marked read before the rebind so that the redrawn row picks up the new
		// state.
		mValues.get(index).setReaded("1");
		int visibleFirstPosi =mListView.getFirstVisiblePosition();
		int visibleLastPosi=mListView.getLastVisiblePosition();
		//判断是否在可见范围内
		if(index>=visibleFirstPosi &&index<=visibleLastPosi){
			View view=mListView.getChildAt(index-visibleFirstPosi);
			// Rebinds through the list's own adapter into the existing child view, which updates
			// just this row.
			mListView.getAdapter().getView(index, view,mListView);
		}
	}

}
