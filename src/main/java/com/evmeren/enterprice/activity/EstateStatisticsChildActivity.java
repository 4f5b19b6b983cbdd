/*
 * Shows paged statistics for one estate over a selectable period, with an email export and a
 * summary dialog. onCreate reads the intent extras, builds the title-bar buttons and injects
 * views. initData then copies the extras into the period and date fields and checks the matching
 * radio button. Radio changes, the date picker, refresh and load-more all go through
 * getStatisticsFromData. That method restarts at page 1 when the period changes, and its callback
 * advances currentPage. The fields dateType, startDate and endDate, their old copies, and
 * needNetFlag and showFlag are shared state that these handlers read and overwrite in turn.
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
import com.evmeren.enterprice.bean.DetailData;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.performance.EsThirdNetResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.FormView;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.evmeren.enterprice.view.StatistDetailDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个楼盘详情
 * 
 */
public class EstateStatisticsChildActivity extends BaseActivity {

	/**
	 * Filled from the intent extras only when still null. It must then hold houseName, houseId,
	 * dateType, dateStart and dateEnd, since getString is called on it directly.
	 */
	Bundle bundle;
	@ViewInject(R.id.rb_this_today)
	private RadioButton rb_this_today;
	@ViewInject(R.id.rb_this_week)
	private RadioButton rb_this_week;
	@ViewInject(R.id.rb_this_month)
	private RadioButton rb_this_month;
	@ViewInject(R.id.rb_last_month)
	private RadioButton rb_last_month;
	@ViewInject(R.id.rb_last_three_month)
	private RadioButton rb_last_three_month;
	@ViewInject(R.id.rb_custom)
	private RadioButton rb_custom;
	@ViewInject(R.id.layout_no_wifi_refresh)
	private LinearLayout layout_no_wifi_refresh;
	@ViewInject(R.id.ll_container)
	private LinearLayout ll_container;
	@ViewInject(R.id.layout_no_data)
	private RelativeLayout layout_no_data;
	@ViewInject(R.id.tv_unit)
	private TextView tv_unit;

	/**
	 * Kept so that showDataPickerDialog can refuse to open a second picker while one is showing.
	 */
	private DateSeleterDialog dateDlg;
	@ViewInject(R.id.fv_es)
	private FormView fv_es;

	@ViewInject(R.id.btn_refresh)
	private Button btn_refresh;
	@ViewInject(R.id.rg_date)
	private RadioGroup rg_date;
	/**
	 * Created on the first detail click and reused afterwards through updateData.
	 */
	private StatistDetailDialog detailDialog;

	/**
	 * 当前页面的时间类型
	 */
	private final String DATE_THIS_WEEK = "CURR_WEEK";
	private final String DATE_THIS_MONTH = "CURR_MONTH";
	private final String DATE_LAST_MONTH = "LAST_MONTH";
	private final String DATE_THREE_MONTH = "LAST_3_MONTH";
	private final String DATE_CUSTOM = "CUSTOMER";
	private final String DATE_TODAY = "TODAY";
	/**
	 * dateType is sent as timeType. oldDateType is compared with it in getStatisticsFromData, and
	 * a difference resets paging to page 1.
	 */
	private String dateType = DATE_THIS_WEEK;
	private String oldDateType = DATE_THIS_WEEK;

