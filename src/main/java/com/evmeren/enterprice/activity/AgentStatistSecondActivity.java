/*
 * Shows a paged table of agent statistics for a chosen time range, loaded from the enterprise
 * statistics API through NetManager, and lets the user email an export of the same range. The
 * range lives in the shared fields dateType, startDate, endDate and dateString. Intent extras, the
 * radio buttons and the date dialog write these fields, and getChannelListData and exportData read
 * them. pageNo is reset to 1 for each new query and raised by the table's bottom-scroll listener,
 * so page 1 replaces the rows and later pages append. isShowDate and isRefreshData decide whether
 * a radio change opens the date dialog or reloads.
 */
package com.evmeren.enterprice.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.statistics.AgencySec;
import com.evmeren.enterprice.bean.statistics.AgencySecData;
import com.evmeren.enterprice.bean.statistics.AgencySecResult;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.view.AgentFormView;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人统计
 */
public class AgentStatistSecondActivity extends BaseActivity implements CommonConstants {

	/**
	 * Top area, hidden when offline or after a failed request and shown again when an online
	 * request starts.
	 */
	@ViewInject(R.id.ll_top)
	private LinearLayout ll_top;
	@ViewInject(R.id.btn_refresh)
	private Button refreshBtn;
	@ViewInject(R.id.nowifi)
	private LinearLayout layout_no_wifi_refresh;
	@ViewInject(R.id.nomessage)
	private RelativeLayout no_message_view_layout;
	@ViewInject(R.id.rg_date)
	private RadioGroup rg_date;
	@ViewInject(R.id.rb_custom)
	private RadioButton rb_custom;
	@ViewInject(R.id.rb_last_month)
	private RadioButton rb_last_month;
	@ViewInject(R.id.rb_month)
	private RadioButton rb_month;
	@ViewInject(R.id.rb_this_today)
	private RadioButton rb_this_today;
	@ViewInject(R.id.rb_three_month)
	private RadioButton rb_three_month;
	@ViewInject(R.id.rb_week)
	private RadioButton rb_week;
	@ViewInject(R.id.tv_total_results)
	private TextView tv_total_results;
	@ViewInject(R.id.tv_unit)
	private TextView tv_unit;

	@ViewInject(R.id.secondFormView)
	private AgentFormView secondFormView;
	/**
	 * Kept so showDateSeleterDialog does not open a second dialog while one is showing.
	 */
	private DateSeleterDialog dialog;
	private String[] titleStrings = { "序号", "经纪人", "员工编号", "所属门店", "业绩", "当期带看转化率", "总带看转化率", "平均客单价",
			"已报备", "已确客", "已带看", "已认筹", "认筹金额", "已认购", "认购金额", "已签约", "总签约金额", "当期签约率"
	};

