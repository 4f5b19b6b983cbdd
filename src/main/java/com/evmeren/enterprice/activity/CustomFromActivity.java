/*
 * Shows a paged table of customer-source counts for one organisation and time range, taken from
 * the intent extras. On the first page a header row and a total row are placed ahead of the
 * returned rows, and later pages are appended after them. Pull-to-refresh and the retry button
 * both restart at page 1. jumpToInterface passes the same filters, plus a row's source type, on to
 * the next screen.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.CustomFromAdapter;
import com.evmeren.enterprice.bean.building.CustomFromTwoBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户来源总计
 */

public class CustomFromActivity extends BaseActivity implements
		XListView.IXListViewListener {

	@ViewInject(R.id.lv_content)
	XListView lv_content;
	private CustomFromAdapter adapter;

	/**
	 * 无网络提示
	 */
	@ViewInject(R.id.no_wifi)
	LinearLayout no_wifi;
	@ViewInject(R.id.no_message)
	RelativeLayout no_message;

	/**
	 * bundle数据
	 */
	private String startTime;
	private String endTime;
	private String dateType;
	private String orgId;
	/**
	 * Total customer count as a string; it is sent with each list request and shown in the total
	 * row.
	 */
	private String totalCount;
	private String orgName;

	/**
	 * 分页信息
	 */
	private int pageNo = 1;
	private String pageSize = "20";
	private List<CustomFromTwoBean.CustomFromTotalBean> customFromTotalBeans = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Runs before setContentView because orgName is the action bar title; with no extras, all
		// these fields stay null.
		initDate(bundle);
		setContentViewWhiteActionBarStyle(R.layout.activity_custom_from,
				orgName);
		ViewUtils.inject(this);
		initView();
		getData();
	}

	// 取bundle里的数据
	private void initDate(Bundle bundle) {
		if (bundle != null) {
			dateType = bundle.getString("timeType");
			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
			orgId = bundle.getString("orgId");
			totalCount = bundle.getString("totalCount");
			orgName = bundle.getString("orgName");
		}
	}

	private void getData() {
		RxNet.INSTANCES
				.getCustomerSourcerList(pageNo + "", pageSize, dateType,
						startTime, endTime, orgId, totalCount)
				.exec(new NetSubscriber.NetCallBack<CustomFromTwoBean>() {

							@Override
							public void getData(CustomFromTwoBean data,
									boolean hasMorePage) {
								no_wifi.setVisibility(View.GONE);
								// && binds tighter than ||, so a null result shows the empty view
								// on any page, but an empty list does so only on page 1.
								if (data == null
										|| data.getList().size() == 0
										&& pageNo == 1) {
									no_message.setVisibility(View.VISIBLE);
									lv_content.setVisibility(View.GONE);
									return;
								}
								lv_content.setVisibility(View.VISIBLE);
								no_message.setVisibility(View.GONE);
								if (pageNo == 1) {
									// The response list becomes the backing list, and the two
									// extra rows are inserted into it, so they appear only once,
									// at the top.
									customFromTotalBeans = data.getList();

									getcustomFromTotalBean(totalCount);
									adapter.update(customFromTotalBeans);
								} else {
									// This size includes the two extra rows, so the selection
									// lands on the first newly appended row.
									int posion = customFromTotalBeans.size();
									List<CustomFromTwoBean.CustomFromTotalBean> customFromTotalBeans1;

									customFromTotalBeans1 = data.getList();
									customFromTotalBeans
											.addAll(customFromTotalBeans1);
									adapter.update(customFromTotalBeans);
									lv_content.setSelection(posion);
								}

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

								onLoad();
								no_wifi.setVisibility(View.VISIBLE);
								lv_content.setVisibility(View.GONE);
							}
						}, this);
	}

	// 在列表头部加入表头行和合计行
	private void getcustomFromTotalBean(String numberString) {
		// 添加合计
		CustomFromTwoBean.CustomFromTotalBean customFromTotalBean = new CustomFromTwoBean.CustomFromTotalBean();
		// Gives "0.00%" only when the total is exactly the string "0"; any other value, null
		// included, gives "100%".
		customFromTotalBean.setCount_ratio("0".equals(numberString) ? "0.00%"
				: "100%");
		customFromTotalBean.setTotal_count(numberString);
		customFromTotalBean.setLabel("合计");

		customFromTotalBeans.add(0, customFromTotalBean);

		// 添加标记
		CustomFromTwoBean.CustomFromTotalBean customFromTotalBeanSing = new CustomFromTwoBean.CustomFromTotalBean();
		customFromTotalBeanSing.setCount_ratio("百分比");
		customFromTotalBeanSing.setTotal_count("报备客户数");
		customFromTotalBeanSing.setLabel("客户来源");

		// Inserted at index 0 after the total row was, so the order is header, total, then the
		// data rows.
		customFromTotalBeans.add(0, customFromTotalBeanSing);

	}

	private void initView() {

		adapter = new CustomFromAdapter(this, customFromTotalBeans);
		lv_content.setAdapter(adapter);
		lv_content.setPullLoadEnable(true);
		lv_content.setPullEnabled(true);
		lv_content.setRefreshTime(true);
		lv_content.setXListViewListener(this);
	}

	@Override
	@OnClick(R.id.btn_refresh)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// Restarts at page 1 so that the header and total rows are rebuilt on a fresh list.
			pageNo = 1;
			getData();
			break;
		}
	}

	// 跳转时添加bundle
	public <T> void jumpToInterface(Class<T> tClass,
			CustomFromTwoBean.CustomFromTotalBean customFromTotalBean) {
		Bundle bundle = new Bundle();
		// The filter values are sent under the same keys this screen reads in initDate, with the
		// row's source type added.
		bundle.putString("sourceType",
				customFromTotalBean.getSource_type());
		bundle.putString("orgId", orgId);
		bundle.putString("startTime", startTime);
		bundle.putString("endTime", endTime);
		bundle.putString("timeType", dateType);
		super.jumpToInterface(tClass, bundle);
	}

	private void onLoad() {
		lv_content.stopRefresh();
		lv_content.stopLoadMore();
		lv_content.setRefreshTime(true);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Requests pageNo, which the last successful response has already advanced.
		getData();
	}

}
