/*
 * Builds the frozen left part of the table, one row per StatisticBean with one cell per title.
 * Cell 0 is a rank marker: the badge images no_1 to no_3 for the first three rows, and the 1-based
 * number after that. Cell 1 shows the estate name. Cell 0 takes its width from sizeList, which
 * starts at Utils.dp2px(context, 70) and can be changed with setSizes.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public class QkFormViewLeftAdapter extends BaseListAdapter<StatisticBean> {

	/**
	 * Cells per row, one per title given to the constructor.
	 */
	private int count;
	private int type ; 
	private List<Integer> sizeList;
	
	

	public QkFormViewLeftAdapter(Context context, List<StatisticBean> mValues, List<String> mTitle) {
		super(context, mValues);
		this.count = mTitle.size() ;
		this.sizeList = new ArrayList<>() ; 
		sizeList.add(Utils.dp2px(context, 70)) ; 
		
		this.type = type ; 
	}
	
	/**
	 * Only sizes[0] is read, and it replaces the first cell width; a call with no arguments throws
	 * ArrayIndexOutOfBoundsException. Widths are applied on each bind, so a new size shows on rows
	 * bound after this call.
	 */
	public void setSizes(int... sizes){
		sizeList.set(0, sizes[0]);
	}
	
	
	@Override
	protected View getItemView(View convertView, int position) {
		StatisticBean bean = mValues.get(position);
		View view = convertView ;
		if (view == null) {
			view =  mInflater.inflate(R.layout.item_form_container, null);
		}
		LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_container);
		// Cells are created only for an empty container: item_form_with_img for cell 0, which
		// holds the image, and item_form for the rest.
		if(ll_item.getChildCount()==0){
			for (int k = 0; k < count; k++) {
				View item_view = null ; 
				if (k==0) {
					item_view = mInflater.inflate(R.layout.item_form_with_img, null);
				}else {
					item_view = mInflater.inflate(R.layout.item_form, null);
				}
				ll_item.addView(item_view);
			}
		}
		for (int i = 0; i <count; i++) {
			View view_1 = ll_item.getChildAt(i) ;
			int width = 0 ; 
			// Only cell 0 takes its width from sizeList; every other cell gets width 0 in these
			// params.
			if (i == 0) {
				width = sizeList.get(0);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT) ;
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL ; 
			view_1.setLayoutParams(params);
			
			TextView tv_content = (TextView) view_1.findViewById(R.id.tv_content);
			tv_content.setTextColor(mContext.getResources().getColor(R.color.right_item_text_color));
			
			// The stripe color goes on the whole row container and does not depend on the cell
			// index.
			if(position%2==0){
				ll_item.setBackgroundResource(R.color.left_item_bg);
			}else {
				ll_item.setBackgroundResource(R.color.left_item_light_bg);
			}
			
			switch (i) {
			case 0:
				ImageView iv_content = (ImageView) view_1.findViewById(R.id.iv_content);
				tv_content.setVisibility(View.VISIBLE);
				// Both views are reset first because a recycled row may come from a badge row or a
				// number row.
				iv_content.setVisibility(View.GONE); 
				if (position>2) {
					// Example: position 3 shows "4".
					tv_content.setText(position+1+"");
				}else {
					tv_content.setVisibility(View.GONE);
					// The text is cleared as well, so the hidden view holds no old number from a
					// recycled row.
					tv_content.setText("");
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
				
				break;
			case 1:
				tv_content.setTextColor(mContext.getResources().getColor(R.color.right_item_text_color));
				tv_content.setText(bean.getEstate_name());
				break;
			}
		}
		return view;
	}
}