	private String[] titleStringsNoNumber = titleStrings;
	/**
	 * Rows gathered across pages; page 1 replaces it and later pages append to it.
	 */
	private List<AgencySec> list;
	private int pageNo = 1;
	/**
	 * Display text of the custom range; while it is empty, choosing the custom button opens the
	 * dialog instead of reloading.
	 */
	private String dateString = "";
	private String startDate;
	private String endDate;
	/**
	 * Sent as timeType; "CUSTOMER" means startDate and endDate give the range.
	 */
	private String dateType = "CURR_WEEK";
	/**
	 * Set false when the custom button's check change reuses a saved range. The tap's onClick runs
	 * after that change and would otherwise open the dialog as well. onClick and onResume set it
	 * back to true.
	 */
	private boolean isShowDate = false;
	/**
	 * Set false when the date dialog closes with no range, so the recheck done by checkDate skips
	 * one reload; the next check change sets it back to true.
	 */
	private boolean isRefreshData = true;

	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statist_second, "经纪人统计", true, initExportButton());
		// Binds the @ViewInject fields and the annotated click and radio handlers; initData relies
		// on tv_unit and secondFormView being bound.
		ViewUtils.inject(this);
		setupRightImg(R.drawable.refresh, "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNo = 1;
				getChannelListData();
			}
		});
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		isShowDate = true;
	}

	/**
	 * Requests an export for the current range, sent to the given addresses, and toasts the
	 * outcome. The start and end times go only with the CUSTOMER type.
	 */
	private void exportData(String emails) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise/statisticAgencyApi");
		map.put("messagename", "statisticAllAgencyExport");
		map.put("timeType", dateType);
		map.put("emails", emails);
		if (dateType.equals("CUSTOMER")) {
			map.put("startTime", startDate);
			map.put("endTime", endDate);
		}

		NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class,
				new NetManager.NetResultCallBack<BaseResult>() {
					@Override
					public void onSuccess(BaseResult result) {
						toast("导出成功");
					}

					@Override
					public void onFailure(int code, String errMsg) {
						toast("发送失败，请稍后再试~");
					}
				}, this, true, false));
	}

	/**
	 * Builds the title-bar button that opens the email dialog. Confirm checks the text with
	 * StringUtil.validateEmail before dismissing and exporting; invalid text keeps the dialog open
	 * with a toast.
	 */
	private ActionRightButton initExportButton() {
		ActionRightButton button = new ActionRightButton(
				R.drawable.data_export);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomerDialog customerDialog = new CustomerDialog(AgentStatistSecondActivity.this, R.layout.dialog_export);
				customerDialog.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
					@Override
					public void getCustomerView(final Window window,
							final AlertDialog dialog) {

						final EditText et_content = (EditText) window.findViewById(R.id.et_content);
						final Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
						final Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
						btn_confirm.setTextColor(Color.parseColor("#d2d2d3"));
						et_content.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s, int start, int before,
									int count) {
							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count,
									int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {
								// Only zero-length text counts as empty, so whitespace turns the
								// button active while validation still decides on confirm.
								boolean isEmpty = s.toString() != null & s.toString().length() == 0;
								if (isEmpty) {
									btn_confirm.setTextColor(Color.parseColor("#d2d2d3"));
								} else {
									btn_confirm.setTextColor(Color.parseColor("#157dfb"));
								}
							}
						});
						View.OnClickListener listener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.btn_cancel:
									customerDialog.dismissDlg();
									break;
								case R.id.btn_confirm:
									String email_content = et_content.getText().toString();
									if (StringUtil.validateEmail(email_content)) {
										customerDialog.dismissDlg();
										exportData(email_content);
									} else {
										toast("请填写有效邮箱地址");
									}
									break;
								default:
									break;
								}
							}
						};
						btn_confirm.setOnClickListener(listener);
						btn_cancel.setOnClickListener(listener);
					}
				});
				customerDialog.showDlg();
			}
		});
		return button;
	}

	@Override
	@OnClick({ R.id.btn_refresh, R.id.rb_custom })
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_refresh:
			pageNo = 1;
			getChannelListData();
			break;
		case R.id.rb_custom:
			// The first tap on the custom button with a saved range reloads through
			// onCheckedChanged, which clears isShowDate, so no dialog opens here. A tap while it
			// is already checked causes no check change and opens the dialog to edit the range.
			if ("CUSTOMER".equals(dateType) && isShowDate) {
				showDateSeleterDialog();
			}
			isShowDate = true;

			break;

		default:
			break;
		}
	}

	@OnRadioGroupCheckedChange(R.id.rg_date)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_custom:
			// A saved custom range is reused without asking again.
			if (!StringUtil.isNullOrEmpty(dateString)) {
				setTimeZone(dateString);
				isShowDate = false;
				pageNo = 1;
				// When isRefreshData is false, this change came from checkDate after a cancelled
				// dialog, so one load is skipped.
				if (isRefreshData) {
					dateType = "CUSTOMER";
					getChannelListData();
				} else {
					isRefreshData = true;
				}
			} else {
				// With no range yet, dateType stays as it was until the user picks dates.
				showDateSeleterDialog();
			}
			break;
		default:

			pageNo = 1;
			// Preset buttons map to their timeType through getDateType.
			dateType = getDateType(checkedId);
			setTimeZone("");
			if (isRefreshData) {
				getChannelListData();
			} else {
				isRefreshData = true;
			}
			break;
		}
	}

	/**
	 * Returns early while a dialog is showing. A picked range becomes a CUSTOMER query reloaded
	 * from page 1.
	 */
	private void showDateSeleterDialog() {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new DateSeleterDialog(this, getTimeZone());
		dialog.setDateEditInterface(new DateSeleterDialog.DateEditInterface() {
			@Override
			public void getDateString(String startTime, String endTime) {
				dateType = "CUSTOMER";
				pageNo = 1;
				startDate = startTime;
				endDate = endTime;
				// Builds the display text by swapping "-" for "/" in each date and joining the two
				// with "--".
				dateString = (startTime.replace("-", "/") + "--" + endTime.replace("-", "/"));
				setTimeZone(dateString);
				getChannelListData();
			}

			@Override
			public void colseDialog() {
				// Closing with no range re-checks the button for the current dateType. For
				// example, if dateType is CURR_WEEK and the dialog is cancelled, rb_week is
				// checked and the default branch of onCheckedChanged sees isRefreshData false, so
				// no request is sent.
				if (StringUtil.isNullOrEmpty(getTimeZone())) {
					isRefreshData = false;
				}
				checkDate(dateType);
			}
		});
	}

	/**
	 * An unknown type checks nothing and leaves the group as it is.
	 */
	private void checkDate(String dateType) {
		if ("CUSTOMER".equals(dateType)) {
			rb_custom.setChecked(true);
		} else if ("CURR_WEEK".equals(dateType)) {
			rb_week.setChecked(true);
		} else if ("CURR_MONTH".equals(dateType)) {
			rb_month.setChecked(true);
		} else if ("LAST_MONTH".equals(dateType)) {
			rb_last_month.setChecked(true);
		} else if ("LAST_3_MONTH".equals(dateType)) {
			rb_three_month.setChecked(true);
		} else if ("TODAY".equals(dateType)) {
			rb_this_today.setChecked(true);
		}

	}

	/**
	 * Intent extras can preset the range; a missing dateType falls back to CURR_WEEK. dateString
	 * is built only when both dates are present.
	 */
	private void initData() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			dateType = extras.getString("dateType", "CURR_WEEK");
			startDate = extras.getString("dateStart", "");
			endDate = extras.getString("dateEnd", "");
			if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
				dateString = (startDate.replace("-", "/") + "--" + endDate.replace("-", "/"));
			}
		}

		tv_unit.setText("单位:万元");
		checkDate(dateType);
		secondFormView.enableLoadMore(true);
		secondFormView.addLoadMoreListener(new MyVeritcalScrollView.OnBorderListener() {
			@Override
			public void onBottom() {
				// Each bottom reach asks for the next page with the same range.
				pageNo++;
				getChannelListData();
			}
		});

	}

	private void getChannelListData() {
		// When offline, shows the no-network layout and sends no request.
		if (!NetManager.INSTANCES.isNetworkAvailable(this)) {
			ll_top.setVisibility(View.GONE);
			layout_no_wifi_refresh.setVisibility(View.VISIBLE);
			no_message_view_layout.setVisibility(View.GONE);
			return;
		} else {
			ll_top.setVisibility(View.VISIBLE);
			layout_no_wifi_refresh.setVisibility(View.GONE);
			no_message_view_layout.setVisibility(View.GONE);
		}
		// Page 1 hides the table until the response arrives and re-enables load-more, which an
		// earlier haveLoadAllData may have turned off.
		if (pageNo == 1) {
			secondFormView.enableLoadMore(true);
			secondFormView.setVisibility(View.GONE);
		} else {
			secondFormView.setVisibility(View.VISIBLE);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise/statisticAgencyApi");
		map.put("messagename", "statisticAllAgency");
		map.put("timeType", dateType);
		// Start and end are sent for every type, not only CUSTOMER.
		map.put("startTime", startDate);
		map.put("endTime", endDate);
		map.put("pageNo", pageNo + "");
		map.put("pageSize", pageSize + "");
		NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<AgencySecResult>(AgencySecResult.class,
				new NetManager.NetResultCallBack<AgencySecResult>() {
					@Override
					public void onSuccess(final AgencySecResult result) {
						AgencySecData data = result.getData();
						if (data != null) {
							// Later pages append to list but pass only the new rows, with false;
							// page 1 passes the whole list with true.
							if (pageNo > 1) {
								list.addAll(data.getList());
								// The header array is picked by whether any row so far has an
								// employee number.
								boolean hasNumber = false;
								for (AgencySec roster : list) {
									if (!StringUtil.isNullOrEmpty(roster.getEmployee_no())) {
										hasNumber = true;
										break;
									}
								}
								secondFormView.setData(data.getList(),
										hasNumber ? titleStrings : titleStringsNoNumber, false,
										startDate, endDate, dateType);
							} else {
								list = data.getList();
								if (list == null) {
									list = new ArrayList<AgencySec>();
								}
								boolean hasNumber = false;
								for (AgencySec roster : list) {
									if (!StringUtil.isNullOrEmpty(roster.getEmployee_no())) {
										hasNumber = true;
										break;
									}
								}
								secondFormView.setData(list,
										hasNumber ? titleStrings : titleStringsNoNumber, true,
										startDate, endDate, dateType);
							}

							// An empty result shows the no-message view instead of the table.
							if (list == null || list.size() == 0) {
								secondFormView.setVisibility(View.GONE);
								no_message_view_layout.setVisibility(View.VISIBLE);
							} else {
								secondFormView.setVisibility(View.VISIBLE);
								no_message_view_layout.setVisibility(View.GONE);
							}
							tv_total_results.setText("总业绩:" + data.getTotalPerformanceConfirm());
							// Posted so it runs after the table has taken the new rows.
							// hasMorePage() equal to 1 ends the current load and keeps paging on;
							// any other value marks all data as loaded.
							secondFormView.post(new Runnable() {
								@Override
								public void run() {
									if (result.hasMorePage() == 1) {
										secondFormView.finishLoadMore();
									} else {
										secondFormView.haveLoadAllData();
									}
								}
							});
						} else {
							// With no data, the load-more state is ended and the rows are left
							// unchanged.
							secondFormView.finishLoadMore();
						}
					}

					@Override
					public void onFailure(int code, String errMsg) {
						// Only code -3000 shows the server's message; every failure shows the
						// no-network layout.
						if (code == -3000) {
							toast(errMsg);
						}
						layout_no_wifi_refresh.setVisibility(View.VISIBLE);
						ll_top.setVisibility(View.GONE);
						hideLoadingDialog();
					}
				}, this, true, false));
	}

	/*********************************************************
	 * 获取筛选类型
	 *********************************************************/
	private String getDateType(int id) {
		// Unknown ids, including the custom button, fall back to CURR_WEEK; the custom range is
		// handled in onCheckedChanged.
		String datetype = "CURR_WEEK";

		switch (id) {
		case R.id.rb_this_today:
			datetype = "TODAY";
			break;
		case R.id.rb_week:
			datetype = "CURR_WEEK";
			break;
		case R.id.rb_month:
			datetype = "CURR_MONTH";
			break;
		case R.id.rb_three_month:
			datetype = "LAST_3_MONTH";
			break;
		case R.id.rb_last_month:
			datetype = "LAST_MONTH";
			break;
		default:
			break;
		}
		return datetype;
	}
}
