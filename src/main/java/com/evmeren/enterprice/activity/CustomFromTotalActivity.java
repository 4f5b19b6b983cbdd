/*
 * Shows a paged list of customer-source counts for a date range chosen with preset radio buttons
 * or a custom date picker. Changing the range, pulling to refresh or pressing the refresh button
 * resets pageNo to 1 and calls getData. getData sends dateType, and sends explicit dates only for
 * the custom range. Load-more reuses the pageNo that the last successful load advanced. The first
 * page gets a column-title row and a total row prepended before it reaches the adapter, while
 * dateType, showFlag and needNetFlag coordinate the radio-group handler, the click handler and the
 * dialog listeners.
 */
package com.evmeren.enterprice.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.CustomFromOneAdapter;
import com.evmeren.enterprice.bean.building.CustomFromBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.util.ArrayList;
import java.util.List;

public class CustomFromTotalActivity extends BaseActivity implements
		XListView.IXListViewListener {

	@ViewInject(R.id.tv_time_zone)
	private TextView tv_time_zone;// 自定义时间段的显示
	@ViewInject(R.id.lv_content)
	XListView lv_content;
	@ViewInject(R.id.ll_content)
	LinearLayout ll_content;
	@ViewInject(R.id.no_wifi)
	LinearLayout no_wifi;
	@ViewInject(R.id.no_message)
	RelativeLayout no_message;
	@ViewInject(R.id.rg_date)
	private RadioGroup rg_date;
	@ViewInject(R.id.rb_this_today)
	private RadioButton rb_this_today;
	@ViewInject(R.id.rb_this_week)
	private RadioButton rb_this_week;
	@ViewInject(R.id.rb_this_month)
	private RadioButton rb_this_month;
	@ViewInject(R.id.rb_custom)
	private RadioButton rb_custom;
	@ViewInject(R.id.rb_last_month)
	private RadioButton rb_last_month;
	@ViewInject(R.id.rb_last_three_month)
	private RadioButton rb_last_three_month;
	/**
	 * Holds one of the DATE_ constants and is only ever assigned from them, which is why the
	 * reference comparisons with == elsewhere match.
	 */
	private String dateType;
	private String customFromStartDate;
	private String customFromEndDate;
	private DateSeleterDialog dateDlg;
	/**
	 * Cleared when the custom button becomes checked, so the click that follows that check does
	 * not also open the picker; every custom click and onResume set it back to true.
	 */
	private boolean showFlag = true;
	/**
	 * Set false by the dismiss listener before it re-checks the previous radio button, so
	 * restoring the selection makes no request; onCheckedChanged sets it back to true on every
	 * call.
	 */
	private boolean needNetFlag = true;
	private final String DATE_TODAY = "TODAY";
	private final String DATE_THIS_WEEK = "CURR_WEEK";
	private final String DATE_THIS_MONTH = "CURR_MONTH";
	private final String DATE_LAST_MONTH = "LAST_MONTH";
	private final String DATE_THREE_MONTH = "LAST_3_MONTH";
	private final String DATE_CUSTOM = "CUSTOMER";
	private DisplayMetrics dm;
	private int pageNo = 1;
	private String pageSize = "20";
	private CustomFromOneAdapter adapter;
	private List<CustomFromBean.CustomFromTotalBean> customFromTotalBeans = new ArrayList<CustomFromBean.CustomFromTotalBean>();
	private String oldStartDate;
	private String oldEndDate;
	private String startTime;
	private String endTime;
	private String titleName ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Agency shops label the first column by agent, other organisations by region; the label
		// ends up in the title row built by getcustomFromTotalBean.
		if (EnterpriceApp.getSelf().getUser_2().getRole().getOrg().getType()
				.equals("agency_shop")) {
			titleName = "经纪人";
		} else {
			titleName = "区域";
		}
		setContentViewWhiteActionBarStyle(R.layout.activity_custom_total_from,
				"客户来源");
		// Must run before initView, which uses the injected views; it also binds the annotated
		// click and checked-change handlers.
		ViewUtils.inject(this);
		initView();
		lv_content.setVisibility(View.GONE);
	}

	private void getData() {
		// Preset ranges send null dates and leave the server to resolve the range from dateType;
		// the values are also kept for jumpToInterface.
		if (dateType.equals(DATE_CUSTOM)) {
			startTime = customFromStartDate;
			endTime = customFromEndDate;
		}else{
			startTime =null;
			endTime = null;
		}
		RxNet.INSTANCES
				.getCustomTotalFrom(pageNo + "", pageSize, dateType, startTime,
						endTime).exec(new NetSubscriber.NetCallBack<CustomFromBean>() {

					@Override
					public void getData(CustomFromBean bean, boolean isperson) {
						no_wifi.setVisibility(View.GONE);
						// Only an empty first page counts as no data; an empty later page falls
						// through and appends nothing.
						if (null == bean
								|| (0 == bean.getList().size() && pageNo == 1)) {
							no_message.setVisibility(View.VISIBLE);
							lv_content.setVisibility(View.GONE);
						} else {
							no_message.setVisibility(View.GONE);
							lv_content.setVisibility(View.VISIBLE);
							if (pageNo == 1) {
								// The bean's own list becomes the data and the two header rows are
								// inserted into it, so 3 server rows reach the adapter as 5
								// entries: title, total, then the 3 rows.
								customFromTotalBeans = bean.getList();
								getcustomFromTotalBean(bean.getAll().getTotal_count());
								adapter.update(customFromTotalBeans);
							} else {
								int counts = customFromTotalBeans.size();
								List<CustomFromBean.CustomFromTotalBean> datalist = bean
										.getList();
								customFromTotalBeans.addAll(datalist);
								adapter.update(customFromTotalBeans);
								// Scrolls to the first appended row; with 22 entries before the
								// load, position 22 is the first row of the new page.
								lv_content.setSelection(counts);
							}
							// The callback flag tells whether another page exists; pageNo advances
							// only then, so the next load-more asks for the following page.
							if (isperson) {
								pageNo++;
								lv_content.setPullLoadEnable(true);
							} else {
								lv_content.setPullLoadEnable(false);
							}
							onLoad();
						}
					}

					@Override
					public void onError(int errno, String errmsg) {
						// Error code -3000 is shown as no data rather than as a network failure.
						if (errno == -3000) {
							no_wifi.setVisibility(View.GONE);
							no_message.setVisibility(View.VISIBLE);
						} else {
						no_wifi.setVisibility(View.VISIBLE);
						lv_content.setVisibility(View.GONE);
						}
						onLoad();
					}
				}, this);

	}

	/**
	 * Each insert at index 0 pushes earlier rows down, so the total row ends at index 1 and the
	 * title row ends at index 0, with the column heading text stored in its count field.
	 */
	private void getcustomFromTotalBean(String totalcount) {
		CustomFromBean.CustomFromTotalBean bean = new CustomFromBean.CustomFromTotalBean();
		bean.setOrg_name("合计");
		bean.setTotal_count(totalcount);
		customFromTotalBeans.add(0, bean);

		CustomFromBean.CustomFromTotalBean bean1 = new CustomFromBean.CustomFromTotalBean();
		bean1.setOrg_name(titleName);
		bean1.setTotal_count("已报备客户");
		customFromTotalBeans.add(0, bean1);
		
	}

	private void initView() {
		adapter = new CustomFromOneAdapter(this, customFromTotalBeans);
		lv_content.setAdapter(adapter);
		lv_content.setPullLoadEnable(true);
		lv_content.setPullEnabled(true);
		lv_content.setRefreshTime(true);
		lv_content.setXListViewListener(this);

		// dateType is set directly as well, so getData and the dialog logic never see it null even
		// if no checked-change event fires.
		rb_this_today.setChecked(true);
		dateType = DATE_TODAY;
	}

	private void onLoad() {
		lv_content.stopRefresh();
		lv_content.stopLoadMore();
		lv_content.setRefreshTime(true);
	}

	@Override
	@OnClick({ R.id.btn_refresh, R.id.rb_custom })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			pageNo = 1;
			getData();
			break;
		case R.id.rb_custom:
			// A radio button's checked-change fires before its click, so showFlag is already false
			// when custom is first selected; only a repeat click on an already-selected custom
			// button opens the picker.
			if (dateType == DATE_CUSTOM && showFlag) {
				showDataPickerDialog();
			}
			showFlag = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the tapped row together with the range last sent by getData, so preset ranges forward
	 * null start and end times.
	 */
	public <T> void jumpToInterface(Class<T> cls, CustomFromBean.CustomFromTotalBean bean) {
		Bundle extras = new Bundle();
		extras.putString("orgName", bean.getOrg_name());
		extras.putString("orgId", bean.getOrg_id());
		extras.putString("totalCount", bean.getTotal_count());
		extras.putString("startTime", startTime);
		extras.putString("endTime", endTime);
		extras.putString("timeType", dateType);
		super.jumpToInterface(cls, extras);
	}
	
	/**
	 * 选择自定义日期的dialog的显示
	 */
	private void showDataPickerDialog() {
		// Stops a second picker from stacking on one that is still open.
		if (null != dateDlg && dateDlg.isShowing()) {
			return;
		}
		dateDlg = new DateSeleterDialog(this, customFromStartDate,
				customFromEndDate);
		dateDlg.setDateEditInterface(new DateSeleterDialog.DateEditInterface() {
			@Override
			public void getDateString(String startdate, String enddate) {
				// The previous dates are saved so the dismiss listener can roll back to them.
				oldStartDate = customFromStartDate;
				oldEndDate = customFromEndDate;
				customFromStartDate = startdate;
				customFromEndDate = enddate;
				SharePreferenceUtil.COMMON.setString("customFromStartDate",
						customFromStartDate);
				SharePreferenceUtil.COMMON.setString("customFromEndDate",
						customFromEndDate);

				// Confirming the same custom range again makes no request; any other choice
				// switches to custom and reloads from page 1.
				if (dateType == DATE_CUSTOM
						&& oldStartDate.equals(customFromStartDate)
						&& oldEndDate.equals(customFromEndDate)) {

				} else {
					tv_time_zone.setText(customFromStartDate.replace("-", "/")
							+ "-" + customFromEndDate.replace("-", "/"));
					tv_time_zone.setVisibility(View.VISIBLE);
					dateType = DATE_CUSTOM;
					pageNo = 1;
					getData();
				}
			}

			@Override
			public void colseDialog() {
			}
		});
		dateDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Also runs after a successful pick, but then dateType is already custom and
				// nothing happens. Otherwise the picker was cancelled, so the previous preset
				// button is re-checked without a request and the saved dates are restored.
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
					customFromStartDate = oldStartDate;
					customFromEndDate = oldEndDate;
					SharePreferenceUtil.COMMON.setString(
							"customFromStartDate", customFromStartDate);
					SharePreferenceUtil.COMMON.setString("customFromEndDate",
							customFromEndDate);
				}
			}
		});
	}

	@OnRadioGroupCheckedChange({ R.id.rg_date })
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Marks preset ranges, which share the single reload after the switch; the custom branch
		// makes its own request or opens the picker.
		boolean flag = false;
		switch (arg1) {
		case R.id.rb_this_today:// 今天
			dateType = DATE_TODAY;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			flag = true;
			break;
		case R.id.rb_this_week:// 本周
			dateType = DATE_THIS_WEEK;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			flag = true;
			break;
		case R.id.rb_this_month:// 本月
			dateType = DATE_THIS_MONTH;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			flag = true;
			break;
		case R.id.rb_last_month:// 上月
			dateType = DATE_LAST_MONTH;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			flag = true;
			break;
		case R.id.rb_last_three_month:// 近三个月
			dateType = DATE_THREE_MONTH;
			tv_time_zone.setText("");
			tv_time_zone.setVisibility(View.GONE);
			flag = true;
			break;
		case R.id.rb_custom:// 自定义
			// A stored start date means a range was picked earlier, so it is reused at once;
			// without one the picker opens and dateType keeps the previous preset until a range is
			// confirmed.
			if (!TextUtils.isEmpty(customFromStartDate)) {
				tv_time_zone.setText(customFromStartDate.replace("-", "/")
						+ "--" + customFromEndDate.replace("-", "/"));
				tv_time_zone.setVisibility(View.VISIBLE);
				dateType = DATE_CUSTOM;
				showFlag = false;
				pageNo = 1;
				getData();
			} else {
				showDataPickerDialog();
			}
			break;
		default:
			break;
		}
		if (flag && needNetFlag) {
			pageNo = 1;
			getData();
		}
		// Resetting here makes the dismiss listener's suppression apply to exactly one
		// checked-change event.
		needNetFlag = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		showFlag = true;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts from page 1; onLoadMore keeps the pageNo that the last
		// successful load advanced.
		pageNo = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		getData();
	}

}
