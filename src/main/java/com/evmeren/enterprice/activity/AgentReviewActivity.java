/*
 * Shows a paged, searchable list of agent verification records from the server, filtered by a
 * status picked in a popup. The search text, status and page number live in fields.
 * Pull-to-refresh, load-more, the search and retry buttons and each popup choice update those
 * fields and then call getSearchData. That method posts them, then either replaces the adapter's
 * rows on page 1 or appends to them. The reply's hasMorePage flag turns load-more on or off. A
 * failure clears the list and shows the empty view. Without a network, no request is made and a
 * retry panel is shown instead.
 */
package com.evmeren.enterprice.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.AgentReviewAdapter;
import com.evmeren.enterprice.bean.AgentVerify;
import com.evmeren.enterprice.bean.AgentVerifyResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentReviewActivity extends BaseActivity{

	private AgentReviewAdapter adapter;
	@ViewInject(R.id.xlv_agent_review)
	private XListView xlv_agent_review;
	/**
	 * Backing list handed to the adapter; later changes go through adapter.update and
	 * adapter.addData rather than through this reference.
	 */
	private List<AgentVerify> list;
	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.btn_search)
	private Button btn_search;
	@ViewInject(R.id.nowifi)
	private LinearLayout layout_no_wifi_refresh;
	@ViewInject(R.id.btn_refresh)
	private Button refreshBtn;
	@ViewInject(R.id.nomessage)
	private RelativeLayout no_message_view_layout;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;
	/**
	 * Sent as the "search" parameter; it is still null for the first request from initData, since
	 * only refresh, search, retry and popup choices copy the edit text into it.
	 */
	private String mobileOrName;// 搜索
	/**
	 * Also decides which popup item is drawn highlighted when the popup opens.
	 */
	private String status = "";// 状态：全部-默认为空；0、待审核；1、审核成功；2、审核失败
	/**
	 * One-based page counter: every new query resets it to 1, load-more increments it, and
	 * onSuccess compares it with 1 to choose replace or append.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	// 弹出的popupwindow
	View view = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_review,"经纪人审核");
		// Fills the @ViewInject fields and binds the @OnClick handler; it must run before
		// initData, which reads et_search and no_message_view_layout.
		ViewUtils.inject(this);

		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		xlv_agent_review = (XListView) findViewById(R.id.xlv_agent_review);
		// The empty view appears while the adapter holds no rows.
		xlv_agent_review.setEmptyView(no_message_view_layout);
		list = new ArrayList<AgentVerify>();
		adapter = new AgentReviewAdapter(mContext, list);
		adapter.notifyDataSetChanged();
		xlv_agent_review.setAdapter(adapter);
		xlv_agent_review.setPullRefreshEnable(true);
		xlv_agent_review.setPullLoadEnable(true);
		xlv_agent_review.setPullEnabled(true);
		xlv_agent_review.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageNo = 1;
				mobileOrName = et_search.getText().toString();
				getSearchData();// 获取数据
			}

			@Override
			public void onLoadMore() {
				// Load-more keeps the search text already in use, so the next page matches the
				// rows on screen: after page 1 for "Li", it asks for page 2 of "Li" even if the
				// box now holds other text.
				pageNo++;
				getSearchData();
			}
		});
		// First load uses status "" (all), page 1.
		getSearchData();
	}

	@Override
	@OnClick({ R.id.tv_header_left, R.id.btn_search, R.id.btn_refresh,
			R.id.tv_search })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_header_left: // 左上角“返回”按钮
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.btn_search:// 模糊搜索按钮
			mobileOrName = et_search.getText().toString();
			pageNo = 1;
			getSearchData();
			break;
		// Retry behaves like a search, refetching the current text and status from page 1 once the
		// network is back.
		case R.id.btn_refresh: // 重新加载
			mobileOrName = et_search.getText().toString();
			pageNo = 1;
			getSearchData();
			break;
		case R.id.tv_search: // 中间下拉选择筛选项
			showPopupWindow(status);
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出popupwindow
	 */
	private void showPopupWindow(final String statusString) {
		view = getLayoutInflater().inflate(R.layout.search_select_popupwindow,
				null);

		TextView item1 = (TextView) view.findViewById(R.id.tv_item1);
		TextView item2 = (TextView) view.findViewById(R.id.tv_item2);
		TextView item3 = (TextView) view.findViewById(R.id.tv_item3);
		TextView item4 = (TextView) view.findViewById(R.id.tv_item4);

		// Highlights only the item matching the status the popup was opened with; the other items
		// keep their layout colour.
		if ("".equals(statusString)) {
			item1.setTextColor(getResources().getColor(R.color.orange_text));
		} else if ("0".equals(statusString)) {
			item2.setTextColor(getResources().getColor(R.color.orange_text));
		} else if ("1".equals(statusString)) {
			item3.setTextColor(getResources().getColor(R.color.orange_text));
		} else if ("2".equals(statusString)) {
			item4.setTextColor(getResources().getColor(R.color.orange_text));
		}
		// Each item sets status, rereads the search text, resets to page 1 and updates the label,
		// but refetches only if the status changed. For example, opened with "0", tapping the
		// pending item again just closes the popup.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_item1: // 全部
					status = "";
					mobileOrName = et_search.getText().toString();
					pageNo = 1;
					tv_search.setText("全部");
					if (!status.equals(statusString)) {
						getSearchData();
					}
					break;
				case R.id.tv_item2: // 待审核
					status = "0";
					mobileOrName = et_search.getText().toString();
					pageNo = 1;
					tv_search.setText("待审核");
					if (!status.equals(statusString)) {
						getSearchData();
					}
					break;
				case R.id.tv_item3: // 审核成功
					status = "1";
					mobileOrName = et_search.getText().toString();
					pageNo = 1;
					tv_search.setText("审核成功");
					if (!status.equals(statusString)) {
						getSearchData();
					}
					break;
				case R.id.tv_item4: // 审核失败
					status = "2";
					mobileOrName = et_search.getText().toString();
					pageNo = 1;
					tv_search.setText("审核失败");
					if (!status.equals(statusString)) {
						getSearchData();
					}
					break;
				}
				// 点击所有选项后popwindow消失
				if (popupWindow != null) {
					popupWindow.dismiss();
					view = null;
					popupWindow = null;
				}
			}
		};

		item1.setOnClickListener(clickListener);
		item2.setOnClickListener(clickListener);
		item3.setOnClickListener(clickListener);
		item4.setOnClickListener(clickListener);

		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.anim.push_up_in);

		popupWindow.setOutsideTouchable(true);
		// The background drawable together with outside touch lets a tap outside the popup dismiss
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setTouchable(true);

		popupWindow.setFocusable(true);

		// Tapping the popup content outside the four items closes it without changing the filter.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
					view = null;
					popupWindow = null;
				}
			}
		});

		popupWindow.showAsDropDown(tv_search);
	}

	/**
	 * 服务器请求
	 */
	public void getSearchData() {
		// Offline: show the retry panel, hide both the list and the empty view, and send nothing.
		if (!NetManager.INSTANCES.isNetworkAvailable(this)) {
			layout_no_wifi_refresh.setVisibility(View.VISIBLE);
			xlv_agent_review.setVisibility(View.GONE);
			no_message_view_layout.setVisibility(View.GONE);
			return;
		}

		layout_no_wifi_refresh.setVisibility(View.GONE);
		xlv_agent_review.setVisibility(View.VISIBLE);
		no_message_view_layout.setVisibility(View.GONE);

		Map<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise/changeShop");
		map.put("messagename", "list");
		map.put("status", status);
		map.put("search", mobileOrName);
		// Page number and size are sent as decimal strings.
		map.put("pageNo", pageNo + "");
		map.put("pageSize", pageSize + "");

		NetManager.INSTANCES.doHttpPost(map,
				new NetManager.NetRequestCallBack<AgentVerifyResult>(
						AgentVerifyResult.class,
						new NetManager.NetResultCallBack<AgentVerifyResult>() {

							@Override
							public void onSuccess(AgentVerifyResult object) {
								// Page 1 replaces the rows; any later page appends to them.
								if (pageNo == 1) {
									adapter.update(object.getData());
								} else {
									adapter.addData(object.getData());
								}
								// Only the value 1 keeps the load-more footer enabled; any other
								// value disables it.
								if (object.hasMorePage() == 1) {
									xlv_agent_review.setPullLoadShow();
									xlv_agent_review.setPullLoadEnable(true);
								} else {
									xlv_agent_review.setPullLoadEnable(false);
								}
								// 刷新列表并停留刷新时间
								xlv_agent_review.stopLoadMore();
								xlv_agent_review.stopRefresh();

								layout_no_wifi_refresh.setVisibility(View.GONE);
								xlv_agent_review
										.setVisibility(View.VISIBLE);
								no_message_view_layout
										.setVisibility(View.GONE);
							}

							@Override
							public void onFailure(int errorResultCode,
									String errorMessageString) {
								// 刷新列表并停留刷新时间
								xlv_agent_review.stopLoadMore();
								xlv_agent_review.stopRefresh();
								// 隐藏下拉或者上拉 的view
								xlv_agent_review.setPullLoadEnable(false);
								xlv_agent_review.setPullLoadHide();
								toast(errorMessageString);
								// Any failure empties the whole list, including a failed
								// load-more: if page 3 fails, the rows from pages 1 and 2 are
								// removed too.
								adapter.update(new ArrayList<AgentVerify>());
								layout_no_wifi_refresh.setVisibility(View.GONE);
								xlv_agent_review
										.setVisibility(View.GONE);
								no_message_view_layout
										.setVisibility(View.VISIBLE);
							}
						}, this, true, false));

	}

}
