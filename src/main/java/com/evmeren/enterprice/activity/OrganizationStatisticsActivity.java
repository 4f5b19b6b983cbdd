/*
 * Shows an organization's deal totals for a date interval, with a radio group switching the list
 * below between deals and performance. On a first visit, flagged by the "isFirst" preference, a
 * guide overlay hides the main content until its button is tapped. The interval label is read
 * from, and written back to, the start and end dates on the EnterpriceApp singleton through a
 * ChangeDateView popup. The see-details link opens OrganizationDetailsActivity, which reads those
 * same dates when it builds its view. The radio choice decides which list shows, falling back to a
 * no-message frame when the chosen list is empty.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.OrgStatisticsRank;
import com.evmeren.enterprice.bean.OrgTotalCommission;
import com.evmeren.enterprice.bean.OrgTotalSale;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.NumberTextView;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构成交
 * 
 */
public class OrganizationStatisticsActivity extends BaseActivity implements
		ChangeDateView.OnDateListener {

	/**
	 * Common preference store; it keeps the "isFirst" guide flag across launches.
	 */
	private SharePreferenceUtil sp = SharePreferenceUtil.COMMON;
	private RelativeLayout rl_first;
	private ImageView iv_iknow;
	private FrameLayout fl_nowifi, fl_nomessage;
	private LinearLayout main;
	private Button btn_refresh;
	private Dialog dialog;
	private TextView tv_organization_interval,tv_organization_name,tv_see_details;
	private ChangeDateView mChangeDateView;
	private RadioGroup rg_performance;
	private RadioButton all_sale;
	private TextView tv_sale_count;

	private OrgStatisticsRank orgStatisticsRank;
	// 成交列表
	private LinearLayout ll_sale_list, ll_commission_list;

	private LayoutInflater mInflater;
	private View itemView;

	// 总业绩，总成交数
	private NumberTextView tv_sale, tv_performance;

	private String totalCommission, totalSale;

	/**
	 * Rows for the performance tab. The radio listener only checks the size to choose between
	 * showing ll_commission_list and fl_nomessage.
	 */
	private List<OrgTotalCommission> commissionValues = new ArrayList<OrgTotalCommission>();
	/**
	 * Rows for the deals tab, checked the same way to choose between ll_sale_list and
	 * fl_nomessage.
	 */
	private List<OrgTotalSale> saleValues = new ArrayList<OrgTotalSale>();

	/**
	 * Holder type whose fields match one ranking row: name, rank number, amount and a rise/fall
	 * icon.
	 */
	private ViewHolder holder;

	// pop
	private RelativeLayout relativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_performance,"成交金额-机构");
		initView();
		registerListener();
	}

	private void initView() {
		rl_first = (RelativeLayout) findViewById(R.id.rl_first);
		iv_iknow = (ImageView) findViewById(R.id.iv_iknow);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		fl_nowifi = (FrameLayout) findViewById(R.id.fl_nowifi);
		fl_nomessage = (FrameLayout) findViewById(R.id.fl_nomessage);
		main = (LinearLayout) findViewById(R.id.main);
		tv_organization_interval = (TextView) findViewById(R.id.tv_organization_interval);
		tv_organization_interval.setText(Utils.replaceDate(
				EnterpriceApp.getSelf().getStartDate(),
				EnterpriceApp.getSelf().getEndDate()));
		tv_organization_name = (TextView)findViewById(R.id.tv_organization_name);
		tv_see_details = (TextView)findViewById(R.id.tv_see_details);
		tv_sale = (NumberTextView) findViewById(R.id.tv_sale);
		tv_performance = (NumberTextView) findViewById(R.id.tv_performance);
		rg_performance = (RadioGroup) findViewById(R.id.rg_performance);
		all_sale = (RadioButton) findViewById(R.id.all_sale);
		tv_sale_count = (TextView) findViewById(R.id.tv_sale_count);
		// Checked here, before registerListener attaches the group listener, so this first check
		// fires no callback. List visibility stays as the layout sets it until the user switches
		// tabs.
		all_sale.setChecked(true);

		ll_sale_list = (LinearLayout) findViewById(R.id.ll_sale_list);
		ll_commission_list = (LinearLayout) findViewById(R.id.ll_commission_list);
		mInflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);

		mChangeDateView = new ChangeDateView(this);

		// The flag defaults to true when it was never stored, so a fresh install shows the guide.
		// It is set to false only when the guide button is tapped, so leaving without tapping
		// shows the guide again next time.
		if(sp.getBoolean("isFirst", true)){
			main.setVisibility(View.GONE);
			rl_first.setVisibility(View.VISIBLE);
			iv_iknow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main.setVisibility(View.VISIBLE);
					rl_first.setVisibility(View.GONE);
					sp.setBoolean("isFirst", false);
				}
			});
			
		}
		else{
			main.setVisibility(View.VISIBLE);
			rl_first.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume, not only at creation, so the singleton is given this screen's
		// layout again after returning from the details screen, which sets its own in initView.
		EnterpriceApp.getSelf().setLl_view(baseLayout);
	}

	private void registerListener() {
		btn_refresh.setOnClickListener(this);
		mChangeDateView.setDateListener(this);
		tv_organization_interval.setOnClickListener(this);
		tv_see_details.setOnClickListener(this);

		rg_performance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's checked id instead of checkedId; both name the newly checked
				// button. Each tab shows its own list only when it has rows; otherwise both lists
				// are hidden and fl_nomessage shows. The total heading is then relabelled.
				switch (group.getCheckedRadioButtonId()) {
				// 全部业绩
				case R.id.all_performance:
					if (commissionValues.size() == 0) {
						ll_sale_list.setVisibility(View.GONE);
						ll_commission_list.setVisibility(View.GONE);
						fl_nomessage.setVisibility(View.VISIBLE);
					} else {
						ll_sale_list.setVisibility(View.GONE);
						ll_commission_list.setVisibility(View.VISIBLE);
						fl_nomessage.setVisibility(View.GONE);
					}
					tv_sale_count.setText("总业绩(元)");
					break;
				// 全部成交
				case R.id.all_sale:
					if (saleValues.size() == 0) {
						ll_sale_list.setVisibility(View.GONE);
						ll_commission_list.setVisibility(View.GONE);
						fl_nomessage.setVisibility(View.VISIBLE);
					} else {
						ll_sale_list.setVisibility(View.VISIBLE);
						ll_commission_list.setVisibility(View.GONE);
						fl_nomessage.setVisibility(View.GONE);
					}
					tv_sale_count.setText("总成交金额(元)");
					break;
				}

			}
		});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// A false isStartDate marks the start field as the wheel's target for onClick(year,
			// month, day).
			case R.id.tv_startdate:
				ll_dateview.setVisibility(View.VISIBLE);                            //日期控件
				isStartDate = false;
				iv_startdate.setBackgroundResource(R.drawable.date_icon_blue);
				iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
				mChangeDateView.updateWheelView(tv_startdate.getText().toString());
				break;
			case R.id.tv_enddate:
				ll_dateview.setVisibility(View.VISIBLE);
				// A true isStartDate sends later wheel picks to tv_enddate.
				isStartDate = true;
				iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
				iv_enddate.setBackgroundResource(R.drawable.date_icon_blue);
				mChangeDateView.updateWheelView(tv_enddate.getText().toString());
				break;
			case R.id.cancle_date:
				if (null != popupWindow) {
					popupWindow.dismiss();
				}
				break;
			// If Utils.deltaT rejects the pair, a toast is shown and the method returns before
			// dismiss, so the popup stays open. On success the label changes ("-" turned into "/",
			// dates joined by "--") and so do the shared dates; this handler reloads no totals.
			case R.id.confirm_date:
				//日期选择不正确
				if(!Utils.deltaT(tv_startdate.getText().toString(),tv_enddate.getText().toString())){
					toast(getString(R.string.date_message));
					return;
				}
				tv_organization_interval.setText(tv_startdate.getText().toString().replace("-", "/") + "--" + tv_enddate.getText().toString().replace("-", "/"));
				EnterpriceApp.getSelf().setStartDate(tv_startdate.getText().toString());
				EnterpriceApp.getSelf().setEndDate(tv_enddate.getText().toString());
				if (null != popupWindow) {
					popupWindow.dismiss();
				}
				break;
			// Like cancle_date, ll_bg only closes the popup.
			case R.id.ll_bg:
				if (null != popupWindow) {
					popupWindow.dismiss();
				}
				break;
			case R.id.tv_see_details:
				// The details screen builds its label from the shared dates, so it opens on the
				// interval last confirmed here.
				startActivity(new Intent(mContext, OrganizationDetailsActivity.class));
				break;
			case R.id.tv_organization_interval:
				// Opens the date popup primed with the label text, then replaces the background of
				// its relativeLayout with the flat popwindow_background color.
				showPopWindow(mChangeDateView,tv_organization_interval.getText().toString());

				relativeLayout = (RelativeLayout)view.findViewById(R.id.relativeLayout);
				relativeLayout.setBackgroundDrawable(null);
				relativeLayout.setBackgroundColor(getResources().getColor(R.color.popwindow_background));
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(String year, String month, String day) {
		// The flag picks the target field. Month and day are padded to two digits, so "9" becomes
		// "09". Integer.parseInt throws NumberFormatException on non-digit input.
		if (null != tv_startdate && !isStartDate) {
			tv_startdate.setText(year + "-" + String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day)));
		} else if(null!=tv_enddate && isStartDate){
			tv_enddate.setText(year + "-" + String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day)));
		}
	}

	/**
	 * ViewHolder
	 */
	private class ViewHolder {
		// 排名，名字，金额
		private TextView tv_name, tv_number, tv_money;

		// 升降
		private ImageView iv_number;
	}


}
