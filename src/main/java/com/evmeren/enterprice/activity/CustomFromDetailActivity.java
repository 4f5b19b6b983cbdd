/*
 * Lists the customers for one source type, organisation and time range, with keyword search, in a
 * CustomFormView that loads further pages when scrolled to the bottom. Typing only stores the text
 * in searchName. A request is sent on the search button, on clearing the field, on retry and on
 * reaching the bottom, and each request carries the latest text. After each response, a posted
 * task moves pageNo forward or back to 1 and tells the view whether more data exists.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.building.CustomFromListBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.NewTextFilter;
import com.evmeren.enterprice.view.CustomFormView;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.evmeren.enterprice.view.pingyin.CustomEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 客户来源二级页面
 */

public class CustomFromDetailActivity extends BaseActivity {

	@ViewInject(R.id.et_search)
	private CustomEditText et_search;

	/**
	 * bundle数据
	 */
	private String startTime;
	private String endTime;
	private String dateType;
	private String orgId;
	private String sourceType;

	/**
	 * 展示
	 */
	@ViewInject(R.id.fl_content)
	FrameLayout fl_content;
	@ViewInject(R.id.no_wifi)
	LinearLayout no_wifi;
	@ViewInject(R.id.fv_es)
	CustomFormView fv_es;
	@ViewInject(R.id.rl_top)
	RelativeLayout rl_top;
	@ViewInject(R.id.no_message)
	RelativeLayout no_message;
	/**
	 * 分页
	 */
	private int currentPage = 1;
	private int pageNo = 1;
	private String pageSize = "20";
	/**
	 * 关键字查询
	 */
	private String searchName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		setContentViewWhiteActionBarStyle(R.layout.activity_custom_from_detail,
				"客户列表");
		ViewUtils.inject(this);
		initView();
		// initDate needs the injected fv_es, and getData needs the filter fields that initDate
		// sets, hence this order.
		initDate(bundle);
		getData();
		initListener();
	}

	// 取bundle里的数据

	private void initDate(Bundle bundle) {
		if (bundle != null) {
			dateType = bundle.getString("timeType");
			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
			orgId = bundle.getString("orgId");
			sourceType = bundle.getString("sourceType");

		}

		fv_es.enableLoadMore(true);
		// Reaching the bottom shows the view's loading state and requests pageNo, which the
		// previous response has already advanced.
		fv_es.addLoadMoreListener(new MyVeritcalScrollView.OnBorderListener() {
			@Override
			public void onBottom() {
				fv_es.beginLoad();
				getData();
			}
		});
	}

	private void initListener() {

		et_search.setClearTouchListener(new CustomEditText.ClearTouchListener() {
			@Override
			public void clear() {
				pageNo = 1;
				getData();
			}
		});
		et_search.setFilters(new InputFilter[] { new NewTextFilter(200) });
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only stored here; the text is sent with the next request.
				searchName = s.toString();
			}
		});
	}

	private void getData() {
		fv_es.enableLoadMore(true);
		RxNet.INSTANCES
				.getCustomerList(pageNo + "", pageSize, dateType, startTime,
						endTime, orgId, sourceType, searchName)
				.exec(new NetSubscriber.NetCallBack<CustomFromListBean>() {

							@Override
							public void getData(final CustomFromListBean data,
									final boolean hasMorePage) {
								no_wifi.setVisibility(View.GONE);
								fl_content.setVisibility(View.VISIBLE);
								// && binds tighter than ||, so a null result shows the empty view
								// on any page, but an empty list does so only on page 1.
								if (data == null
										|| data.getList().size() == 0
										&& pageNo == 1) {
									no_message.setVisibility(View.VISIBLE);
									fv_es.setVisibility(View.GONE);
									return;
								}
								fv_es.setVisibility(View.VISIBLE);
								no_message.setVisibility(View.GONE);

								// The second argument is true only while pageNo is 1.
								fv_es.setData(data.getList(),
										pageNo == 1 ? true : false, 4);

								// Posted to the view's queue, so the paging state changes only
								// after the current message, in which setData ran, has finished.
								fv_es.post(new Runnable() {

									@Override
									public void run() {
										if (hasMorePage) {
											pageNo++;
											fv_es.finishLoadMore();
										} else {
											// After the last page, pageNo goes back to 1, so
											// the next setData call gets true.
											pageNo = 1;
											fv_es.haveLoadAllData();
										}
										hideLoadingDialog();
									}
								});
							}

							@Override
							public void onError(int code, String msg) {
								no_wifi.setVisibility(View.VISIBLE);
								fl_content.setVisibility(View.GONE);

							}
						}, this);
	}


	@Override
	@OnClick({ R.id.tv_search, R.id.btn_refresh })
	public void onClick(View v) {
		// Both buttons restart at page 1, so the results are rebuilt from the current filters and
		// search text.
		switch (v.getId()) {
		case R.id.tv_search:
			pageNo = 1;
			getData();
			break;
		case R.id.btn_refresh:
			pageNo = 1;
			getData();
			break;
		}
	}

	private void initView() {
	}
}
