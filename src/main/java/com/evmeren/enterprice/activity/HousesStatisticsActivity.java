/*
 * Shows deal amounts per estate for the date range held in EnterpriceApp, with a list of estates.
 * Tapping a row opens HousesSignDetailsActivity with that row's estate id. The range label opens
 * the BaseActivity popup with one shared ChangeDateView. The start and end fields set the
 * inherited isStartDate flag, and the picker callback fills whichever field the flag selects.
 * Confirm validates the pair, stores it app-wide and calls initData.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.HousesSignListAdapter;
import com.evmeren.enterprice.bean.HousesSignList;
import com.evmeren.enterprice.bean.HousesSignListItem;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.ListViewForScrollView;
import com.evmeren.enterprice.view.NumberTextView;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

import java.util.ArrayList;
import java.util.List;

public class HousesStatisticsActivity extends BaseActivity implements ChangeDateView.OnDateListener {
	private Button btn_refresh;
	private FrameLayout fl_nowifi;
	private FrameLayout fl_nomessage;
	private LinearLayout main;
	private String totalSale;
	private NumberTextView tv_money;
	private ListViewForScrollView lv_houses;
	private HousesSignListAdapter adapter;
	private HousesSignList housesSignList;
	/**
	 * Rows behind the list. The item click reads the estate id at the tapped position, so this
	 * list must hold the same rows, in the same order, as the adapter shows.
	 */
	private List<HousesSignListItem> mValues = new ArrayList<HousesSignListItem>();
	private Dialog dialog;
	private TextView tv_organization_interval;
	private RelativeLayout relativeLayout;
	private ChangeDateView mChangeDateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.houses_statistics, "成交金额-楼盘");
		initView();
		initData();
		registerListener();
	}

	private void initView() {
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		fl_nowifi = (FrameLayout) findViewById(R.id.fl_nowifi);
		fl_nomessage = (FrameLayout) findViewById(R.id.fl_nomessage);
		main = (LinearLayout) findViewById(R.id.main);
		tv_money = (NumberTextView) findViewById(R.id.tv_money);
		tv_organization_interval = (TextView) findViewById(R.id.tv_organization_interval);
		// The range text comes from the dates stored in EnterpriceApp, so it matches the last
		// range confirmed by any screen that saves them.
		tv_organization_interval.setText(Utils.replaceDate(EnterpriceApp.getSelf().getStartDate(), EnterpriceApp.getSelf().getEndDate()));
		lv_houses = (ListViewForScrollView) findViewById(R.id.lv_houses);
		mChangeDateView = new ChangeDateView(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the base layout each time this screen returns to the front, because the details
		// screen it opens sets its own in initView.
		EnterpriceApp.getSelf().setLl_view(baseLayout);
	}

	private void registerListener() {
		btn_refresh.setOnClickListener(this);
		mChangeDateView.setDateListener(this);
		tv_organization_interval.setOnClickListener(this);
		lv_houses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(HousesStatisticsActivity.this, HousesSignDetailsActivity.class);		
				// position is used directly as an index into mValues.
				intent.putExtra("estateId", mValues.get(position).getEstateId());
				startActivity(intent);
			}

		});
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_organization_interval:
			showPopWindow(mChangeDateView,tv_organization_interval.getText().toString());
			// Reads the inherited view field, which showPopWindow is expected to have set just
			// before.
			relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
			relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.houses_statistics_background));
			break;
		case R.id.btn_refresh:
			initData();
			break;
		case R.id.tv_startdate:// 开始时间
			ll_dateview.setVisibility(View.VISIBLE);
			// false marks the start field as the target of the next wheel selection.
			isStartDate = false;
			iv_startdate.setBackgroundResource(R.drawable.date_icon_blue);
			iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
			mChangeDateView.updateWheelView(tv_startdate.getText().toString());
			break;
		case R.id.tv_enddate:// 结束时间
			ll_dateview.setVisibility(View.VISIBLE);
			// true marks the end field as the target of the next wheel selection.
			isStartDate = true;
			iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
			iv_enddate.setBackgroundResource(R.drawable.date_icon_blue);
			mChangeDateView.updateWheelView(tv_enddate.getText().toString());
			break;
		case R.id.ll_bg://消失
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.confirm_date://确定
			// 当结束时间小于等于开始时间给出提示
			if (!Utils.deltaT(tv_startdate.getText().toString(), tv_enddate.getText().toString())) {
				toast(getString(R.string.date_message));
				return;
			}
			// Dashes become slashes and the dates are joined by "--", so yyyy-MM-dd twice becomes
			// yyyy/MM/dd--yyyy/MM/dd.
			tv_organization_interval.setText(tv_startdate.getText().toString().replace("-", "/")+ "--" + tv_enddate.getText().toString().replace("-", "/"));
			// Saved app-wide before initData, so the reload and other screens see the same range.
			EnterpriceApp.getSelf().setStartDate(tv_startdate.getText().toString());
			EnterpriceApp.getSelf().setEndDate(tv_enddate.getText().toString());
			initData();//根据时间重新加载界面
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.cancle_date:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * startYear：选择的年，startMonth：选择的月，endDay：选择的日
	 */
	@Override
	public void onClick(String startYear, String startMonth, String endDay) {
		if (tv_startdate != null && isStartDate == false) {
			// Pads month and day to two digits, so "12" and "5" give year-12-05. A non-numeric
			// month or day makes parseInt throw.
			tv_startdate.setText(startYear + "-" + String.format("%02d", Integer.parseInt(startMonth)) + "-" + String.format("%02d", Integer.parseInt(endDay)));
		} else if (tv_enddate != null && isStartDate == true) {
			tv_enddate.setText(startYear + "-" + String.format("%02d", Integer.parseInt(startMonth)) + "-" + String.format("%02d", Integer.parseInt(endDay)));
		}
	}
}
