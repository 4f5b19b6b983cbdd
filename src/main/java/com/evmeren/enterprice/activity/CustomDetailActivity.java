/*
 * Shows one reported customer's follow-up records for one estate and agent, and lets the user add
 * a new record. onCreate reads the CustomBean extra into the three ids, fills the header and sets
 * up the list, then requests page 1. getData either replaces or appends a page, using the shared
 * pageNo and list fields. The 跟进 button opens a dialog whose save call, on success, resets pageNo
 * to 1 and reloads, so the new record shows up in a fresh first page. The flag field links the
 * two: the dialog opens only while the last load has not failed.
 */
package com.evmeren.enterprice.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.CustomDetailAdapter;
import com.evmeren.enterprice.bean.building.CustomBean;
import com.evmeren.enterprice.bean.building.CustomDetailBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.FastBlurUtility;
import com.evmeren.enterprice.util.NewTextFilter;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表
 */
public class CustomDetailActivity extends BaseActivity implements XListView.IXListViewListener {
	@ViewInject(R.id.tv_name)
	private TextView tv_name;// 姓名
	@ViewInject(R.id.tv_building_name)
	private TextView tv_building_name;// 楼盘名称
	@ViewInject(R.id.tv_agency_name)
	private TextView tv_agency_name;// 经纪人

	@ViewInject(R.id.lv_content)
	XListView lv_content;
	@ViewInject(R.id.no_message)
	RelativeLayout no_message;
	/**
	 * 无网络提示
	 */
	@ViewInject(R.id.no_wifi)
	LinearLayout no_wifi;
	@ViewInject(R.id.btn_refresh)
	private Button btn_refresh;
	@ViewInject(R.id.iv_nomessage_icon)
	private ImageView iv_nomessage_icon;
	@ViewInject(R.id.tv_message)
	private TextView tv_message;

