/*
 * Shows a statistics home screen with three performance histograms (estates, shops, agents) and
 * month, three-month, year and total amounts, all filled from one "homePage" POST request. A radio
 * group picks the period type. Each preset choice sends a request. The custom choice either reuses
 * the stored start and end dates or opens a date-range dialog, whose result is saved to shared
 * preferences and sent. dateType, startDate and endDate are shared by the request builder and by
 * the detail-click handler, which passes them in a Bundle to a detail activity. The flags showFlag
 * and needNetFlag make the radio, click and dialog-dismiss callbacks agree, so that putting back
 * an earlier selection sends no request.
 */
package com.evmeren.enterprice.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.AgentStatistSecondActivity;
import com.evmeren.enterprice.activity.EstateStatisticsActivity;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.activity.ShopStatistActivity;
import com.evmeren.enterprice.activity.StatisitcsHelperActivity;
import com.evmeren.enterprice.bean.performance.BasicPerformance;
import com.evmeren.enterprice.bean.performance.HomeData;
import com.evmeren.enterprice.bean.performance.HomeDataNetEntity;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.HistogramSlideView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(R.id.layout_no_wifi_refresh)
	private LinearLayout layout_no_wifi_refresh;
	@ViewInject(R.id.sv_container)
	private ScrollView sv_container;
	@ViewInject(R.id.tv_unit)
	private TextView tv_unit;
	@ViewInject(R.id.tv_total_performance)
	private TextView tv_total_performance;
	@ViewInject(R.id.tv_time_zone)
	private TextView tv_time_zone;
	@ViewInject(R.id.layout_estate)
	private LinearLayout layout_estate;
	@ViewInject(R.id.layout_shop)
	private LinearLayout layout_shop;
	@ViewInject(R.id.layout_agency)
	private LinearLayout layout_agency;

	@ViewInject(R.id.tv_this_month_data)
	private TextView tv_this_month_data;
	@ViewInject(R.id.tv_last_month_data)
	private TextView tv_last_month_data;
	@ViewInject(R.id.tv_last_three_month_data)
	private TextView tv_last_three_month_data;
	@ViewInject(R.id.tv_this_year_data)
	private TextView tv_this_year_data;

	@ViewInject(R.id.rb_this_week)
	private RadioButton rb_this_week;
	@ViewInject(R.id.rg_date)
	private RadioGroup rg_date;
	@ViewInject(R.id.rb_this_month)
	private RadioButton rb_this_month;
	@ViewInject(R.id.rb_this_today)
	private RadioButton rb_this_today;
	@ViewInject(R.id.rb_last_month)
	private RadioButton rb_last_month;
	@ViewInject(R.id.rb_last_three_month)
	private RadioButton rb_last_three_month;
	@ViewInject(R.id.rb_custom)
	private RadioButton rb_custom;

	/**
	 * Period codes sent as timeType. dateType is only ever assigned one of these fields, and the
	 * code below compares it to them by reference.
	 */
	private final String DATE_THIS_WEEK = "CURR_WEEK";
	private final String DATE_THIS_MONTH = "CURR_MONTH";
	private final String DATE_LAST_MONTH = "LAST_MONTH";
	private final String DATE_THREE_MONTH = "LAST_3_MONTH";
	private final String DATE_CUSTOM = "CUSTOMER";
	private final String DATE_TODAY = "TODAY";

	private DateSeleterDialog dateDlg;
	/**
	 * Set false when custom is checked with stored dates, so that the click handler that follows
	 * skips the dialog. It is reset to true in onClick and onResume.
	 */
	private boolean showFlag = true;// 用来放置自定义时间框在没有回调而弹出的情况
	/**
	 * The dismiss listener sets this false before re-checking the previous preset, so that
	 * onCheckedChanged skips the request. Every onCheckedChanged call resets it to true.
	 */
	private boolean needNetFlag = true;// 有手动编辑日历但没有改变时间tpy的请求防重
	/**
	 * Set by setRoleChange and cleared by setUserVisibleHint once the deferred refresh has been
	 * sent.
	 */
	private boolean isChangeRole = false;// 是否切换了角色

	/**
	 * Set only in onCheckedChanged and in the dialog callback.
	 */
	private String dateType;
	/**
	 * Loaded from the "startDate" and "endDate" preferences, which are empty until a range has
	 * been picked. Dashes in them are shown as slashes in tv_time_zone.
	 */
	private String startDate;
	private String endDate;

	// 用于用户编辑的时间暂存
	private String oldStartDate;
	/**
	 * The dismiss listener restores these when the dialog closes while a preset is still active.
	 */
	private String oldEndDate;

	private DisplayMetrics dm;

	/**
	 * Bar i gets colors[i]. Five shades match the five items that addColorAndFillData always
	 * returns and the pageSize of 5 in the request.
	 */
	private final String[] estateColorList = { "#3286f2", "#5b9ef5", "#84b6f7",
			"#adcffa", "#d6e7fc" };
	private final String[] shopColorList = { "#3286f2", "#5b9ef5", "#84b6f7",
			"#adcffa", "#d6e7fc" };
	private final String[] agencyColorList = { "#3286f2", "#5b9ef5", "#84b6f7",
			"#adcffa", "#d6e7fc" };

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Without this flag, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (getActivity() != null) {
			// Assumes the host is MainActivity. The right-hand image becomes a refresh button that
			// repeats the request for the current period.
			MainActivity mActivity = (MainActivity) getActivity();
			mActivity.setActionBarTitle("统计");
			mActivity.getRightTv().setVisibility(View.GONE);
			mActivity.setupRightImg(R.drawable.refresh_p, "",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							getHomePageData();
						}
					});

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 重写父类中的activity载入方法
		super.onCreateView(inflater, container, savedInstanceState);
		// rootView survives view recreation, so injection and initData run only for the first
		// view. Later calls return the same view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home_stat, container,
					false);
			ViewUtils.inject(this, rootView);
			initData();
		}
		return rootView;
	}

	@Override
	@OnClick({ 2131100142, 2131099838, 2131099698 })
	public void onClick(View v) {
		switch (v.getId()) {
		// This button sits in the layout that is shown when there is no network or a request has
		// failed.
		case R.id.btn_refresh:// 网络异常刷新的按钮
			getHomePageData();
			break;
		case R.id.rb_custom:
			// 在选择自定义时间之后启动window刷新
			if (dateType == DATE_CUSTOM && showFlag) {
				showDataPickerDialog();
			}
			showFlag = true;
			break;
		}
	}

	private void initData() {
		startDate = SharePreferenceUtil.COMMON.getString("startDate", "");
		endDate = SharePreferenceUtil.COMMON.getString("endDate", "");
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		View.OnClickListener detailClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				processDetailClick(v);
			}
		};
		View tv_showAgencyDetail = layout_agency
				.findViewById(R.id.tv_show_detail);
		View tv_showEstateDetail = layout_estate
				.findViewById(R.id.tv_show_detail);
		View tv_showShopDetail = layout_shop.findViewById(R.id.tv_show_detail);
		// 标签: 1 楼盘, 2 机构, 3 经纪人 (柱状图按钮为 4, 5, 6)
		tv_showEstateDetail.setTag(1);
		tv_showAgencyDetail.setTag(3);
		tv_showShopDetail.setTag(2);
		tv_showAgencyDetail.setOnClickListener(detailClickListener);
		tv_showEstateDetail.setOnClickListener(detailClickListener);
		tv_showShopDetail.setOnClickListener(detailClickListener);
		// This goes through onCheckedChanged, which sets dateType to TODAY and makes the first
		// request.
		rb_this_today.setChecked(true);
		tv_unit.setText("单位:万元");
		tv_total_performance.setText("总业绩:" + "0.00");
		HistogramSlideView.OnDetailClickListener detailListener = new HistogramSlideView.OnDetailClickListener() {
			@Override
			public void OnClick(View v) {
				processDetailClick(v);
			}
		};
		HistogramSlideView hsv_estate = (HistogramSlideView) layout_estate
				.findViewById(R.id.hsv_performance);
		// 4, 5 and 6 lead to the same activities as tags 1, 2 and 3 in processDetailClick.
		hsv_estate.setDetailOnClickListener(detailListener, 4);

		HistogramSlideView hsv_shop = (HistogramSlideView) layout_shop
				.findViewById(R.id.hsv_performance);
		hsv_shop.setDetailOnClickListener(detailListener, 5);

		HistogramSlideView hsv_agency = (HistogramSlideView) layout_agency
				.findViewById(R.id.hsv_performance);
		hsv_agency.setDetailOnClickListener(detailListener, 6);

		((TextView) layout_estate.findViewById(R.id.tv_type)).setText("楼盘统计");
		((TextView) layout_shop.findViewById(R.id.tv_type)).setText("机构统计");
		((TextView) layout_agency.findViewById(R.id.tv_type)).setText("经纪人统计");

	}

	/**
	 * Sends the current period in a Bundle. While the "home_fg_help" preference is false, any tag
	 * opens the helper activity with that tag, and the flag is then set. Only later clicks reach
	 * the detail screens. For example, tag 5 or 2 opens ShopStatistActivity, and an unknown tag
	 * does nothing.
	 */
	private void processDetailClick(View v) {

		if (getActivity() == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("dateType", dateType);
		bundle.putString("dateStart", startDate);
		bundle.putString("dateEnd", endDate);

		if (!SharePreferenceUtil.COMMON.getBoolean("home_fg_help",
				false)) {
			bundle.putInt("type", (Integer) v.getTag());
			((MainActivity) getActivity()).jumpToInterface(
					StatisitcsHelperActivity.class, bundle);
			SharePreferenceUtil.COMMON.setBoolean("home_fg_help",
					true);
		} else {
			switch ((Integer) v.getTag()) {
			case 4:
			case 1:
				((MainActivity) getActivity()).jumpToInterface(
						EstateStatisticsActivity.class, bundle);
				break;
			case 5:
			case 2:
				((MainActivity) getActivity()).jumpToInterface(
						ShopStatistActivity.class, bundle);
				break;
			case 6:
			case 3:
				((MainActivity) getActivity()).jumpToInterface(
						AgentStatistSecondActivity.class, bundle);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 请求网络取得主页数据
	 */
	private void getHomePageData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise");
		map.put("messagename", "homePage");
		map.put("timeType", dateType);
		// Only the custom period carries explicit dates. The presets rely on timeType alone.
		if (dateType == DATE_CUSTOM) {// 如果是自定义的话要传时间参数
			map.put("startTime", startDate);
			map.put("endTime", endDate);
		}
		map.put("pageNo", "1");
		// Five rows per list, the same as the five bars per histogram.
		map.put("pageSize", "5");
		NetManager.NetRequestCallBack<HomeDataNetEntity> callBack = new NetManager.NetRequestCallBack<HomeDataNetEntity>(
				HomeDataNetEntity.class, new NetManager.NetResultCallBack<HomeDataNetEntity>() {

					@Override
					public void onSuccess(HomeDataNetEntity t) {
						// Each list is padded to five colored items before it goes to its
						// histogram. An empty list is passed on as empty.
						HomeData homeData = t.getData();
						List<BasicPerformance> estatePerformaces = addColorAndFillData(
								homeData.getEstatePerformance(), estateColorList);
						HistogramSlideView hsv_estate = (HistogramSlideView) layout_estate
								.findViewById(R.id.hsv_performance);
						hsv_estate.addData(estatePerformaces, "楼盘", "业绩(万元)");

						List<BasicPerformance> agencyPerformaces = addColorAndFillData(
								homeData.getAgencyPerformance(), agencyColorList);
						HistogramSlideView hsv_agency = (HistogramSlideView) layout_agency
								.findViewById(R.id.hsv_performance);
						hsv_agency.addData(agencyPerformaces, "经纪人", "业绩(万元)");

						List<BasicPerformance> shopPerformances = addColorAndFillData(
								homeData.getShopPerformance(), shopColorList);
						HistogramSlideView hsv_shop = (HistogramSlideView) layout_shop
								.findViewById(R.id.hsv_performance);
						hsv_shop.addData(shopPerformances, "机构", "业绩(万元)");

						List<String> timeZone = new ArrayList<String>();
						timeZone.add(getResources().getString(R.string.this_month));
						timeZone.add(getResources().getString(R.string.last_month));
						timeZone.add(getResources()
								.getString(R.string.three_month));
						timeZone.add("本年度");

						tv_this_month_data.setText(homeData
								.getCurrentMonthCommissionAmountConfirm());
						tv_last_month_data.setText(homeData
								.getLastMonthCommissionAmountConfirm());
						tv_last_three_month_data.setText(homeData
								.getLast3MonthAmountConfirm());
						tv_this_year_data.setText(homeData
								.getCurrentYearAmountConfirm());
						tv_total_performance.setText("总业绩:"
								+ homeData.getTotalCommissionAmountConfirm());

					}

					@Override
					public void onStart() {
						// With no network, the refresh layout is shown instead of the content and
						// a toast appears, and super.onStart is not called.
						if (!NetManager.INSTANCES
								.isNetworkAvailable(getActivity())) {
							layout_no_wifi_refresh.setVisibility(View.VISIBLE);
							sv_container.setVisibility(View.INVISIBLE);
							toast("网络异常");
						} else {
							layout_no_wifi_refresh.setVisibility(View.INVISIBLE);
							sv_container.setVisibility(View.VISIBLE);
							super.onStart();
						}
					}

					@Override
					public void onFailure(int httpStatusCode, String responseText) {
						// Any failure swaps in the refresh layout, whose button retries the same
						// request.
						layout_no_wifi_refresh.setVisibility(View.VISIBLE);
						sv_container.setVisibility(View.INVISIBLE);
					}
				}, (BaseActivity) getActivity(), true, true);
		NetManager.INSTANCES.doHttpPost(map, callBack);
	}

	/**
	 * 给数据添加上颜色并且补足五个项目
	 */
	private List<BasicPerformance> addColorAndFillData(
			List<BasicPerformance> datas, String[] colors) {
		List<BasicPerformance> tempDatas = new ArrayList<BasicPerformance>();
		int count = datas.size();
		if (count == 0) {
			return tempDatas;
		}
		for (int i = 0; i < 5; i++) {
			if (i >= count) {// 没有的自动补足
				BasicPerformance performance = new BasicPerformance();
				performance.setColor(colors[i]);
				performance.setMoney(0.00d);
				performance.setName("");
				tempDatas.add(performance);
				continue;
			}
			datas.get(i).setColor(colors[i]);
			tempDatas.add(datas.get(i));
		}
		return tempDatas;
	}

	@OnRadioGroupCheckedChange(R.id.rg_date)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A preset requests data only if needNetFlag is still true. This is how the dismiss
		// listener re-checks a preset without fetching. For example, with needNetFlag false,
		// re-checking this month sets dateType and hides the label, but no request is sent.
		boolean needRequest = false;
		switch (checkedId) {
		case R.id.rb_this_week:
			dateType = DATE_THIS_WEEK;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			needRequest = true;
			break;
		case R.id.rb_this_month:
			dateType = DATE_THIS_MONTH;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			needRequest = true;
			break;
		case R.id.rb_this_today:
			dateType = DATE_TODAY;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			needRequest = true;
			break;
		case R.id.rb_last_month:
			dateType = DATE_LAST_MONTH;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			needRequest = true;
			break;
		case R.id.rb_last_three_month:
			dateType = DATE_THREE_MONTH;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			needRequest = true;
			break;
		case R.id.rb_custom:
			// Stored dates are applied straight away, shown with "--" between them. Without stored
			// dates the dialog opens, and dateType keeps its previous preset until a range is
			// chosen.
			if (!TextUtils.isEmpty(startDate)) {
				tv_time_zone.setText(startDate.replace("-", "/") + "--"
						+ endDate.replace("-", "/"));
				tv_time_zone.setVisibility(View.VISIBLE);
				dateType = DATE_CUSTOM;
				showFlag = false;
				getHomePageData();
			} else {
				showDataPickerDialog();
			}
			break;
		}
		if (needRequest && needNetFlag) {
			getHomePageData();
		}
		needNetFlag = true;
	}

	private void showDataPickerDialog() {
		// Prevents a second dialog. Each new dialog starts from the current start and end dates.
		if (dateDlg != null && dateDlg.isShowing()) {
			return;
		}
		dateDlg = new DateSeleterDialog(getActivity(), startDate, endDate);
		dateDlg.setDateEditInterface(new DateSeleterDialog.DateEditInterface() {

			@Override
			public void getDateString(String datesrarttime, String dateendtime) {
				// The previous range is kept so that dismissing without a custom type can restore
				// it. The new range is saved to preferences before the check, so an unchanged
				// custom range is still saved but not sent again.
				oldStartDate = startDate;
				oldEndDate = endDate;
				startDate = datesrarttime;
				endDate = dateendtime;
				SharePreferenceUtil.COMMON.setString("startDate",
						startDate);
				SharePreferenceUtil.COMMON.setString("endDate", endDate);

				if (dateType == DATE_CUSTOM
						&& oldStartDate.equals(startDate)
						&& oldEndDate.equals(endDate)) {
					return;
				}
				// This label joins the dates with a single "-", whereas onCheckedChanged uses
				// "--".
				tv_time_zone.setText(startDate.replace("-", "/") + "-"
						+ endDate.replace("-", "/"));
				tv_time_zone.setVisibility(View.VISIBLE);
				dateType = DATE_CUSTOM;
				getHomePageData();
			}

			@Override
			public void colseDialog() {

			}
		});
		dateDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// If the dialog closes while dateType is still a preset, the matching preset
				// button is checked again without a request, and the dates from before the last
				// callback are restored and saved.
				if (!dateType.equals(DATE_CUSTOM)) {
					needNetFlag = false;
					if (dateType == DATE_THIS_WEEK) {
						rb_this_week.setChecked(true);
					} else if (dateType == DATE_THIS_MONTH) {
						rb_this_month.setChecked(true);
					} else if (dateType == DATE_LAST_MONTH) {
						rb_last_month.setChecked(true);
					} else if (dateType == DATE_THREE_MONTH) {
						rb_last_three_month.setChecked(true);
					} else if (dateType == DATE_TODAY) {
						rb_this_today.setChecked(true);
					}
					startDate = oldStartDate;
					endDate = oldEndDate;
					SharePreferenceUtil.COMMON.setString("startDate",
							startDate);
					SharePreferenceUtil.COMMON.setString("endDate", endDate);
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the flag, so that the next click on the checked custom button opens the picker.
		showFlag = true;
	}

	/**
	 * 当角色有了改变之后标记该方法，当fragment前台显示的时候刷新一次数据
	 */
	public void setRoleChange() {
		LogUtils.v("yes it is");
		isChangeRole = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The flag is cleared after the request is started, so one role change gives one refresh.
		if (isVisibleToUser && isChangeRole) {
			getHomePageData();
			isChangeRole = false;
		}
	}
}
