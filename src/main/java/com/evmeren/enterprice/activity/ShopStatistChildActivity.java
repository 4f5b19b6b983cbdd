/*
 * Shows one shop's performance statistics for a chosen period: headline totals plus a list that
 * loads ten rows per page, with buttons to email an export and to show a summary dialog. The
 * extras carry the period, shop id and shop name. initData checks the matching radio button, and a
 * check change in the group can lead to getStatisticsFromData. dateType, startDate and endDate
 * hold the current period, and their old* copies hold the previous one. getStatisticsFromData
 * compares the two and restarts at page 1 via initState when the period changed. needNetFlag and
 * showFlag stop duplicate requests and stop the date picker reopening when radio buttons are
 * checked from code.
 */
package com.evmeren.enterprice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.evmeren.enterprice.bean.performance.ShopThirdNetResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.DateChoicePopupWindow;
import com.evmeren.enterprice.view.DateSeleterDialog;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.evmeren.enterprice.view.ShopFormView;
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

public class ShopStatistChildActivity extends BaseActivity {

	@ViewInject(R.id.rg_date)
	private RadioGroup rg_date;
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

	@ViewInject(R.id.btn_refresh)
	private Button btn_refresh;
	@ViewInject(R.id.layout_no_wifi_refresh)
	private LinearLayout layout_no_wifi_refresh;
	@ViewInject(R.id.layout_no_data)
	private RelativeLayout layout_no_data;
	@ViewInject(R.id.ll_container)
	private LinearLayout ll_container;

	@ViewInject(R.id.tv_total_performance)
	private TextView tv_total_performance;
	@ViewInject(R.id.tv_unit)
	private TextView tv_unit;
	@ViewInject(R.id.fv_es)
	private ShopFormView fv_es;

	private DateSeleterDialog dateDlg;
	/**
	 * These strings are sent unchanged as the timeType request parameter; dateType always holds
	 * one of them.
	 */
	private final String DATE_THIS_WEEK = "CURR_WEEK";
	private final String DATE_THIS_MONTH = "CURR_MONTH";
	private final String DATE_LAST_MONTH = "LAST_MONTH";
	private final String DATE_THREE_MONTH = "LAST_3_MONTH";
	private final String DATE_CUSTOM = "CUSTOMER";
	private final String DATE_TODAY = "TODAY";
	private String dateType = DATE_THIS_WEEK;
	/**
	 * The period used before the latest change; getStatisticsFromData compares it with dateType to
	 * decide whether paging starts over.
	 */
	private String oldDateType = DATE_THIS_WEEK;
	/**
	 * The custom range, filled from the extras or the date picker; it is sent only when dateType
	 * is custom.
	 */
	private String startDate = "";
	private String endDate = "";
	/**
	 * The previous custom range, used to detect a changed range and restored when the picker
	 * closes without a custom range in effect.
	 */
	private String oldStartDate = "";
	private String oldEndDate = "";
	private DateChoicePopupWindow window;
	private String shopId;
	private String filterName;
	private String turnoverCount;// 成交套数

	private String turnoverMoney;// 成交金额
	private String totalPerformance;// 总业绩