	/**
	 * Only sent when the period is CUSTOMER. The old copies let the picker's dismiss listener roll
	 * back a cancelled choice and let getStatisticsFromData detect a changed range.
	 */
	private String startDate = "";
	private String endDate = "";
	private String oldStartDate = "";
	private String oldEndDate = "";
	/**
	 * One-based page number. onSuccess advances it while the server reports more pages, and it
	 * returns to 1 on reset or once all pages are loaded.
	 */
	private int currentPage = 1;
	/**
	 * These three are overwritten by every accepted response and shown by the detail dialog; they
	 * stay null until the first one arrives.
	 */
	private String turnoverCount;
	private String turnoverMoney;
	private String totalPerformance;
	/**
	 * Android runs a RadioButton's checked change before its click listener. So when
	 * onCheckedChanged already loads a saved custom range, it clears this flag and the click that
	 * follows on rb_custom skips the picker. A second tap on the already-checked button fires no
	 * check change, so it opens the picker.
	 */
	private boolean showFlag = true;
	/**
	 * Cleared by the picker's dismiss listener before it re-checks the previous button, so that
	 * programmatic check does not trigger a reload.
	 */
	private boolean needNetFlag = true;
	private String houseId;
	private List<DetailData> datas;
	private String filterName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (bundle == null) {
			bundle = getIntent().getExtras();
		}
		// BaseActivity overload that takes the title and two right-hand action buttons, so both
		// buttons must be built before this call.
		setContentView(R.layout.activity_estate_statistics_child,
				bundle.getString("houseName"), true, initExportButton(),
				initActionDetailRightButton());
		// Manual refresh first snapshots the current period through initState, which puts paging
		// back on page 1 before reloading.
		setupRightImg(R.drawable.refresh, "", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initState();
				getStatisticsFromData();
			}
		});
		// Injection must come before initData, which touches the injected radio buttons and fv_es.
		ViewUtils.inject(this);
		initData(bundle);

	}

	/**
	 * Posts an export request for the current period and estate to the given address. The outcome
	 * is only reported with a toast.
	 */
	private void exportData(String emails) {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise/statisticEstateApi");
		map.put("messagename", "statisticOneEstateExport");
		map.put("timeType", dateType);
		map.put("emails", emails);
		// Only the custom period carries explicit start and end times; the other periods send just
		// timeType.
		if (dateType.equals("CUSTOMER")) {
			map.put("startTime", startDate);
			map.put("endTime", endDate);
		}
		map.put("estateId", houseId);

		NetManager.NetRequestCallBack<BaseResult> netRequestCallBack = new NetManager.NetRequestCallBack<BaseResult>(
				BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {

					@Override
					public void onSuccess(BaseResult result) {
						toast("导出成功");
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						toast("发送失败，请稍后再试~");
					}
				}, this, true, false);

		NetManager.INSTANCES.doHttpPost(map, netRequestCallBack);

	}

	/**
	 * 初始化导出功能
	 */
	private ActionRightButton initExportButton() {
		ActionRightButton infoButton = new ActionRightButton(
				R.drawable.data_export);
		infoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog's views only exist once its window is created, so they are wired
				// inside this callback.
				final CustomerDialog customerDialog = new CustomerDialog(
						EstateStatisticsChildActivity.this,
						R.layout.dialog_export);
				customerDialog
						.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
							@Override
							public void getCustomerView(final Window window,
									final AlertDialog alertDialog) {
								final EditText et_content = (EditText) window
										.findViewById(R.id.et_content);
								Button btn_cancel = (Button) window
										.findViewById(R.id.btn_cancel);
								final Button btn_confirm = (Button) window
										.findViewById(R.id.btn_confirm);
								// The confirm colour is only a hint: grey while empty, blue once
								// text is entered. The button stays clickable, and its click
								// handler does the real check.
								btn_confirm.setTextColor(Color
										.parseColor("#d2d2d3"));

								et_content
										.addTextChangedListener(new TextWatcher() {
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
											public void afterTextChanged(
													Editable s) {
												if (s.toString() != null
														& s.toString().length() == 0) {
													btn_confirm
															.setTextColor(Color
																	.parseColor("#d2d2d3"));
												} else {
													btn_confirm
															.setTextColor(Color
																	.parseColor("#157dfb"));

												}
											}
										});

								View.OnClickListener onClickListener = new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										switch (v.getId()) {
										case R.id.btn_cancel:
											customerDialog.dismissDlg();

											break;
										// Only a valid address dismisses the dialog and starts the
										// export; an invalid one keeps the dialog open and shows a
										// toast.
										case R.id.btn_confirm:
											String content = et_content
													.getText().toString();
											if (StringUtil
													.validateEmail(content)) {
												customerDialog.dismissDlg();
												exportData(content);
											} else {
												toast("请填写有效邮箱地址");
											}
											break;
										}
									}
								};
								btn_confirm.setOnClickListener(onClickListener);
								btn_cancel.setOnClickListener(onClickListener);
							}
						});
				customerDialog.showDlg();

			}
		});
		return infoButton;
	}

	private ActionRightButton initActionDetailRightButton() {
		ActionRightButton infoButton = new ActionRightButton(
				R.drawable.detail_land);
		infoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rebuilt on every click so that the dialog shows the values of the latest
				// response. The four parallel arrays are indexed together and must keep the same
				// length.
				datas = new ArrayList<DetailData>();
				int imgReses[] = new int[] { R.drawable.shop_name, // 楼盘
						R.drawable.total, // 总业绩
						R.drawable.bargain_acount, // 成交套数
						R.drawable.bargain_money }; // 成交金额
				String[] names = new String[] { filterName, //楼盘
						"总业绩（万元）", //总业绩  万元
						"成交套数（套）", //成交套数  套
						"成交金额（万元）" }; // 成交金额  万元
				// The estate row leaves its value empty because its name is already the label.
				String[] values = new String[] {
						"", //楼盘
						totalPerformance, //总业绩
						turnoverCount, //成交套数
						turnoverMoney }; //成交金额
				for (int i = 0; i < imgReses.length; i++) {
					DetailData d = new DetailData();
					d.setHeadIcon(imgReses[i]);
					d.setName(names[i]);
					d.setValue(values[i]);
					datas.add(d);
				}
				if (detailDialog == null) {
					detailDialog = new StatistDetailDialog(
							EstateStatisticsChildActivity.this, datas);
				} else {
					detailDialog.updateData(datas);
				}
				detailDialog.show();
			}
		});
		return infoButton;
	}

	/**
	 * Copies the extras into both the current and the old fields, so the first request sees no
	 * period change. An unrecognised dateType leaves every radio button unchecked.
	 */
	private void initData(Bundle bundle2) {
		if (bundle2 != null) {
			this.dateType = bundle2.getString("dateType");
			this.oldDateType = dateType;
			this.startDate = bundle2.getString("dateStart");
			this.endDate = bundle2.getString("dateEnd");
			this.houseId = bundle2.getString("houseId");
			oldStartDate = startDate;
			oldEndDate = endDate;
			this.filterName = bundle2.getString("houseName");
			if (dateType.equals(DATE_THIS_WEEK)) {
				rb_this_week.setChecked(true);
			} else if (dateType.equals(DATE_THIS_MONTH)) {
				rb_this_month.setChecked(true);
			} else if (dateType.equals(DATE_LAST_MONTH)) {
				rb_last_month.setChecked(true);
			} else if (dateType.equals(DATE_THREE_MONTH)) {
				rb_last_three_month.setChecked(true);
			} else if (dateType.equals(DATE_CUSTOM)) {
				rb_custom.setChecked(true);
			} else if (dateType.equals(DATE_TODAY)) {
				rb_this_today.setChecked(true);
			}
		}
		// Reaching the bottom requests currentPage, which onSuccess has already moved on to the
		// next page.
		fv_es.enableLoadMore(true);
		fv_es.addLoadMoreListener(new MyVeritcalScrollView.OnBorderListener() {
			@Override
			public void onBottom() {
				fv_es.beginLoad();
				// 执行加载操作
				getStatisticsFromData();
			}
		});
	}

	@Override
	@OnClick({ R.id.btn_refresh, R.id.rb_custom })
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rb_custom:
			// 选中自定义后，修改标志，弹出选择日期框
			if (dateType == DATE_CUSTOM && showFlag) {
				// The picker opens only when custom was already the active period and this tap did
				// not just load a saved range.
				showDataPickerDialog();
			}
			showFlag = true;
			break;
		case R.id.btn_refresh:
			// Retries the same page without initState, so paging continues where it stopped.
			getStatisticsFromData();
			break;

		}
	}

	@OnRadioGroupCheckedChange({ R.id.rg_date })
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the preset periods set this flag; the custom branch loads or opens the picker by
		// itself.
		boolean getNetFlag = false;
		switch (checkedId) {
		case R.id.rb_this_today:
			oldDateType = dateType;
			dateType = DATE_TODAY;
			// Preset periods pass an empty label to setTimeZone, while the custom branch passes
			// the formatted range.
			setTimeZone("");
			getNetFlag = true;
			break;
		case R.id.rb_this_week:
			oldDateType = dateType;
			dateType = DATE_THIS_WEEK;
			setTimeZone("");
			getNetFlag = true;
			break;
		case R.id.rb_this_month:
			oldDateType = dateType;
			dateType = DATE_THIS_MONTH;
			setTimeZone("");
			getNetFlag = true;
			break;
		case R.id.rb_last_month:
			oldDateType = dateType;
			dateType = DATE_LAST_MONTH;
			setTimeZone("");
			getNetFlag = true;
			break;
		case R.id.rb_last_three_month:
			oldDateType = dateType;
			dateType = DATE_THREE_MONTH;
			setTimeZone("");
			getNetFlag = true;
			break;
		case R.id.rb_custom:
			// A range is already saved: the dashes in its dates are shown as slashes joined by
			// "--", and it is loaded directly. Without a saved range the picker opens and dateType
			// stays unchanged until a range is confirmed.
			if (!TextUtils.isEmpty(startDate)) {
				String tempStartDate = startDate.replace("-", "/");
				String tempEndDate = endDate.replace("-", "/");
				setTimeZone(tempStartDate + "--" + tempEndDate);
				oldDateType = dateType;
				dateType = DATE_CUSTOM;
				showFlag = false;
				getStatisticsFromData();
			} else {
				showDataPickerDialog();
			}
			break;
		}
		if (getNetFlag) {
			if (needNetFlag) {
				getStatisticsFromData();
			}
		}
		// Restored after every change, so only the single programmatic check from the dismiss
		// listener is skipped.
		needNetFlag = true;
	}

	/**
	 * Snapshots the current period and dates as the old values, so the next getStatisticsFromData
	 * call sees no change and keeps paging.
	 */
	private void initState() {
		fv_es.enableLoadMore(true);
		currentPage = 1;
		oldStartDate = startDate;
		oldEndDate = endDate;
		oldDateType = dateType;
	}

	private void getStatisticsFromData() {
		// For example, moving from page 3 of this week to this month leaves oldDateType on the
		// week, so paging resets to page 1 before the request. A custom range with new dates
		// resets the same way.
		if (dateType != oldDateType
				|| (dateType.equals(DATE_CUSTOM) && (!startDate
						.equals(oldStartDate) || !endDate.equals(oldEndDate)))) {
			initState();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise");
		map.put("messagename",
				"statisticEstateApi/statisticOneEstate");
		map.put("timeType", dateType);
		if (dateType == "CUSTOMER") {
			map.put("startTime", startDate);
			map.put("endTime", endDate);
		}
		map.put("estateId", houseId);
		map.put("page", currentPage + "");
		// Fixed page size of 10, matching the page counter advanced in onSuccess.
		map.put("pageSize", "10");
		NetManager.NetRequestCallBack<EsThirdNetResult> netRequestCallBack = new NetManager.NetRequestCallBack<EsThirdNetResult>(
				EsThirdNetResult.class,
				new NetManager.NetResultCallBack<EsThirdNetResult>() {
					private boolean isCancel = false;
					// Each callback captures its own value of the incremented shared counter, so
					// onSuccess can tell whether a newer request has started since.
					private int currentCount = ++apiCount;

					public void onStart() {
						// With no network it shows the retry layout and returns early, without the
						// loading dialog and without calling super.onStart.
						if (!NetManager.INSTANCES
								.isNetworkAvailable(EstateStatisticsChildActivity.this)) {
							toast("网络异常");
							layout_no_wifi_refresh.setVisibility(View.VISIBLE);
							ll_container.setVisibility(View.INVISIBLE);
							return;
						}
						layout_no_wifi_refresh.setVisibility(View.INVISIBLE);
						layout_no_data.setVisibility(View.INVISIBLE);

						ll_container.setVisibility(View.VISIBLE);
						showLoadingDialog();
						// Cancelling the loading dialog marks this request, so its late response
						// is discarded.
						addDialogDismiss(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								isCancel = true;
							}
						});
						super.onStart();
					};

					@Override
					public void onSuccess(final EsThirdNetResult result) {
						// Responses are dropped if the loading dialog was cancelled, or if another
						// request advanced apiCount after this callback captured it, so only the
						// newest request's data is applied.
						if (isCancel || currentCount < apiCount) {
							return;
						}
						turnoverCount = result.getData().getTotalSignCnt();
						turnoverMoney = result.getData().getTotalSignAmount();
						totalPerformance = result.getData().getTotalComfirmCommissionAmount();
						int size = result.getData().getList().size();
						// An empty first page shows the no-data layout. An empty later page falls
						// through and is passed to the form like any other page.
						if (size == 0) {
							if (currentPage == 1) {
								fv_es.setVisibility(View.INVISIBLE);
								layout_no_data.setVisibility(View.VISIBLE);
								hideLoadingDialog();
								return;
							}
						}
						LogUtils.v("解析后的result is " + result.toString());
						fv_es.setVisibility(View.VISIBLE);
						fv_es.setData(result.getData().getList(),
								currentPage == 1 ? true : false, FormView.TYPE_ES_THREE);

						// Posted so the paging state is updated and the dialog hidden after the
						// view work already queued on fv_es.
						fv_es.post(new Runnable() {
							@Override
							public void run() {
								// Any value other than 1 means no more pages: currentPage goes
								// back to 1 and the form is marked fully loaded.
								if (result.hasMorePage() == 1) {
									currentPage += 1;
									fv_es.finishLoadMore();
								} else {
									currentPage = 1;
									fv_es.haveLoadAllData();// 设置加载完成
								}
								hideLoadingDialog();
							}
						});

					};

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// Only error code -3000 shows the server's message; every failure shows
						// the retry layout.
						if(errorCode == -3000){
							toast(errorMessage);	
						}
						layout_no_wifi_refresh.setVisibility(View.VISIBLE);
						ll_container.setVisibility(View.INVISIBLE);
						hideLoadingDialog();
					}
				}, this, true, false);

		NetManager.INSTANCES.doHttpPost(map, netRequestCallBack);
	}

	private void showDataPickerDialog() {
		if (dateDlg != null && dateDlg.isShowing()) {
			return;
		}
		// Prefilled with the current range, and replaced on each call once the previous picker is
		// closed.
		dateDlg = new DateSeleterDialog(this, startDate, endDate);
		dateDlg.setDateEditInterface(new DateSeleterDialog.DateEditInterface() {
			@Override
			public void getDateString(String startString, String endString) {
				// Snapshotted before being overwritten, so the dismiss listener can restore them.
				oldStartDate = startDate;
				oldEndDate = endDate;
				startDate = startString;
				endDate = endString;
				// Confirming the same custom range again changes nothing and sends no request.
				if (dateType == "CUSTOMER" && oldStartDate.equals(startDate)
						&& oldEndDate.equals(endDate)) {
					return;
				}
				// 日期分隔符换成斜杠后显示
				String tempStartDate = startDate.replace("-", "/");
				String tempEndDate = endDate.replace("-", "/");
				setTimeZone(tempStartDate + "--" + tempEndDate);
				oldDateType = dateType;
				dateType = DATE_CUSTOM;
				// The changed period or dates make getStatisticsFromData restart from page 1.
				getStatisticsFromData();

			}

			@Override
			public void colseDialog() {
			}
		});
		dateDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Confirming a range has already switched to CUSTOMER, so there is nothing to
				// undo.
				if (dateType.equals("CUSTOMER")) {
					return;
				}
				// Otherwise the picker was closed while a preset was active, but the tap had
				// already checked rb_custom. The previous preset is re-checked without a reload,
				// and the dates are rolled back.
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
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
