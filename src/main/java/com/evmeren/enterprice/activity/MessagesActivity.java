package com.evmeren.enterprice.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.message.DetailMessageActivity;
import com.evmeren.enterprice.adapter.MessageListAdapter;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.msg.ListBean;
import com.evmeren.enterprice.bean.msg.ListByMsgTypeDate;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.XListViewAndSwipeMenu;
import com.evmeren.enterprice.view.swipemenu.SwipeMenu;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuCreator;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuItem;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @说明 通知列表页
 */
public class MessagesActivity extends BaseActivity implements
		XListViewAndSwipeMenu.IXListViewListener {

	private static final String NOTICEID = "noticeId";
	private static final String PUSHCODE = "pushCode";

	@ViewInject(R.id.lv_message_list_view)
	private XListViewAndSwipeMenu mListView;

	private MessageListAdapter mAdapter;

	private List<ListBean> listData = new ArrayList<ListBean>();
	@ViewInject(R.id.btn_refresh)
	private Button btn_refresh;
	@ViewInject(R.id.layout_no_wifi_refresh)
	private LinearLayout layout_no_wifi_refresh;// 网络请求失败

	@ViewInject(R.id.rl_nomessage_icon)
	private RelativeLayout rl_nomessage_icon;// 没有通知
	@ViewInject(R.id.rl_bulletin_icon)
	private RelativeLayout rl_bulletin_icon;// 没有公告

	@ViewInject(R.id.layout_new_no_message_view)
	private RelativeLayout layout_new_no_message_view;
	private Intent intentResult;

	private Dialog dialog;

	private Boolean isMore = false;

	private int num = 1;
	private int totalPage = 0;// 总页数
	private Boolean isFirst = true;
	private ListByMsgTypeDate listByMsgTypeDate;

	private int pageNo = 1;
	private int unRead2;
	private int unReadl;
	private boolean click = false;
	private Activity activity = this;

	@ViewInject(R.id.rb_sys_msg)
	private RadioButton rb_sys_msg;
	@ViewInject(R.id.rb_sys_notice)
	private RadioButton rb_sys_notice;

	@ViewInject(R.id.tv_message_list1_unread)
	private TextView tv_message_list1_unread;// 系统消息未读数量
	@ViewInject(R.id.tv_message_list2_unread)
	private TextView tv_message_list2_unread;// 系统通知未读数量

	private int pageSize = 10;

	/**
	 * "2,4" is the system message tab and "1" is the notice tab. This value picks the request
	 * type, which badge changes, which empty view shows and which detail screen opens.
	 */
	private String MSGTYPE = "2,4";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarType(LAYOUT_TYPE_HEADER);
		setContentView(R.layout.activity_message_list, "通知");
		// Read-all applies only to the type of the tab that is currently selected.
		setupRightImg(0, "一键已读", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				readAllMessage();
			}
		});
		// Injection must come before initView and setChecked, since both use injected fields.
		ViewUtils.inject(this);
		intentResult = this.getIntent();
		initView();
		// If the button was unchecked, this fires onCheckedChanged, which loads page 1. onResume
		// then loads again.
		rb_sys_msg.setChecked(true);
		IntentFilter intentFilter = new IntentFilter();
		// The "type" extra of this broadcast decides which list to reload.
		intentFilter.addAction("com.hjh.sendnoorder");
		Utils.registerOwnReceiver(this, myReceiver, intentFilter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		getMessageListData("-1");
	}

	private void initView() {
		btn_refresh.setOnClickListener(this);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				deleteItem.setBackground(R.color.tv_orange_shu);
				// 100 dp is converted to pixels for the current screen density.
				deleteItem.setWidth(dp2px(100));
				deleteItem
						.setLayoutResID(R.layout.new_swipemenuitem_deleteitem_style);
				menu.addMenuItem(deleteItem);
			}
		};

		mListView.setMenuCreator(creator);

		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The delete item is index 0 and is the only menu item.
				switch (index) {
				case 0:
					// Here position indexes listData directly, with no header offset.
					deleteMessageList("" + listData.get(position).getId(),
							position);
					break;
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list has a header row, so data indices are shifted by one
				if (listData.get(position - 1).getReaded().equals("0")) {
					// An unread row is marked read locally and its tab's badge is decremented
					// before the detail opens.
					listData.get(position - 1).setReaded("1");
					mAdapter.setList(listData);
					if (MSGTYPE.equals("2,4")) {
						unReadl = unReadl - 1;
						// Checking num > -1 means the badge stays while unReadl >= 1. For example,
						// 3 becomes 2 and shows "2", while 1 becomes 0 and hides the badge.
						int num = unReadl - 1;
						if (num > -1) {
							// Counts above 99 are shown as "99+".
							if (unReadl > 99) {
								tv_message_list1_unread.setText("99+");
							} else {
								tv_message_list1_unread.setText(unReadl + "");
							}
						} else {
							tv_message_list1_unread.setVisibility(View.GONE);
						}
						Intent intent = new Intent(mContext, DetailMessageActivity.class);
						intent.putExtra("msgId", listData.get(position - 1).getId());
						intent.putExtra("type", "0");
						startActivityForAnima(intent);

					} else if (MSGTYPE.equals("1")) {
						unRead2 = unRead2 - 1;
						int num = unRead2 - 1;
						if (num > -1) {

							if (unRead2 > 99) {
								tv_message_list2_unread.setText("99+");
							} else {
								tv_message_list2_unread.setText(unRead2 + "");
							}
						} else {
							tv_message_list2_unread.setVisibility(View.GONE);
						}
						Intent intent = new Intent(mContext, DetailBulletinActivity.class);
						intent.putExtra("msgId", listData.get(position - 1).getId());
						intent.putExtra("type", "0");
						intent.putExtra("posi", 0);
						startActivityForAnima(intent);
					}
				} else {
					// An already-read row only opens the detail, and the counts stay untouched.
					if (MSGTYPE.equals("2,4")) {
						Intent intent = new Intent(mContext, DetailMessageActivity.class);
						intent.putExtra("msgId", listData.get(position - 1).getId());
						intent.putExtra("type", "0");
						startActivityForAnima(intent);

					} else if (MSGTYPE.equals("1")) {
						Intent intent = new Intent(mContext, DetailBulletinActivity.class);
						intent.putExtra("msgId", listData.get(position - 1).getId());
						intent.putExtra("type", "0");
						intent.putExtra("posi", 0);
						startActivityForAnima(intent);
					}
				}

			}
		});

		mAdapter = new MessageListAdapter(mContext, listData);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setPullEnabled(true);

	}

	@OnCompoundButtonCheckedChange({ R.id.rb_sys_msg, R.id.rb_sys_notice })
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also calls this method. Only the newly checked button reloads, starting again
		// from page 1.
		if (isChecked)
			switch (buttonView.getId()) {
			case R.id.rb_sys_msg:
				MSGTYPE = "2,4";
				pageNo = 1;
				getMessageListData("-1");
				break;
			case R.id.rb_sys_notice:
				MSGTYPE = "1";
				pageNo = 1;
				getMessageListData("-1");
				break;
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// The refresh button always switches back to type "2,4", whichever tab is checked.
			// Setting click lets the offline path give feedback.
			MSGTYPE = "2,4";
			pageNo = 1;
			click = true;
			getMessageListData("-1");
			break;
		}
	}

	/**
	 * 获取消息列表
	 */
	public void getMessageListData(final String type) {
		if (!NetManager.INSTANCES
				.isNetworkAvailable(MessagesActivity.this)) {// 网络不可用
			layout_no_wifi_refresh.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			layout_new_no_message_view.setVisibility(View.GONE);

			// With no network, a user-started refresh shows a loading dialog for 2 s and then a
			// toast. The sleep runs off the UI thread, and the UI calls return through
			// runOnUiThread.
			if (click) {
				showLoadingDialog();
				new Thread(new Runnable() {
					@Override
					public void run() {
						SystemClock.sleep(2000);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoadingDialog();
								toast("请检查您的设备是否联网");
							}
						});
					}

				}).start();
			}

		} else {

			Map<String, String> map = new HashMap<String, String>();
			map.put("messagegroup", "sysmsg");
			map.put("messagename", "listByMsgType");
			map.put("pageNo", pageNo + "");
			map.put("pageSize", pageSize + "");

			// "0" and "1" force a type and "-1" uses MSGTYPE. Any other value sends no msgType.
			if (type.equals("0")) {
				map.put("msgType", "2,4");

			} else if (type.equals("1")) {
				map.put("msgType", "1");
			} else if (type.equals("-1")) {
				map.put("msgType", MSGTYPE);
			}

			NetManager.INSTANCES.doHttpPost(map,
					new NetManager.NetRequestCallBack<ListByMsgTypeDate>(
							ListByMsgTypeDate.class,
							new NetManager.NetResultCallBack<ListByMsgTypeDate>() {

								@Override
								public void onSuccess(final ListByMsgTypeDate result) {
									listByMsgTypeDate = result;
									// A -2001 code goes only to getSingleLogin. The lists, counts
									// and pull state are left as they were.
									if (listByMsgTypeDate.getCode() == -2001) {
										getSingleLogin();
									} else {
										// Only page 1 resets the unread counts and totalPage and
										// replaces the list. Later pages keep the counts from page
										// 1.
										if (pageNo == 1) {
											unRead2 = listByMsgTypeDate
													.getData()
													.getNoticeUnReadCnt();
											unReadl = listByMsgTypeDate
													.getData()
													.getSysMsgUnReadCnt();
											totalPage = listByMsgTypeDate
													.getPage().getPageCount(); // 获得总页数

											if (totalPage > 0) {
												mListView
														.setVisibility(View.VISIBLE);
												// listData now refers to the server's list, so later
												// local edits (setReaded, remove) act on that list.
												listData.clear();
												listData = listByMsgTypeDate
														.getData().getList();

												mAdapter.setList(listData);
												layout_no_wifi_refresh
														.setVisibility(View.GONE);
												mListView
														.setVisibility(View.VISIBLE);
												layout_new_no_message_view
														.setVisibility(View.GONE);
											} else {
												mListView
														.setVisibility(View.GONE);
												showEmptyView();
												layout_no_wifi_refresh
														.setVisibility(View.GONE);
											}
										} else {
											// Later pages are appended to the rows already loaded.
											List<ListBean> loadmore = result
													.getData().getList();
											listData.addAll(loadmore);
											mAdapter.setList(listData);

										}

										// Pull-up loading stays available only when hasMorePage()
										// is 1.
										if (result.hasMorePage() == 1) {
											mListView.setPullLoadShow();
											mListView.setPullLoadEnable(true);
										} else {
											mListView.setPullLoadEnable(false);
										}

										// Both indicators are stopped, whichever gesture started
										// the request.
										mListView.stopLoadMore();
										mListView.stopRefresh();

										// Both badges are redrawn after every success, with the
										// same 99+ cap as elsewhere.
										if (unReadl > 0) {
											tv_message_list1_unread
													.setVisibility(View.VISIBLE);
											if (unReadl > 99) {
												tv_message_list1_unread
														.setText("99+");
											} else {
												tv_message_list1_unread
														.setText(unReadl + "");
											}

										} else {
											tv_message_list1_unread
													.setVisibility(View.GONE);
										}
										if (unRead2 > 0) {
											tv_message_list2_unread
													.setVisibility(View.VISIBLE);
											if (unRead2 > 99) {
												tv_message_list2_unread
														.setText("99+");
											} else {
												tv_message_list2_unread
														.setText(unRead2 + "");
											}

										} else {
											tv_message_list2_unread
													.setVisibility(View.GONE);
										}

									}

								}

								@Override
								public void onFailure(int errorNo, String strMsg) {
									// On failure the list and pull-up footer are hidden, and the
									// current tab's empty view is shown.
									mListView.stopLoadMore();
									mListView.stopRefresh();
									mListView.setPullLoadEnable(false);
									mListView
											.setPullLoadHide();
									toast(strMsg);
									layout_no_wifi_refresh
											.setVisibility(View.GONE);
									mListView.setVisibility(View.GONE);
									showEmptyView();

								}
							}, MessagesActivity.this, true, false));
		}
	}

	/**
	 * 根据业务的不同，显示没有消息的页面
	 */
	private void showEmptyView() {
		layout_new_no_message_view.setVisibility(View.VISIBLE);
		// Any type other than "2,4" shows the notice empty view.
		if (MSGTYPE.equals("2,4")) {
			rl_nomessage_icon.setVisibility(View.VISIBLE);
			rl_bulletin_icon.setVisibility(View.GONE);
		} else {
			rl_nomessage_icon.setVisibility(View.GONE);
			rl_bulletin_icon.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 一键已读接口
	 */
	private void readAllMessage() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "sysmsg");
		map.put("messagename", "readallByMsgType");
		map.put("msgType", MSGTYPE);
		NetManager.INSTANCES.doHttpPost(map,
				new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class,
						new NetManager.NetResultCallBack<BaseResult>() {

							@Override
							public void onSuccess(BaseResult result) {
								// Only the current tab's badge is cleared. Every loaded row is
								// then flagged read locally.
								if(MSGTYPE.equals("2,4")){
									tv_message_list1_unread.setVisibility(View.GONE);
									unReadl = 0;
								}else{
									unRead2 = 0;
									tv_message_list2_unread.setVisibility(View.GONE);
								}
								readAllNew();
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {

							}
						}, MessagesActivity.this, true, false));
	}

	/**
	 * This changes the local list only and sends no request.
	 */
	private void readAllNew() {
		for (int i = 0; i < listData.size(); i++) {
			String flagReaded = listData.get(i).getReaded();
			if (flagReaded.equals("0")) {// 如果有未读
				listData.get(i).setReaded("1");
			}
		}
		mAdapter.setList(listData);
	}

	/**
	 * position must still index the same row when the reply arrives.
	 */
	private void deleteMessageList(String msgId, final int position) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "sysmsg");
		map.put("messagename", "delete");
		map.put("msgId", msgId);
		NetManager.INSTANCES.doHttpPost(map,
				new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class,
						new NetManager.NetResultCallBack<BaseResult>() {

							@Override
							public void onSuccess(BaseResult result) {

								toast("删除成功");

								// Deleting an unread row lowers that tab's badge by the same rule
								// as opening one.
								if (listData.get(position).getReaded()
										.equals("0")) {
									if (MSGTYPE.equals("2,4")) {
										unReadl = unReadl - 1;
										int num = unReadl - 1;
										if (num > -1) {
											if (unReadl > 99) {
												tv_message_list1_unread
														.setText("99+");
											} else {
												tv_message_list1_unread
														.setText(unReadl + "");
											}
										} else {
											tv_message_list1_unread
													.setVisibility(View.GONE);
										}
									} else if (MSGTYPE.equals("1")) {
										unRead2 = unRead2 - 1;
										int num = unRead2 - 1;
										if (num > -1) {

											if (unRead2 > 99) {
												tv_message_list2_unread
														.setText("99+");
											} else {
												tv_message_list2_unread
														.setText(unRead2 + "");
											}
										} else {
											tv_message_list2_unread
													.setVisibility(View.GONE);
										}
									}

								}
								// The row is removed after the unread check, because the check
								// reads this row.
								listData.remove(position);
								if (listData.size() > 0) {
									mAdapter.setList(listData);
								} else {
									// When the last loaded row is deleted, the empty view shows
									// without a refetch.
									mListView.setVisibility(View.INVISIBLE);
									showEmptyView();
								}
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								toast("删除失败");
							}
						}, MessagesActivity.this, true));
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getMessageListData("-1");
	}

	@Override
	public void onLoadMore() {
		// pageNo is advanced before the request, and any pageNo above 1 is treated as an append.
		pageNo++;
		getMessageListData("-1");
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String typename = intent.getStringExtra("type");
			LogUtil.v("butcher", "MySelfFragment-->onResume:" + typename);
			// Each branch ends up fetching the current tab's type. A matching type is passed
			// explicitly, and anything else goes through "-1".
			if (typename.equals("0")) {
				if (MSGTYPE.equals("2,4")) {
					getMessageListData(typename);
				} else {
					getMessageListData("-1");
				}
			} else if (typename.equals("1")) {
				if (MSGTYPE.equals("1")) {
					getMessageListData(typename);
				} else {
					getMessageListData("-1");
				}
			} else {
				getMessageListData("-1");
			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in onCreate.
		unregisterReceiver(myReceiver);
	}

	private void sends() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "push");
		map.put("messagename", "message");
		map.put("alias", EnterpriceApp.getSelf().getUser_2().getId() + "");
		NetManager.INSTANCES.doHttpPost(map,
				new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class,
						new NetManager.NetResultCallBack<BaseResult>() {

							@Override
							public void onSuccess(BaseResult result) {
								LogUtil.v("butcher", result.getSuccess() + "");
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								LogUtil.v("butcher", strMsg);

							}
						}, MessagesActivity.this, true, false));
	}

}
