/*
 * Shows a statistics screen with five clickable blocks that act as tabs, switching which views are
 * highlighted and what the four text views show. A click goes through onClick to changeTextShow,
 * which selects the tab's pair of views and fills the four views from formatted string resources
 * using the fixed num_ values. changeText colours each caption up to its number. The fifth tab
 * forces the last count to "0", and showOrNot hides the list whenever that count is "0".
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.view.ListViewForScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 统计数据
 *
 */
public class DataActivity extends BaseActivity{
	//第一块
	@ViewInject(R.id.tv_two)
	private TextView tv_two;
	@ViewInject(R.id.tv_one)
	private TextView tv_one;
	@ViewInject(R.id.tv_three)
	private TextView tv_three;
	
	@ViewInject(R.id.tv_four)
	private TextView tv_four;
	
	@ViewInject(R.id.ll_one)
	private LinearLayout ll_one;
	@ViewInject(R.id.ll_two)
	private LinearLayout ll_two;
	@ViewInject(R.id.ll_three)
	private LinearLayout ll_three;
	@ViewInject(R.id.ll_four)
	private LinearLayout ll_four;
	@ViewInject(R.id.ll_five)
	private LinearLayout ll_five;
	//第二块
	@ViewInject(R.id.baobei_customer)
	private TextView baobei_customer;
	
	@ViewInject(R.id.daikan_customer)
	private TextView daikan_customer;
	@ViewInject(R.id.cj_customer)
	private TextView cj_customer;
	
	//第三块
	@ViewInject(R.id.tv_baobei)
	private TextView tv_baobei;
	
	@ViewInject(R.id.tv_look)
	private TextView tv_look;
	@ViewInject(R.id.tv_success)
	private TextView tv_success;
	
	@ViewInject(R.id.tv_sale_house)
	private TextView tv_sale_house;
	@ViewInject(R.id.tv_sale)
	private TextView tv_sale;
	@ViewInject(R.id.tv_data)
	private TextView tv_data;
	@ViewInject(R.id.tv_cooperative_agent)
	private TextView tv_cooperative_agent;
	
	//list
	@ViewInject(R.id.lv_content)
	private ListViewForScrollView lv_content;

	/**
	 * Counts shown by the four text views on every tab, except the last view of tab 5; nothing in
	 * this class changes them.
	 */
	private int num_one = 1;
	private int num_two = 2;
	private int num_three = 3;
	private int num_four = 4;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWhiteActionBarStyle(R.layout.activity_data, "同层数据");
		ViewUtils.inject(this);
		// Starts on tab 1 so the views hold text before any click.
		changeTextShow(1);
		initListener();
	}
	
	
	private void initListener() {
		// Click handling is wired by hand because this class has no click annotations; the
		// activity itself is the listener, so every block reaches onClick.
		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);
		ll_three.setOnClickListener(this);
		ll_four.setOnClickListener(this);
		ll_five.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// The base class sees the click first; each block id then maps to a tab number from 1 to
		// 5.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_one:
			changeTextShow(1);
			break;
		case R.id.ll_two:
			changeTextShow(2);
			break;
		case R.id.ll_three:
			changeTextShow(3);
			break;
		case R.id.ll_four:
			changeTextShow(4);
			break;
		case R.id.ll_five:
			changeTextShow(5);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 切换文字的显示
	 * @param type
	 */
	private void changeTextShow(int type){
		// Comparing type against each number selects one pair and deselects all the others in a
		// single pass; type 3, for example, selects only cj_customer and tv_success.
		baobei_customer.setSelected(type==1);
		tv_baobei.setSelected(type==1);
		
		daikan_customer.setSelected(type==2);
		tv_look.setSelected(type==2);
		
		cj_customer.setSelected(type==3);
		tv_success.setSelected(type==3);
		
		tv_cooperative_agent.setSelected(type==4);
		tv_sale.setSelected(type==4);
		
		tv_sale_house.setSelected(type==5);
		tv_data.setSelected(type==5);
		
		// Every tab fills the same four views from the same four format resources; only the
		// caption word differs, plus the last count on tab 5.
		switch (type) {
		case 1:
			changeText(String.format(getResources().getString(R.string.data),
					"总报备数", ""+num_one), tv_one,""+num_one);
			changeText(String.format(getResources().getString(R.string.data_two),
					"报备数", ""+num_two), tv_two,""+num_two);
			changeText(String.format(getResources().getString(R.string.data_three),
					"报备数", ""+num_three), tv_three,""+num_three);
			changeText(String.format(getResources().getString(R.string.data_four),
					"报备总数", ""+num_four), tv_four,""+num_four);
			showOrNot(""+num_four);
			break;
		case 2:
			changeText(String.format(getResources().getString(R.string.data),
					"总带看数", ""+num_one), tv_one,""+num_one);
			changeText(String.format(getResources().getString(R.string.data_two),
					"带看数", ""+num_two), tv_two,""+num_two);
			changeText(String.format(getResources().getString(R.string.data_three),
					"带看数", ""+num_three), tv_three,""+num_three);
			changeText(String.format(getResources().getString(R.string.data_four),
					"带看总数", ""+num_four), tv_four,""+num_four);
			showOrNot(""+num_four);
			break;
		case 3:
			changeText(String.format(getResources().getString(R.string.data),
					"总成交数", ""+num_one), tv_one,""+num_one);
			changeText(String.format(getResources().getString(R.string.data_two),
					"成交数", ""+num_two), tv_two,""+num_two);
			changeText(String.format(getResources().getString(R.string.data_three),
					"成交数", ""+num_three), tv_three,""+num_three);
			changeText(String.format(getResources().getString(R.string.data_four),
					"成交总数", ""+num_four), tv_four,""+num_four);
			showOrNot(""+num_four);
			break;
		case 4:
			changeText(String.format(getResources().getString(R.string.data),
					"成交均价", ""+num_one), tv_one,""+num_one);
			changeText(String.format(getResources().getString(R.string.data_two),
					"成交均价", ""+num_two), tv_two,""+num_two);
			changeText(String.format(getResources().getString(R.string.data_three),
					"成交均价", ""+num_three), tv_three,""+num_three);
			changeText(String.format(getResources().getString(R.string.data_four),
					"成交均价", ""+num_four), tv_four,""+num_four);
			showOrNot(""+num_four);
			break;
		case 5:
			// The fourth count shows as 0 here, which makes showOrNot hide the list for this tab.
			changeText(String.format(getResources().getString(R.string.data),
					"总在售房源数", ""+num_one), tv_one,""+num_one);
			changeText(String.format(getResources().getString(R.string.data_two),
					"在售房源数", ""+num_two), tv_two,""+num_two);
			changeText(String.format(getResources().getString(R.string.data_three),
					"在售房源数", ""+num_three), tv_three,""+num_three);
			changeText(String.format(getResources().getString(R.string.data_four),
					"在售房源总数", "0"), tv_four,"0");
			showOrNot("0");
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Compares text, not a number, so only the exact string "0" hides the list; "4" shows it.
	 */
	private void showOrNot(String num_four) {
		if (num_four.equals("0")) {
			lv_content.setVisibility(View.GONE);
			
		}else{
			lv_content.setVisibility(View.VISIBLE);
		}
		
	}


	private void changeText(String text ,TextView view, String string) {
		// The first occurrence of the count marks where the colour span ends. If the number starts
		// at index 6, characters 0 to 5 get text_blackgray, and the number and anything after it
		// keep the view's own colour.
		int strStartIndex = text.indexOf(string);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
		spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blackgray)), 0, strStartIndex,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		view.setText(spanBuilder);
		
	}


}
