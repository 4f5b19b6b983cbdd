/*
 * Shows the organization ranking list under the app-wide date range and lets the user change that
 * range. The view is inflated once, and then the views are bound, an adapter over an empty list is
 * attached, the current range is shown, a date wheel view is created and the listeners are
 * registered. A tap on the date text opens a popup holding the wheel. Wheel picks are written into
 * the start or end date box, and confirm checks the pair, saves it app-wide and reloads.
 */
package com.evmeren.enterprice.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.OrganizationAdapter;
import com.evmeren.enterprice.bean.OrganizationRanking;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.ListViewForScrollView;
import com.evmeren.enterprice.view.NumberTextView;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构统计
 * 
 *
 */
public class OrganizationStatisticFragment extends BaseFragment implements
		ChangeDateView.OnDateListener {

	private static final String TAG = "OrganizationStatisticFragment";
	private Button btn_refresh;
	private TextView tv_title;
	private LinearLayout no_wifi_layout;
	private RelativeLayout no_message_layout;
	private RelativeLayout rl;
	private ScrollView mScrollView;
	private NumberTextView tv_money;
	private TextView tv_list_title;
	private TextView tv_list_money;

	private Dialog dialog;

	private TextView tv_date;
	private ChangeDateView mChangeDateView;

	private ListViewForScrollView lv_listview;
	private List<OrganizationRanking> mOrganizationRanking;
	private OrganizationAdapter mOrganizationAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Only the first call builds the view. Later calls return the cached rootView, so
		// initView, initData and registerListener each run once per instance.
		if (rootView != null) {
			return rootView;
		}
		// Inflating with the container but attachToRoot false takes layout params from the
		// container and leaves attaching to the fragment manager.
		rootView = inflater.inflate(R.layout.organization_layout, container,
				false);
		initView();
		initData();
		registerListener();
		return rootView;
	}

	private void initView() {
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_money = (NumberTextView) rootView.findViewById(R.id.tv_money);
		tv_list_title = (TextView) rootView.findViewById(R.id.tv_list_title);
		tv_list_money = (TextView) rootView.findViewById(R.id.tv_list_money);
		tv_date = (TextView) rootView.findViewById(R.id.tv_date);
		lv_listview = (ListViewForScrollView) rootView
				.findViewById(R.id.lv_listview);

		mScrollView = (ScrollView) rootView.findViewById(R.id.sv_scrollview);
		rl = (RelativeLayout) rootView.findViewById(R.id.rl);
		no_wifi_layout = (LinearLayout) rootView
				.findViewById(R.id.no_wifi_layout);
		no_message_layout = (RelativeLayout) rootView
				.findViewById(R.id.no_message_layout);
		btn_refresh = (Button) rootView.findViewById(R.id.btn_refresh);

		// The adapter keeps a copy of this list. Rows reach it through update or addData.
		mOrganizationRanking = new ArrayList<>();
		mOrganizationAdapter = new OrganizationAdapter(activity,
				mOrganizationRanking);
		lv_listview.setAdapter(mOrganizationAdapter);

		tv_list_title.setText("机构名称");
		tv_list_money.setText("业绩金额(元)");
		// This shows the range as it is when the view is created. The confirm branch of onClick
		// rewrites this text afterwards.
		tv_date.setText(Utils.replaceDate(
				EnterpriceApp.getSelf().getStartDate(), EnterpriceApp
						.getSelf().getEndDate()));
		// The wheel view is created here but appears only when the tv_date click passes it to
		// showPopWindow.
		mChangeDateView = new ChangeDateView(activity);

	}
	public void scrollViewToTop(){
		// Nothing happens when this is called before initView, since rl is still null. mScrollView
		// is set in the same initView call, so checking rl alone covers both. The scroll goes to a
		// y offset of one pixel.
		if (rl!=null) {
			rl.setFocusable(true);
			rl.setFocusableInTouchMode(true);
			rl.requestFocus();
			mScrollView.scrollTo(0, 1);
		}
	}

	private void registerListener() {
		// This fragment handles both the clicks and the wheel's date callback, so one onClick
		// switch serves every registered view.
		tv_date.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		mChangeDateView.setDateListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_startdate:
			ll_dateview.setVisibility(View.VISIBLE);
			// isStartDate is false while the start date is being edited and true while the end
			// date is being edited. The wheel callback below reads the flag the same way.
			isStartDate = false;
			iv_startdate.setBackgroundResource(R.drawable.date_icon_blue);
			iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
			// The wheel is set to the box's current text, so it opens at the date already shown.
			mChangeDateView.updateWheelView(tv_startdate.getText().toString());
			break;
		case R.id.tv_enddate:
			ll_dateview.setVisibility(View.VISIBLE);
			isStartDate = true;
			iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
			iv_enddate.setBackgroundResource(R.drawable.date_icon_blue);
			mChangeDateView.updateWheelView(tv_enddate.getText().toString());
			break;
		case R.id.confirm_date:
			// When Utils.deltaT rejects the pair, a message is shown and the method returns with
			// nothing saved and the popup left open.
			if (!Utils.deltaT(tv_startdate.getText().toString(), tv_enddate
					.getText().toString())) {
				toast(getString(R.string.date_message));
				return;
			}
			// Dashes become slashes and the two dates are joined by --, so boxes reading
			// yyyy-MM-dd and yyyy-MM-dd show as yyyy/MM/dd--yyyy/MM/dd.
			tv_date.setText(tv_startdate.getText().toString().replace("-", "/")
					+ "--"
					+ tv_enddate.getText().toString().replace("-", "/"));
			// The app-wide dates are saved in dash form before initData runs, so the reload and
			// other screens that read getStartDate and getEndDate see the new range.
			EnterpriceApp.getSelf().setStartDate(
					tv_startdate.getText().toString());
			EnterpriceApp.getSelf().setEndDate(
					tv_enddate.getText().toString());
			initData();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.cancle_date:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.tv_date:
			showPopWindow(mChangeDateView, tv_date.getText().toString());
			break;
		case R.id.ll_bg:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		// Refresh reloads with the range already saved, without opening the picker.
		case R.id.btn_refresh:
			initData();
			break;

		}
	}

	// 滚轮选中日期后写入当前正在编辑的日期框
	@Override
	public void onClick(String year, String month, String day) {
		// Month and day are zero-padded to two digits, so month "3" and day "7" become "03" and
		// "07". Integer.parseInt throws NumberFormatException if either value is not numeric.
		if (tv_startdate != null && !isStartDate) {
			tv_startdate.setText(year + "-"
					+ String.format("%02d", Integer.parseInt(month)) + "-"
					+ String.format("%02d", Integer.parseInt(day)));
		} else if (tv_enddate != null && isStartDate) {
			tv_enddate.setText(year + "-"
					+ String.format("%02d", Integer.parseInt(month)) + "-"
					+ String.format("%02d", Integer.parseInt(day)));
		}
	}

	public void initData() {
	}

}