	private List<DetailData> datas;
	/**
	 * The 1-based page sent as pageNo; it advances after a page that reports more data and returns
	 * to 1 otherwise or on a period change.
	 */
	private int currentPage = 1;
	/**
	 * The picker's dismiss listener sets this false so re-checking the previous preset from code
	 * does not refetch; onCheckedChanged sets it back to true after every call.
	 */
	private boolean needNetFlag = true;
	/**
	 * onCheckedChanged sets this false when it selects an existing custom range, so the click on
	 * that same button does not also open the picker.
	 */
	private boolean showFlag = true;
	private StatistDetailDialog detailDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras =getIntent().getExtras();
		// The extras are used without a null check, so this activity must be started with extras
		// such as those jumpToInterface builds.
		setContentView(R.layout.activity_shop_statist_child, extras.getString("shopName"), true,initExportButton(),initActionDetailRightButton());
		setupRightImg( R.drawable.refresh, "", new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The refresh image resets paging to page 1 and marks the current period as
				// already seen, so the list reloads from the start.
				initState();
				getStatisticsFromData();	
			}
		});
		
		// 将Activity注入到框架中，之后使用框架中自带的方法，R文件中的id如果用错误的编译器会直接编译错
		ViewUtils.inject(this);
		// This must follow ViewUtils.inject because initData uses the injected views.
		initData(extras);
	}
	//仪表盘
	private ActionRightButton initActionDetailRightButton() {
		// When tapped, builds four index-aligned rows from the three arrays. The first row is a
		// header with the shop name and an empty value, and the values are the totals from the
		// last successful response (null before any).
		ActionRightButton button = new ActionRightButton(R.drawable.detail_land);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				datas = new ArrayList<DetailData>();
				int[] headIcons  = new int[]{R.drawable.shop_name,R.drawable.total,R.drawable.bargain_acount,R.drawable.bargain_money};
				String names[] = new String[]{filterName,"总业绩（万元）","成交套数（套）","成交金额（万元）"};
				String values[] = new String[]{"",totalPerformance,turnoverCount,turnoverMoney};
				
				for (int i = 0; i < headIcons.length; i++) {
					DetailData d = new DetailData();
					d.setHeadIcon(headIcons[i]);
					d.setName(names[i]);
					d.setValue(values[i]);
					datas.add(d);
				}
				
				// The dialog is created once and then refreshed with updateData, so repeated taps
				// reuse one instance.
				if (detailDialog == null) {
					detailDialog = new StatistDetailDialog(ShopStatistChildActivity.this, datas);
				}else {
					detailDialog.updateData(datas);
				}
				detailDialog.show();
			}
		});
		return button;
	}
	
	//发送到邮箱
	private void exportData(String emails){
		// Uses the same period parameters as the statistics request but without paging; the
		// isAgencyShop extra chooses the export message name.
		Map<String, String> js = new HashMap<String, String>();
		js.put("messagegroup", "enterprise/statisticOrgApi");
		if (null != getIntent().getExtras() && getIntent().getExtras().getBoolean("isAgencyShop")) {
			js.put("messagename", "statisticOrgExport");
		}else {
			js.put("messagename", "statisticAutoOrgExcel");
		}
		js.put("timeType", dateType);
		js.put("emails", emails);
		// Only a custom period sends explicit start and end times.
		if (dateType.equals("CUSTOMER")) {
			js.put("startTime", startDate);
			js.put("endTime", endDate);
		}
		js.put("orgId", shopId);
		NetManager.INSTANCES
				.doHttpPost(
						js,
						new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class,
								new NetManager.NetResultCallBack<BaseResult>() {
									@Override
									public void onSuccess(BaseResult result) {
										toast("导出成功");
									}

									@Override
									public void onFailure(int errorNo,
											String strMsg) {
										toast("发送失败，请稍后再试~");
									}
								}, this, true, false));
	}
		
		/**
		 * Opens a dialog with an email field; confirming a valid address closes it and calls
		 * exportData.
		 */
		private ActionRightButton initExportButton(){
			ActionRightButton button = new ActionRightButton(R.drawable.data_export);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final CustomerDialog customerDialog = new CustomerDialog(ShopStatistChildActivity.this, R.layout.dialog_export);
					customerDialog.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
						
						@Override
						public void getCustomerView(Window window , AlertDialog dialog) {
							final EditText et_content = (EditText) window.findViewById(R.id.et_content);
							final Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
							final Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
							// Confirm starts grey because the field is empty; the colour is only a
							// hint and the button stays clickable.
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
									// grey out the confirm button while the input is empty
									if ((s.toString()!=null)&(s.toString().length() ==0)) {
										btn_confirm.setTextColor(Color.parseColor("#d2d2d3"));
									}else {
										btn_confirm.setTextColor(Color.parseColor("#157dfb"));
									}
								}
							});
									
							
							View.OnClickListener clickListener = new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									switch (v.getId()) {
									case R.id.btn_cancel:
										customerDialog.dismissDlg();
										break;
									case R.id.btn_confirm:
										String email = et_content.getText().toString();
										// An invalid address keeps the dialog open and shows a
										// toast instead of sending.
										if (StringUtil.validateEmail(email)) {
											customerDialog.dismissDlg();
											exportData(email);
										}else {
											toast("请填写有效邮箱地址");
										}
										break;

									default:
										break;
									}
								}
							};
							btn_confirm.setOnClickListener(clickListener);
							btn_cancel.setOnClickListener(clickListener);
						}
					});
					customerDialog.showDlg();
				}
			});
			return button;
		}

	/**
	 * Restores the period passed by the caller and checks the matching radio button. A missing
	 * dateType makes getString return null, and the equals call below would then throw.
	 */
	private void initData(Bundle bundle) {
		if (bundle != null) {
			dateType = bundle.getString("dateType");
			oldDateType = dateType;
			startDate = bundle.getString("dateStart");
			endDate = bundle.getString("dateEnd");
			shopId = bundle.getString("shopId");
			filterName = bundle.getString("shopName");
			
			if (dateType.equals(DATE_THIS_WEEK)) {
				rb_this_week.setChecked(true);
			}else if (dateType.equals(DATE_THIS_MONTH)) {
				rb_this_month.setChecked(true);
			}else if (dateType.equals(DATE_LAST_MONTH)) {
				rb_last_month.setChecked(true);
			}else if (dateType.equals(DATE_THREE_MONTH)) {
				rb_last_three_month.setChecked(true);
			}else if (dateType.equals(DATE_CUSTOM)) {
				rb_custom.setChecked(true);
			}else if (dateType.equals(DATE_TODAY)) {
				rb_this_today.setChecked(true);
			}
		}
		
		fv_es.enableLoadMore(true);
		// Reaching the bottom of the form shows its loading state and requests currentPage, which
		// the previous response already advanced.
		fv_es.addLoadMoreListener(new MyVeritcalScrollView.OnBorderListener() {
			
			@Override
			public void onBottom() {
				fv_es.beginLoad();
				getStatisticsFromData();
			}
		});
	}

	@OnClick({R.id.rb_custom, R.id.btn_refresh})
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_refresh:
			getStatisticsFromData();
			break;
		// 自定义时间段
		case R.id.rb_custom:
			// Opens the picker only when the custom range is already active and this click did not
			// just select it. Resetting showFlag afterwards lets a later tap on the checked button
			// open the picker.
			if (DATE_CUSTOM.equals(dateType) && showFlag) {
				showDataPickerDialog();
			}
			showFlag  = true;
			break;
		default:
			break;
		}
	}
	
	@OnRadioGroupCheckedChange(R.id.rg_date)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean netFlag = false;
		switch (checkedId) {
		case R.id.rb_this_today:
			// Each preset records the previous type, clears the range label, and asks for a fetch
			// at the end of the method.
			oldDateType = dateType;
			dateType = DATE_TODAY;
			netFlag = true;
			setTimeZone("");
			break;
		case R.id.rb_this_week:
			oldDateType = dateType;
			netFlag = true;
			dateType = DATE_THIS_WEEK;
			setTimeZone("");
			break;
		case R.id.rb_this_month:
			oldDateType = dateType;
			netFlag = true;
			dateType = DATE_THIS_MONTH;
			setTimeZone("");
			break;
		case R.id.rb_last_month:
			oldDateType = dateType;
			netFlag = true;
			dateType = DATE_LAST_MONTH;
			setTimeZone("");
			break;
		case R.id.rb_last_three_month:
			oldDateType = dateType;
			netFlag = true;
			dateType = DATE_THREE_MONTH;
			setTimeZone("");
			break;
		case R.id.rb_custom:
			if (!TextUtils.isEmpty(startDate)) {
				// Reusing a stored range shows it with "/" instead of "-" and the two dates joined
				// by "--", then fetches at once; netFlag stays false so no second request follows.
				setTimeZone(startDate.replace("-", "/") + "--" + endDate.replace("-", "/"));
				oldDateType = dateType;
				dateType = DATE_CUSTOM;
				showFlag = false;
				getStatisticsFromData();
			} else {
				// With no stored range the picker opens instead, and its callback does the fetch.
				netFlag = false;
				showDataPickerDialog();
			}
			break;

		default:
			break;
		}
		// needNetFlag is false only right after the picker's dismiss listener restored a preset.
		if (netFlag && needNetFlag ) {
			getStatisticsFromData();
		}
		needNetFlag = true;
	}
	
	private void initState(){
		// Records the current period as the old one, so the next getStatisticsFromData call sees
		// no change and keeps paging.
		fv_es.enableLoadMore(true);
		currentPage = 1;
		oldStartDate = startDate;
		oldEndDate = endDate;
		oldDateType = dateType;
	} 

	private void getStatisticsFromData() {
		// A new type, or a new custom range, resets to page 1 before the request is built.
		if ((dateType != oldDateType)|| (dateType.equals(DATE_CUSTOM) && (!startDate.equals(oldStartDate) || !endDate.equals(oldEndDate)))) {
			initState();
		} 
		HashMap<String, String> js = new HashMap<String, String>();
		js.put("messagegroup", "enterprise");
		// The isAgencyShop extra selects the agency or third-party statistics message.
		if (null != this.getIntent().getExtras() && getIntent().getExtras().getBoolean("isAgencyShop")) {//代理商商圈
			js.put("messagename", "statisticOrgApi/statisticOrg");
		}else {
			js.put("messagename", "statisticOrgApi/statisticAutoOrg");//第三方商圈
		}
		js.put("timeType", dateType);
		if (DATE_CUSTOM.equals(dateType)) {
			js.put("startTime", startDate);
			js.put("endTime", endDate);
		}
		js.put("orgId", shopId);
		js.put("pageNo", ""+currentPage);
		js.put("pageSize", "10");
		NetManager.INSTANCES
				.doHttpPost(
						js,
						new NetManager.NetRequestCallBack<ShopThirdNetResult>(
								ShopThirdNetResult.class,
								new NetManager.NetResultCallBack<ShopThirdNetResult>() {
									// Captures apiCount when the request is made; if apiCount has
									// grown by the time this response arrives, the response is
									// ignored.
									private int currentCount =  apiCount;
									private boolean isCancel = false;
									@Override
									public void onSuccess(final ShopThirdNetResult result) {
										if (isCancel || currentCount < apiCount) {
											return;
										}
										// The totals are stored before the empty check so the
										// summary dialog has them even when the list is empty.
										turnoverCount = result.getData().getSignGross();
										turnoverMoney = result.getData().getSignMoney();
										totalPerformance = result.getData().getAllPerformance();
										// Only an empty first page switches to the no-data layout;
										// an empty later page still goes to setData.
										if (result.getData().getShopPerformanceList().size() ==0 && currentPage == 1) {
											fv_es.setVisibility(View.INVISIBLE);
											layout_no_data.setVisibility(View.VISIBLE);
											hideLoadingDialog();
											return;
										}
										LogUtils.v("解析后的result is " + result.toString());
										fv_es.setVisibility(View.VISIBLE);
										// currentPage == 1 tells the form whether these rows are
										// the first page.
										fv_es.setData(result.getData().getShopPerformanceList(),currentPage == 1,ShopFormView.TYPE_SHOP_THREE);
										// Posted to the view so paging is updated after setData. A
										// page with hasMorePage() == 1 advances the page and
										// re-arms load-more; any other page resets to page 1 and
										// marks all data loaded.
										fv_es.post(new Runnable() {
											@Override
											public void run() {
												if (result.hasMorePage() == 1) {
													currentPage ++;
													fv_es.finishLoadMore();
												}else {
													currentPage = 1;
													fv_es.haveLoadAllData();
												}
												hideLoadingDialog();
											}
										});

									}

									@Override
									public void onFailure(int errorNo, String strMsg) {
										// Only error -3000 shows the server's message; every
										// failure shows the no-network layout.
										if (errorNo == -3000) {
											toast(strMsg);
										}
										layout_no_wifi_refresh.setVisibility(View.VISIBLE);
										ll_container.setVisibility(View.INVISIBLE);
									}

									@Override
									public void onStart() {
										// Each request starts by hiding the error and no-data
										// layouts left by an earlier response.
										layout_no_wifi_refresh.setVisibility(View.INVISIBLE);
										layout_no_data.setVisibility(View.INVISIBLE);
										ll_container.setVisibility(View.VISIBLE);
									}
								}, this, true, false));

	}

	/**
	 * 弹出时间选择器
	 */
	private void showDataPickerDialog() {
		// Only one picker is shown at a time.
		if (dateDlg != null && dateDlg.isShowing()) {
			return;
		}
		dateDlg = new DateSeleterDialog(this, startDate, endDate);
		dateDlg.setDateEditInterface(new DateSeleterDialog.DateEditInterface() {
			
			@Override
			public void getDateString(String startDate, String endDate) {
				// 判断是否有改时间
				oldStartDate = ShopStatistChildActivity.this.startDate;
				oldEndDate = ShopStatistChildActivity.this.endDate;

				ShopStatistChildActivity.this.startDate = startDate;
				ShopStatistChildActivity.this.endDate = endDate;
				// Choosing the same range while custom is already active does nothing.
				if (DATE_CUSTOM.equals(dateType) && oldStartDate.equals(ShopStatistChildActivity.this.startDate) && oldEndDate.equals(ShopStatistChildActivity.this.endDate)) {
					return;
				}
				setTimeZone(ShopStatistChildActivity.this.startDate.replace("-", "/") + "--" + ShopStatistChildActivity.this.endDate.replace("-", "/"));
				oldDateType = dateType;
				dateType = DATE_CUSTOM;
				ShopStatistChildActivity.this.getStatisticsFromData();
			}
			
			@Override
			public void colseDialog() {
			}
		});
		
		dateDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// If no custom period is in effect when the picker closes, the previous preset is
				// checked again without a fetch and the previous range is restored.
				if (!dateType.equals(DATE_CUSTOM)) {
					needNetFlag = false;
					if (DATE_THIS_WEEK.equals(dateType)) {
						rb_this_week.setChecked(true);
					}else if (DATE_THIS_MONTH.equals(dateType)) {
						rb_this_month.setChecked(true);
					}else if (DATE_LAST_MONTH.equals(dateType)) {
						rb_last_month.setChecked(true);
					}else if (DATE_THREE_MONTH.equals(dateType)) {
						rb_last_three_month.setChecked(true);
					}else if (DATE_TODAY.equals(dateType)) {
						rb_this_today.setChecked(true);
					}
					startDate = oldStartDate;
					endDate = oldEndDate;
				}
				
			}
		});
	}
	
	/**
	 * Opens another screen with the same extras keys that initData reads, carrying the current
	 * period forward.
	 */
	public <T> void jumpToInterface(Class<T> class1,String shopId,String shopName, boolean isAgencyShop){
		Bundle data = new Bundle();
		data.putString("dateType", dateType);
		data.putString("dateStart", startDate);
		data.putString("dateEnd", endDate);
		data.putString("shopId", shopId);
		data.putString("shopName", shopName);
		data.putBoolean("isAgencyShop", isAgencyShop);
	    Intent i = new Intent(this,class1);
	    i.putExtras(data);
	    startActivity(i);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
