/*
 * Shows paged estate statistics for a chosen period and lets the user have them exported by
 * e-mail. The period comes from a radio group of preset types or from a custom start and end range
 * picked in a date dialog. Each choice sets dateType and calls getStatisticsFromData, which posts
 * a request for ten rows per page; its reply fills the FormView and later pages are appended as
 * the list is scrolled to its bottom. The old* fields hold the selection as of the last paging
 * reset, so the first request after a period change starts again from page 1. The needNetFlag and
 * showFlag fields each suppress one extra request or picker when radio buttons are checked from
 * code or tapped in sequence.
 */
package com.evmeren.enterprice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.evmeren.enterprice.bean.performance.EsSecNetResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.FormView;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Description: 楼盘统计
 * 
 */
public class EstateStatisticsActivity extends BaseActivity {

	/**
	 * Period codes sent as the timeType request parameter; dateType always holds one of these and
	 * starts at the current week.
	 */
	private final String DATE_THIS_WEEK = "CURR_WEEK";
	private final String DATE_THIS_MONTH = "CURR_MONTH";
	private final String DATE_LAST_MONTH = "LAST_MONTH";
	private final String DATE_THREE_MONTH = "LAST_3_MONTH";
	private final String DATE_CUSTOM = "CUSTOMER";
	private final String DATE_TODAY = "TODAY";

	/**
	 * dateType is the period in force; oldDateType is the one current when paging was last reset,
	 * and the two are compared before each request to decide whether to restart at page 1.
	 */
	private String dateType = DATE_THIS_WEEK;
	private String oldDateType = DATE_THIS_WEEK;

	/**
	 * Custom range, empty until one is passed in through the extras or picked in the date dialog;
	 * the old pair plays the role of oldDateType for the custom case, and the picker's dismiss
	 * handler restores the range from it.
	 */
	private String startDate = "";
	private String  endDate = "";
	private String oldStartDate = "";
	private String oldEndDate = "";

	/**
	 * One-based page number sent as pageNo on the next request; raised after a reply that reports
	 * more pages and set back to 1 after the last page or on a reset.
	 */
	private int currentPage = 1;

	/**
	 * When false, the next checked change of the radio group updates dateType but sends no
	 * request; only the picker's dismiss handler clears it, and every checked change sets it back
	 * to true.
	 */
	private boolean needNetFlag = true;

	@ViewInject(R.id.tv_unit)
	private TextView tv_unit;

	@ViewInject(R.id.tv_total_performance)
	private TextView tv_total_performance;

	@ViewInject(R.id.rg_date)
	private RadioGroup rg_date;

	@ViewInject(R.id.rb_last_three_month)
	private RadioButton rb_last_three_month;

	@ViewInject(R.id.rb_last_month)
	private RadioButton rb_last_month;

	@ViewInject(R.id.rb_this_month)
	private RadioButton rb_this_month;

	@ViewInject(R.id.rb_this_week)
	private RadioButton rb_this_week;

	@ViewInject(R.id.rb_custom)
	private RadioButton rb_custom;

	@ViewInject(R.id.rb_this_today)
	private RadioButton rb_this_today;

	@ViewInject(R.id.fv_es)
	private FormView fv_es;

	@ViewInject(R.id.btn_refresh)
	private Button btn_refresh;

	@ViewInject(R.id.layout_no_wifi_refresh)
	private LinearLayout layout_no_wifi_refresh;

	@ViewInject(R.id.ll_container)
	private LinearLayout ll_container;

	@ViewInject(R.id.layout_no_data)
	private RelativeLayout layout_no_data;

	/**
	 * Cleared when tapping the custom button switches to a saved range, so the click handler that
	 * runs after the check change in the same tap does not also open the picker; onClick sets it
	 * back to true.
	 */
	private boolean showFlag = true;