	/**
	 * Read from the "CustomBean" intent extra in initData; initView reads it too, so initData must
	 * run first.
	 */
	private CustomBean customBeanById;
	/**
	 * Page to request next. It starts at 1 and moves forward only after a successful response that
	 * reports more pages.
	 */
	private int pageNo = 1;
	private String pageSize = "10";
	private CustomDetailAdapter customAdapter;
	private List<CustomDetailBean> agencyScoreBean;
	private int custProfileId = 0;// 客户id
	private int estateId = 0;// 楼盘id
	private int agencyId;// 经纪人id
	/**
	 * Same object as this; the dialog callbacks use it to call getData from inside anonymous
	 * classes.
	 */
	private CustomDetailActivity context;
	/**
	 * Gates the 跟进 button. A failed load sets it to false and a successful load sets it back
	 * to true, so the follow-up dialog can be opened again once a retry succeeds.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWhiteActionBarStyle(R.layout.activity_custom_detail, "客户列表");
		ViewUtils.inject(this);
		setActionBarType(LAYOUT_TYPE_HEADER);
		setupRightImg(0, "跟进", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(flag)
				showLogoutDialog();
			}
		});
		context = this;
		// Order matters: initData sets customBeanById and the ids, initView reads the bean, and
		// getData needs the ids.
		initData();
		initView();
		getData();
	}

	private void initData() {
		customBeanById = (CustomBean) getIntent().getSerializableExtra(
				"CustomBean");
		custProfileId = customBeanById.getCustomerId();
		estateId = customBeanById.getEstateId();
		agencyId = customBeanById.getRecmUserId();
	}

	private void initView() {
		String customerMobile = customBeanById.getCustomerMobile();
		// Masks the middle four digits of an 11-digit run, so 12345678901 becomes 123****8901; a
		// number with no such run is shown unchanged.
		customerMobile = customerMobile.replaceAll("(\\d{3})\\d{4}(\\d{4})",
				"$1****$2");
		tv_name.setText(customBeanById.getCustomerName() + "(" + customerMobile
				+ ")");
		tv_building_name.setText("报备楼盘：" + customBeanById.getEstateName());
		tv_agency_name.setText("报备经纪人：" + customBeanById.getRecmUserName());
		agencyScoreBean = new ArrayList<>();
		customAdapter = new CustomDetailAdapter(this, agencyScoreBean);
		lv_content.setAdapter(customAdapter);
		lv_content.setPullLoadEnable(true);
		// Pull-to-refresh is off and load-more is on, so paging here only moves forward through
		// onLoadMore.
		lv_content.setPullEnabled(false);
		lv_content.setRefreshTime(true);
		lv_content.setXListViewListener(this);
		// The activity is the listener; the click reaches onClick below, which retries the load.
		btn_refresh.setOnClickListener(this);
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		RxNet.INSTANCES
				.getQueryFollowRecord(pageNo + "", pageSize, custProfileId,
						estateId, agencyId)
				.exec(new NetSubscriber.NetCallBack<ArrayList<CustomDetailBean>>() {

							@Override
							public void getData(
									ArrayList<CustomDetailBean> data,
									boolean hasMorePage) {
								no_wifi.setVisibility(View.GONE);
								flag = true;
								// && binds tighter than ||, so a null result shows the empty
								// notice on any page, but an empty list does so only on page 1. An
								// empty later page falls through and appends nothing.
								if (data == null || data.size() == 0
										&& pageNo == 1) {
									tv_message.setText("该客户在此楼盘暂无跟进信息");
									iv_nomessage_icon
											.setImageResource(R.drawable.a_no_message);
									no_message.setVisibility(View.VISIBLE);
									return;
								}
								no_message.setVisibility(View.GONE);
								if (pageNo == 1) {
									// Page 1 replaces the list with the response's own ArrayList,
									// and later pages are appended to that list.
									agencyScoreBean = data;
									customAdapter.update(agencyScoreBean);
								} else {
									// The old size marks where the new rows start: with 10 rows
									// shown and 10 more loaded, the list jumps to row 10, the
									// first new one.
									int posion = agencyScoreBean.size();
									agencyScoreBean.addAll(data);
									customAdapter.update(agencyScoreBean);
									lv_content.setSelection(posion);
								}
								// When there are no more pages, pageNo stays on the last page and
								// load-more is switched off.
								if (hasMorePage) {
									pageNo++;
									lv_content.setPullLoadEnable(true);
								} else {
									lv_content.setPullLoadEnable(false);
								}
								onLoad();
							}

							@Override
							public void onError(int code, String msg) {
								// pageNo is not advanced on failure, so a retry requests the same
								// page.
								flag = false;
								onLoad();
								no_wifi.setVisibility(View.VISIBLE);
							}
						}, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_refresh:
			// Does not reset pageNo, so it re-requests the page that failed.
			getData();
			break;
		}
	}

	private void onLoad() {
		lv_content.stopRefresh();
		lv_content.stopLoadMore();
		lv_content.setRefreshTime(true);
	}

	@Override
	public void onRefresh() {
		// Back to page 1 so that the response replaces the list instead of being appended to it.
		pageNo = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Uses pageNo as it was already advanced by the last successful response.
		getData();
	}

	/**
	 * 添加跟进信息
	 */
	public void showLogoutDialog() {

		final View customView = LayoutInflater.from(this).inflate(
				R.layout.dialog_custom_follow, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		final EditText et_custom_follow_input = (EditText) customView
				.findViewById(R.id.et_custom_follow_input);
		// Requesting focus here, together with the show listener below, makes the keyboard open
		// along with the dialog.
		et_custom_follow_input.requestFocus();
		et_custom_follow_input.setFilters(new InputFilter[] { new NewTextFilter(
				200) });
		Button btnOk = (Button) customView.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) customView.findViewById(R.id.btn_cancel);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager) CustomDetailActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_custom_follow_input,
						InputMethodManager.SHOW_IMPLICIT);

			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String gjxxStr = et_custom_follow_input.getText().toString().trim();
				// The text is trimmed first, so input of only whitespace counts as empty and the
				// dialog stays open.
				if (TextUtils.isEmpty(gjxxStr)) {
					toast("请填写跟进信息");
				} else {
					RxNet.INSTANCES
							.getSave(custProfileId, estateId, gjxxStr)
							.exec(new NetSubscriber.NetCallBack() {
								@Override
								public void getData(Object data,
										boolean hasMorePage) {
									// pageNo goes back to 1 so the reload replaces the list and
									// includes the new record.
									showSuccessToast();
									pageNo = 1;
									context.getData();
								}

								@Override
								public void onError(int code, String msg) {
									showErrorToast();
								}
							}, dialog.getContext());
					// The dialog closes as soon as the request is sent, without waiting for its
					// result; the toasts then report the outcome.
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();

				}
			}
		});
		// show() must come first: AlertDialog builds its own layout on first show, so
		// setContentView afterwards replaces that layout with customView.
		dialog.show();

		dialog.getWindow().setContentView(customView);
		// AlertDialog sets these flags when its own layout has no text field; clearing them lets
		// the EditText take focus and bring up the soft keyboard.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}



	// 模糊背景的跟进信息弹窗
	private void processCustomFollow() {
		CustomerDialog cdlg = new CustomerDialog(CustomDetailActivity.this,
				R.layout.dialog_custom_follow);
		cdlg.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
			@SuppressWarnings("deprecation")
			@Override
			public void getCustomerView(Window window, final AlertDialog dlg) {
				window.setBackgroundDrawable(new BitmapDrawable(mContext
								.getResources(), FastBlurUtility
								.getBlurBackgroundDrawer(CustomDetailActivity.this)));
				window.setGravity(Gravity.CENTER);
				final EditText et_custom_follow_input = (EditText) window
						.findViewById(R.id.et_custom_follow_input);
				Button btnOk = (Button) window.findViewById(R.id.btn_ok);
				Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);

				btnOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String gjxxStr = et_custom_follow_input.getText()
								.toString().trim();
						RxNet.INSTANCES
								.getSave(custProfileId, estateId, gjxxStr)
								.exec(new NetSubscriber.NetCallBack() {
									@Override
									public void getData(Object data,
											boolean hasMorePage) {
										showSuccessToast();
										pageNo = 1;
										context.getData();
									}

									@Override
									public void onError(int code, String msg) {
										showErrorToast();
									}
								}, dlg.getContext());
						cdlg.dismissDlg();
					}
				});
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cdlg.dismissDlg();
					}
				});
			}
		});
		cdlg.showDlgFullScreen();
	}

	private void showErrorToast() {
		// Builds a Toast with a custom layout, centred on screen and shown for the short duration;
		// showSuccessToast below differs only in the layout it inflates.
		Toast toastStart = new Toast(CustomDetailActivity.this);
		LayoutInflater inflater = (LayoutInflater) CustomDetailActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = LayoutInflater.from(CustomDetailActivity.this).inflate(
				R.layout.agency_error_toast, null);
		toastStart.setView(layout);
		toastStart.setGravity(Gravity.CENTER, 0, 0);
		toastStart.setDuration(Toast.LENGTH_SHORT);
		toastStart.show();
	}

	private void showSuccessToast() {
		Toast toastStart = new Toast(CustomDetailActivity.this);
		LayoutInflater inflater = (LayoutInflater) CustomDetailActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = LayoutInflater.from(CustomDetailActivity.this).inflate(
				R.layout.agency_success_toast, null);
		toastStart.setView(layout);
		toastStart.setGravity(Gravity.CENTER, 0, 0);
		toastStart.setDuration(Toast.LENGTH_SHORT);
		toastStart.show();
	}

}
