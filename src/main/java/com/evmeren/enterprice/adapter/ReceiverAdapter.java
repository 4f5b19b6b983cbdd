/*
 * Lists email report receivers, each with a nickname and a checkbox whose state lives on the
 * Agencys.DataBean itself. The constructor marks the first selection from a comma-separated id
 * string. Both the constructor and checkItem report through ReceiverCheckCallBack whether every
 * item is now checked, while allCheck sets every item without calling it.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.info.Agencys;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.StringUtil;

import java.util.List;

/**
 * 报表邮件推送系统设置中接受者的适配器
 *
 */
public class ReceiverAdapter extends BaseListAdapter<Agencys.DataBean> implements ImageLoaderInterface {

	private ReceiverCheckCallBack callBack;

	public ReceiverAdapter(Context context, List<Agencys.DataBean> values,
			String check_ids, ReceiverCheckCallBack callBack) {
		super(context, values);
		this.callBack = callBack ; 
		// A null or empty id string selects every receiver.
		if(StringUtil.isNullOrEmpty(check_ids)){
			for (int i = 0; i < mValues.size(); i++) {
				mValues.get(i).setChecked(true);
			}
		}else {
			// Example: ids "3,7" with receivers 3, 5 and 7 leave 3 and 7 checked and 5 unchecked;
			// a part that is not a number makes Integer.valueOf throw NumberFormatException.
			String[] checks = check_ids.split(",");
			for (int i = 0; i < mValues.size(); i++) {
				boolean flag = false ; 
				for (int j = 0; j < checks.length; j++) {
					if(mValues.get(i).getId()==Integer.valueOf(checks[j])){
						mValues.get(i).setChecked(true);
						flag = true ; 
						break ;
					}
				}
				if(!flag){
					mValues.get(i).setChecked(false);
				}
			}
		}
		// An empty list leaves all_check true, so the callback is told that everything is checked.
		boolean all_check = true;
		for (int i = 0; i < mValues.size(); i++) {
			if(!mValues.get(i).isChecked()){
				all_check = false ;
				break;
			}
		}
		if(!all_check){
			if(this.callBack!=null)
				this.callBack.ifAllCheck(false);
		}else if(this.callBack!=null) {
			callBack.ifAllCheck(true); 
		}
	}

	@Override
	protected View getItemView(View convertView, int position) {
		Agencys.DataBean bean = mValues.get(position);
		View view = convertView;
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_receiver, null);
		}
		TextView tv_receiver_item = ViewHolder.get(view, R.id.tv_receiver_item);
		CheckBox cb_receiver_item = ViewHolder.get(view,R.id.cb_receiver_item);
		tv_receiver_item.setText(mValues.get(position).getNickname());
		cb_receiver_item.setChecked(bean.isChecked());
		return view;
	}
	
	/**
	 * Toggles one item, checks again whether all are selected, tells the callback, then redraws
	 * the list.
	 */
	public void checkItem(int position){
		Agencys.DataBean bean = mValues.get(position);
		bean.setChecked(!bean.isChecked());
		boolean all_check = true;
		for (int i = 0; i < mValues.size(); i++) {
			if(!mValues.get(i).isChecked()){
				all_check = false ;
				break;
			}
		}
		if(callBack!=null){
			if(all_check)
				callBack.ifAllCheck(true);
			else callBack.ifAllCheck(false);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so edits to it change what the list shows.
	 */
	public List<Agencys.DataBean> getAllData(){
		return mValues ; 
	}
	
	/**
	 * True when no item is checked, including for an empty list.
	 */
	public boolean isAllUnCheck(){
		boolean flag = true ; 
		for (int i = 0; i < mValues.size(); i++) {
			if (mValues.get(i).isChecked()) {
				flag = false ; 
				break ;
			}
		}
		return flag ; 
	}
	
	/**
	 * Sets every item to the same state and redraws, but does not notify the callback.
	 */
	public void allCheck(boolean ifcheck){
		for (int i = 0; i < mValues.size(); i++) {
			mValues.get(i).setChecked(ifcheck);
		}
		notifyDataSetChanged();
	}
	
	public boolean isAllCheck(){
		boolean flag = true ; 
		for (int i = 0; i < mValues.size(); i++) {
			if (!mValues.get(i).isChecked()) {
				flag = false ; 
				break ;
			}
		}
		return flag ; 
	}
	
	public interface ReceiverCheckCallBack{
		/**
		 * 判断是否是全选
		 */
		void ifAllCheck(boolean flag) ; 
	}
}