	/**
	 * Kept so showDataPickerDialog can tell whether a picker is already showing.
	 */
	private DateSeleterDialog dateDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estate_statistics, "楼盘统计", true,
				initExportButton());
		// The refresh image resets paging to page 1 for the current period before fetching,
		// whereas btn_refresh keeps currentPage and so repeats the page that was last requested.
		setupRightImg(R.drawable.refresh_land, "", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initState();
				getStatisticsFromData();
			}
		});
		// Injection binds the annotated views and the onClick and onCheckedChanged handlers, so it
		// has to come before initData touches the views.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		// Extras use the same keys that jumpToInterface writes; checking a matching radio button
		// that is not yet checked runs onCheckedChanged, which can fetch that period's data.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			dateType = bundle.getString("dateType");
			oldDateType = dateType;
			startDate = bundle.getString("dateStart");
			endDate = bundle.getString("dateEnd");
			oldStartDate = startDate;
			oldEndDate = endDate;
			if (dateType.equals(DATE_THIS_WEEK)) {
				rb_this_week.setChecked(true);
			}else if (dateType.equals(DATE_THIS_MONTH)) {
				rb_this_month.setChecked(true);
			} else if (dateType.equals(DATE_LAST_MONTH)) {
				rb_last_month.setChecked(true);
			} else if (dateType.equals(DATE_THREE_MONTH)) {
				rb_last_three_month.setChecked(true);
			} else if (dateType.equals(DATE_CUSTOM)) {
				rb_custom.setChecked(true);
			}else if (dateType.equals(DATE_TODAY)) {
				rb_this_today.setChecked(true);
			}
		}

		// A bottom scroll requests the page in currentPage, which the previous reply has already
		// advanced; since that page is above 1, the reply is appended to the list.
		fv_es.enableLoadMore(true);
		fv_es.addLoadMoreListener(new MyVeritcalScrollView.OnBorderListener() {

			@Override
			public void onBottom() {
				fv_es.beginLoad();
				getStatisticsFromData();
			}
		});
	}

	@OnClick({ R.id.btn_refresh,R.id.rb_custom })
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		// On a radio button, the checked change runs before the click handler in the same tap.
		// Tapping custom while it is already the period opens the picker to edit the range; on the
		// tap that first selects it, onCheckedChanged has either fetched the saved range and
		// cleared showFlag or opened the picker itself, so no second picker opens here.
		switch (arg0.getId()) {
		case R.id.btn_refresh:
			getStatisticsFromData();
			break;
			
		case R.id.rb_custom:
			if(dateType == DATE_CUSTOM && showFlag){
				showDataPickerDialog();
			}
			showFlag = true;
			break;
		default:
			break;
		}
	}

	private void exportData(String emials) {
		// Asks the server to e-mail the statistics for the current period to the given address; a
		// custom period adds its start and end, as in the list request.
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("messagegroup", "enterprise/statisticEstateApi");
		paramMap.put("messagename", "statisticAllEstateExport");
		paramMap.put("timeType", dateType);
		paramMap.put("emails", emials);
		if (dateType.equals(DATE_CUSTOM)) {
			paramMap.put("startTime", startDate);
			paramMap.put("endTime", endDate);
		}
		
		NetManager.INSTANCES.doHttpPost(paramMap, new NetManager.NetRequestCallBack<BaseResult>(
				BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {

					@Override
					public void onFailure(int errorNo, String strMsg) {
						toast("发送失败，请稍后再试~");
					}

					@Override
					public void onSuccess(BaseResult result) {
						toast("导出成功");
					}
				},this,true,false));
	}

	/**
	 * Builds the export action shown at the right of the title bar; tapping it opens a dialog that
	 * asks for an e-mail address.
	 */
	private ActionRightButton initExportButton() {
		ActionRightButton rightBtn = new ActionRightButton(
				R.drawable.data_export);
		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				final CustomerDialog customerDialog = new CustomerDialog(
						EstateStatisticsActivity.this, R.layout.dialog_export);
				customerDialog
						.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {

							@Override
							public void getCustomerView(Window window,
									AlertDialog dialog) {

								final EditText et_content = (EditText) window
										.findViewById(R.id.et_content);
								final Button btn_cancel = (Button) window
										.findViewById(R.id.btn_cancel);
								final Button btn_confirm = (Button) window
										.findViewById(R.id.btn_confirm);

								// The confirm button starts grey because the field is empty; only
								// its colour changes, it stays clickable, and the address is
								// checked on confirm.
								btn_confirm.setTextColor(Color
										.parseColor("#d2d2d3"));
								// 监听editText输入
								et_content.addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(
											CharSequence s, int start,
											int before, int count) {
									}

									@Override
									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {

									}

									@Override
									public void afterTextChanged(Editable s) {
										// Grey while the field is empty, blue as soon as it holds
										// any text.
										if (s.toString() != null
												& s.toString().length() == 0) {
											btn_confirm.setTextColor(Color
													.parseColor("#d2d2d3"));
										} else {
											btn_confirm.setTextColor(Color
													.parseColor("#157dfb"));
										}
									}
								});
								View.OnClickListener btnClick = new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										switch (view.getId()) {
										case R.id.btn_cancel:
											customerDialog.dismissDlg();
											break;
										case R.id.btn_confirm:
											String email = et_content.getText()
													.toString();
											// An invalid address keeps the dialog open and shows a
											// hint; a valid one closes the dialog before the
											// export request is sent.
											if (StringUtil.validateEmail(email)) {
												customerDialog.dismissDlg();
												exportData(email);
											} else {
												toast("请填写有效邮箱地址");
											}
											break;
										default:
											break;
										}
									}
								};
								btn_confirm.setOnClickListener(btnClick);
								btn_cancel.setOnClickListener(btnClick);
							}
						});
				customerDialog.showDlg();
			}
		});
		return rightBtn;
	}

	@OnRadioGroupCheckedChange({ R.id.rg_date })
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// needShow is set only by the preset periods; the custom case decides for itself whether
		// to fetch.
		boolean needShow = false;
		switch (checkedId) {
		case R.id.rb_last_month:

			oldDateType = dateType;
			dateType = DATE_LAST_MONTH;
			setTimeZone("");
			needShow = true;
			break;

		case R.id.rb_last_three_month:
			oldDateType = dateType;
			dateType = DATE_THREE_MONTH;
			setTimeZone("");
			needShow = true;
			break;

		case R.id.rb_custom:

			// A saved custom range is reused at once: the label shows start--end with dashes
			// turned into slashes, and the request goes out regardless of needNetFlag. With no
			// range yet, the picker opens and dateType stays on the previous period, so dismissing
			// the picker without a pick lets its dismiss handler re-check the previous button.
			if(!TextUtils.isEmpty(startDate)){
				String timeZone = startDate.replace("-", "/")+"--"+endDate.replace("-", "/");
				setTimeZone(timeZone);
				oldDateType = dateType;
				dateType = DATE_CUSTOM;
				showFlag = false;
				getStatisticsFromData();
			}else {
				showDataPickerDialog();
			}

			break;

		case R.id.rb_this_month:
			oldDateType = dateType;
			dateType = DATE_THIS_MONTH;
			setTimeZone("");
			needShow = true;
			break;
		case R.id.rb_this_today:
			oldDateType = dateType;
			dateType = DATE_TODAY;
			setTimeZone("");
			needShow = true;
			break;
		// This case falls through into default, which only breaks.
		case R.id.rb_this_week:
			oldDateType = dateType;
			dateType = DATE_THIS_WEEK;
			setTimeZone("");
			needShow = true;
		default:
			break;
		}
		// A checked change made by the picker's dismiss handler arrives with needNetFlag false, so
		// restoring the previous button sends no request; resetting the flag afterwards limits the
		// skip to that one change.
		if (needShow) {
			if (needNetFlag) {
				getStatisticsFromData();
			}
		}
		needNetFlag = true;
	}

	/**
	 * 请求前初始化状态
	 * 
	 * @return void
	 */
	private void initState() {
		// Records the current period and range as the old values, so the next
		// getStatisticsFromData sees no change, and restarts paging at page 1 with loading more
		// enabled again.
		fv_es.enableLoadMore(true);
		currentPage = 1;
		oldStartDate = startDate;
		oldEndDate = endDate;
		oldDateType = dateType;
	}

	private void getStatisticsFromData() {

		// A new period, or a custom range whose start or end differs from the recorded one, resets
		// paging before the request is built, so pageNo is 1 and the reply replaces the list. For
		// example, after two pages of this week currentPage is 3; picking this month resets it to
		// 1.
		if (dateType != oldDateType
				|| (dateType.equals(DATE_CUSTOM) && (!startDate
						.equals(oldStartDate) || !endDate.equals(oldEndDate)))) {
			initState();
		}
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("messagegroup", "enterprise");
		hashMap.put("messagename", "statisticEstateApi/statisticAllEstate");
		hashMap.put("timeType", dateType);
		if (dateType == DATE_CUSTOM) {
			hashMap.put("startTime", startDate);
			hashMap.put("endTime", endDate);
		}
		hashMap.put("pageNo", currentPage + "");
		hashMap.put("pageSize", "10");
		NetManager.INSTANCES.doHttpPost(hashMap, new NetManager.NetRequestCallBack<EsSecNetResult>(
				EsSecNetResult.class,
				new NetManager.NetResultCallBack<EsSecNetResult>() {

					// Set by the cancel listener that onStart registers on the loading dialog.
					private boolean isCancel = false;

					private int currentCount = ++apiCount;

					@Override
					public void onFailure(int errorNo, String strMsg) {
						// Only failures with this error number show the server's message; every
						// failure shows the retry layout in place of the content.
						if (errorNo == -3000) {
							toast(strMsg);
						}
						layout_no_wifi_refresh.setVisibility(View.VISIBLE);
						ll_container.setVisibility(View.INVISIBLE);
						hideLoadingDialog();
					}

					@Override
					public void onSuccess(EsSecNetResult result) {
						// currentCount is the value of apiCount when this callback was created. A
						// reply is dropped, with only the loading dialog hidden, if the user
						// cancelled that dialog or if a later request has been made since.
						if (isCancel || currentCount < apiCount) {
							hideLoadingDialog();
							return;
						}
						// The total is set even when the page is empty. An empty first page
						// switches to the no-data layout, while an empty later page still goes to
						// setData.
						tv_total_performance.setText("总业绩:"
								+ result.getData().getTotalComfirmCommissionAmount());
						if (result.getData().getList().size() == 0
								&& currentPage == 1) {
							fv_es.setVisibility(View.INVISIBLE);
							layout_no_data.setVisibility(View.VISIBLE);
							hideLoadingDialog();
							return;
						}
						LogUtils.v("解析后的result is " + result.toString());
						fv_es.setVisibility(View.VISIBLE);
						// The second argument is true only for page 1, so the first page replaces
						// the rows and later pages are added to them.
						fv_es.setData(result.getData()
								.getList(),
								currentPage == 1 ? true : false, FormView.TYPE_ES_TWO);
						// Paging state is updated in a posted runnable, after the view has taken
						// the new rows. When more pages remain, currentPage moves on, for example
						// from 1 to 2, ready for the next bottom scroll; after the last page it
						// goes back to 1 and the form is told all data is loaded.
						fv_es.post(new Runnable() {

							@Override
							public void run() {
								if (result.hasMorePage() == 1) {
									currentPage++;
									fv_es.finishLoadMore();
								} else {
									currentPage = 1;
									fv_es.haveLoadAllData();
								}
								hideLoadingDialog();
							}
						});
					}

					@Override
					public void onStart() {
						super.onStart();
						// With no network this shows the retry layout and returns before the
						// loading dialog, so no cancel listener is registered for this request.
						if (!NetManager.INSTANCES
								.isNetworkAvailable(EstateStatisticsActivity.this)) {
							layout_no_wifi_refresh.setVisibility(View.VISIBLE);
							ll_container.setVisibility(View.INVISIBLE);
							return;
						}
						// Otherwise any earlier retry or no-data layout is hidden before the
						// loading dialog is shown.
						layout_no_wifi_refresh.setVisibility(View.INVISIBLE);
						layout_no_data.setVisibility(View.INVISIBLE);
						ll_container.setVisibility(View.VISIBLE);
						showLoadingDialog();
						addDialogDismiss(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface arg0) {
								isCancel = true;
							}
						});
					}
				},this,true,false));
	}

	// 显示日期选择Dialog
	private void showDataPickerDialog() {
		// A call made while the picker is showing does nothing, so at most one picker is open at a
		// time.
		if (dateDlg != null && dateDlg.isShowing()) {
			return;
		}
		// The picker opens on the current range, which is empty the first time.
		dateDlg = new DateSeleterDialog(this,startDate, endDate);
		dateDlg.setDateEditInterface(new DateSeleterDialog.DateEditInterface() {

			// 获取日期字符串
			@Override
			public void getDateString(String startTime, String endTime) {
				// The previous range is saved first, so the dismiss handler can restore it and an
				// unchanged custom range can be ignored. Picking the same range again while
				// already on custom sends nothing. Otherwise the label shows the range with
				// slashes, dateType becomes custom, and the changed type or range makes
				// getStatisticsFromData restart at page 1.
				oldStartDate = startDate;
				oldEndDate = endDate;
				startDate = startTime;
				endDate = endTime;
				if(dateType ==DATE_CUSTOM
						&& oldStartDate.equals(startDate)
						&& oldEndDate.equals(endDate)){
					return;
				}
				String timeZone = startDate.replace("-", "/")+"-"+endDate.replace("-", "/");
				setTimeZone(timeZone);
				oldDateType = dateType;
				dateType = DATE_CUSTOM;
				getStatisticsFromData();
			}

			@Override
			public void colseDialog() {
			}
		});
		dateDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				// If no range took effect, dateType is still the preset that was active before the
				// picker opened, while the radio group shows custom. Re-checking that preset's
				// button puts the group back, with needNetFlag false so its data is not fetched
				// again, and the range returns to the saved one.
				if(!dateType.equals(DATE_CUSTOM)){
					needNetFlag = false;
					if(dateType == DATE_THIS_WEEK){
						rb_this_week.setChecked(true);
					}else if (dateType == DATE_THIS_MONTH) {
						rb_this_month.setChecked(true);
					} else if (dateType == DATE_LAST_MONTH) {
						rb_last_month.setChecked(true);
					} else if (dateType == DATE_THREE_MONTH) {
						rb_last_three_month.setChecked(true);
					}else if(dateType == DATE_TODAY){
						rb_this_today.setChecked(true);
					}
					startDate = oldStartDate;
					endDate = oldEndDate;
				}
			}
		});
	}

	/**
	 * 
	 * 描述：带数据跳转
	 * 
	 * @param cls
	 * @param houseId
	 * @param houseName
	 * @return void
	 */
	public <T> void jumpToInterface(Class<T> cls, String houseId,
			String houseName) {

		// Passes the current period and range together with the chosen house, using the same keys
		// that initData reads back.
		Bundle bundle = new Bundle();
		bundle.putString("dateType", dateType);
		bundle.putString("dateStart", startDate);
		bundle.putString("dateEnd", endDate);
		bundle.putString("houseId", houseId);
		bundle.putString("houseName", houseName);
		super.jumpToInterface(cls, bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
