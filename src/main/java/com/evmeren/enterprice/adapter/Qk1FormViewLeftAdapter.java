/*
 * Fills the first, fixed column of the table with a rank marker per row. Rows 0, 1 and 2 show the
 * badge images no_1, no_2 and no_3, and every later row shows its 1-based number as text. A holder
 * caches the text and image views of each item_form_with_img row so recycled views skip the
 * lookups.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.qkManger.StatisticBean;
import com.evmeren.enterprice.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格第一列
 *
 */
public class Qk1FormViewLeftAdapter extends BaseListAdapter<StatisticBean> {

	private int count;
	private int type ; 
	private List<Integer> sizeList;
	
	

	public Qk1FormViewLeftAdapter(Context context, List<StatisticBean> mValues, List<String> mTitle) {
		super(context, mValues);
		// Number of titles given to the constructor.
		this.count = mTitle.size() ;
		this.sizeList = new ArrayList<>() ; 
		sizeList.add(Utils.dp2px(context, 70)) ; 
		
		this.type = type ; 
	}
	
	/**
	 * Only sizes[0] is read; it replaces the single stored size, so a call with no arguments
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void setSizes(int... sizes){
		sizeList.set(0, sizes[0]);
	}
	
	
	@Override
	protected View getItemView(View convertView, int position) {
		StatisticBean bean = mValues.get(position);
		
		MyViewHolder holder = null ; 
		View view = null ;
		if(convertView==null){
			holder = new MyViewHolder() ;
			view = mInflater.inflate(R.layout.item_form_with_img, null);
			holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			holder.iv_content = (ImageView) view.findViewById(R.id.iv_content);
			view.setTag(holder);
		}else {
			holder = (MyViewHolder) convertView.getTag();
			view = convertView ;
		}
		
		TextView tv_content = holder.tv_content;
		ImageView iv_content = holder.iv_content;
		tv_content.setTextColor(mContext.getResources().getColor(R.color.right_item_text_color));
		
		// Stripe color by parity; for positions 0 to 2 it is replaced by the badge drawable
		// further down.
		if(position%2==0){
			iv_content.setBackgroundResource(R.color.left_item_bg);
		}else {
			iv_content.setBackgroundResource(R.color.left_item_light_bg);
		}
		// Visibility is reset on each bind because a recycled view may come from a badge row or a
		// number row.
		iv_content.setVisibility(View.GONE);
		tv_content.setVisibility(View.VISIBLE);
		
		if (position>2) {
			// Example: position 4 shows "5", since the text is the position plus one.
			tv_content.setText(position+1+"");
		}else {
			tv_content.setVisibility(View.GONE);
			iv_content.setVisibility(View.VISIBLE);
			// 设置
			if(position==0){
				iv_content.setBackgroundResource(R.drawable.no_1);
			}else if(position==1){
				iv_content.setBackgroundResource(R.drawable.no_2);
			}else if(position==2){
				iv_content.setBackgroundResource(R.drawable.no_3);
			}
		}
		return view;
	}

	class MyViewHolder  extends ViewHolder{
		 ImageView iv_content ;
		 TextView tv_content ;
	}
}
