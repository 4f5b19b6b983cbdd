/*
 * Renders the scrolling body of the statistics table without a holder class: each StatisticBean
 * becomes one row container with one text cell per column, filled with a bean field picked by cell
 * index. maxTextList decides both the cell count and each cell's width. The count is its size
 * minus one because entry 0 is unused here, and cell j takes entry j+1. The constructor and
 * addData both set this list, so a new width list goes in with addData before the rows it
 * describes are shown.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.qkManger.StatisticBean;
import com.evmeren.enterprice.util.Utils;

import java.util.List;

/**
 * 中间的中间的表格列表Adapter
 *
 */
public class QkFormViewContentAdapter extends BaseListAdapter<StatisticBean> {

	/**
	 * Cells per row, maxTextList.size() minus one; an empty list gives -1, and no cells are built
	 * or filled.
	 */
	private int count;
	/**
	 * Pixels added to every cell width, from Utils.dp2px(context, 10).
	 */
	private int normalPadding ;
	private List<Integer> maxTextList ; 

	
	/**
	 * Width list and count are swapped before the base addData, so rows bound afterwards use the
	 * new column count and widths.
	 */
	public void addData(List<StatisticBean> mData , List<Integer> maxTextList) {
		this.maxTextList = maxTextList ;
		count = maxTextList.size()-1 ;
		addData(mData);
	}

	public QkFormViewContentAdapter(Context context, List<StatisticBean> mValues , List<Integer> maxTextList) {
		super(context, mValues);
		this.count = maxTextList.size()-1 ;
		this.maxTextList = maxTextList ; 
		this.normalPadding = Utils.dp2px(context, 10);
	}
	
	@Override
	protected View getItemView(View convertView, int position) {
		StatisticBean bean = mValues.get(position);
		View view = convertView ;
		// Reuses convertView when given; its container is looked up again on every bind.
		if (view == null) {
			view =  mInflater.inflate(R.layout.item_form_container, null);
		}
		LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_container);
		// Cells are added only to an empty container, so a recycled row keeps the cells it was
		// first built with.
		if(ll_item.getChildCount()==0){
			for (int k = 0; k < count; k++) {
				View item_view = mInflater.inflate(R.layout.item_form_qk, null);
				ll_item.addView(item_view);
			}
		}
		// 设置背景色
		if (position % 2 == 0) {
			// Even positions get content_color_two and odd ones content_color_one; this is redone
			// on every bind since rows are recycled.
			ll_item.setBackgroundResource(R.color.content_color_two);
		} else {
			ll_item.setBackgroundResource(R.color.content_color_one);
		}
		// 赋值
		for (int j = 0; j < count; j++) {
			// The text view inside cell j is found through ViewHolder.get on that cell.
			TextView tv_content = (TextView) com.evmeren.enterprice.adapter.ViewHolder.get(ll_item.getChildAt(j),R.id.tv_content) ; 
			tv_content.setTextColor(mContext.getResources().getColor(R.color.right_item_text_color));
			// Example: with maxTextList [80, 120, 90], count is 2, cell 0 is 120 plus
			// normalPadding wide and cell 1 is 90 plus normalPadding.
			tv_content.setWidth(maxTextList.get(j+1)+normalPadding);
			
			// The fixed case order maps each cell index to a bean field, from 0 for estate name
			// through 40; moving a case moves that field to another column while the widths stay
			// with the index.
			switch (j) {
			case 0:
				tv_content.setText(bean.getEstate_name());
				break;
			case 1:
				tv_content.setText(bean.getEstate_area_name());
				break;
			case 2:
				tv_content.setText(bean.getSales_phase() );
				break;
			case 3:
				tv_content.setText(bean.getConfirm_user_name());
				break;
			case 4:
				tv_content.setText(bean.getConfirm_employee_no());
				break;
			case 5:
				tv_content.setText(bean.getCust_profile_name());
				break;
			case 6:
				tv_content.setText(bean.getCust_profile_gender() );
				break;
			case 7:
				tv_content.setText(bean.getCust_mobile());
				break;
			case 8:
				tv_content.setText(bean.getCustomer_profile_source());
				break;
			case 9:
				tv_content.setText(bean.getAgency_name());
				break;
			case 10:
				tv_content.setText(bean.getAgency_mobile());
				break;
			case 11:
				tv_content.setText(bean.getAgency_employee_no());
				break;
			case 12:
				tv_content.setText(bean.getAgency_belong_org() );
				break;
			case 13:
				tv_content.setText(bean.getShop_del_flag());
				break;
			case 14:
				tv_content.setText(bean.getOpt_type() );
				break;
			case 15:
				tv_content.setText(bean.getRowcard_unrow_flag() );
				break;
			case 16:
				tv_content.setText(bean.getRecod_id());
				break;
			case 17:
				tv_content.setText(bean.getRecod_time());
				break;
			case 18:
				tv_content.setText(bean.getConfirm_time());
				break;
			case 19:
				// Appending "" gives setText the guide id as a String.
				tv_content.setText(bean.getGuide_id() + "");
				break;
			case 20:
				tv_content.setText(bean.getGuide_time());
				break;
			case 21:
				tv_content.setText(bean.getRowcard_time());
				break;
			case 22:
				tv_content.setText(bean.getSubscribe_time() );
				break;
			case 23:
				tv_content.setText(bean.getSubscribe_create_time());
				break;
			case 24:
				tv_content.setText(bean.getSubscribe_amount() );
				break;
			case 25:
				tv_content.setText(bean.getRoom_no() );
				break;
			case 26:
				tv_content.setText(bean.getSale_area() );
				break;
			case 27:
				tv_content.setText(bean.getSale_price() );
				break;
			case 28:
				tv_content.setText(bean.getSubscribe_commission());
				break;
			case 29:
				tv_content.setText(bean.getSign_time());
				break;
			case 30:
				tv_content.setText(bean.getSign_create_time());
				break;
			case 31:
				tv_content.setText(bean.getSign_amount () );
				break;
			case 32:
				tv_content.setText(bean.getSign_commission());
				break;
			case 33:
				tv_content.setText(bean.getUnsign_time());
				break;
			case 34:
				tv_content.setText(bean.getUnsubscribe_time());
				break;
			case 35:
				tv_content.setText(bean.getUnrowcard_time() );
				break;
			case 36:
				tv_content.setText(bean.getGuide_state());
				break;
			case 37:
				tv_content.setText(bean.getGuide_state_agency());
				break;
			case 38:
				tv_content.setText(bean.getOld_confirm_user());
				break;
			case 39:
				tv_content.setText(bean.getRecod_confirm_user());
				break;
			case 40:
				tv_content.setText(bean.getBcc_opt_type());
				break;
			// Only cells past index 40 land here, and they are cleared so old text from a recycled
			// row is not shown.
			default:
				tv_content.setText("");
				break;
			}
		}
		return view;
	}
 
}
