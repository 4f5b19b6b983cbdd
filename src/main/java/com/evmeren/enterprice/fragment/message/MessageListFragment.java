/*
 * Fragment that shows the message list and hands all data work to a MessagePresenter, which drives
 * the screen back through the IMessageView callbacks below. The root view is inflated and injected
 * once in onCreateView, and that same first pass creates the presenter and sets up the list
 * listeners. Lifecycle calls then talk to the presenter in pairs: onStart starts its message
 * receiver and onStop stops it, onResume asks for a fresh load and onDestroy releases it. The
 * presenter answers by binding an adapter, by switching among the list, no-data and network-error
 * layouts, and by ending pull-to-refresh or load-more.
 */
package com.evmeren.enterprice.fragment.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.message.MessageDetailActivity;
import com.evmeren.enterprice.adapter.message.MessageListAdapter;
import com.evmeren.enterprice.mvp.presenter.message.IMessagePresenter;
import com.evmeren.enterprice.mvp.presenter.message.MessagePresenter;
import com.evmeren.enterprice.mvp.view.message.IMessageView;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.XListViewAndSwipeMenu;
import com.evmeren.enterprice.view.swipemenu.SwipeMenu;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuCreator;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuItem;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @Description: 获取广播的信息，并显示广播.
 */
public class MessageListFragment extends BaseFragment implements
		IMessageView {
	/**
	 * Filled by ViewUtils.inject in onCreateView; it stays null until that call.
	 */
	@ViewInject(R.id.lv_message_list_view)
	private XListViewAndSwipeMenu lv_message_list_view;
	@ViewInject(R.id.layout_no_wifi_refresh)
	private LinearLayout layout_no_wifi_refresh;
	@ViewInject(R.id.layout_no_message_view)
	private RelativeLayout layout_no_message_view;
	/**
	 * Created in initData on the first onCreateView; the lifecycle callbacks and list listeners
	 * all use it, so they rely on the view having been created first.
	 */
	private IMessagePresenter presenter;

	/**
	 * Returns a bare fragment with no arguments Bundle.
	 */
	public static MessageListFragment getNewInstance() {
		MessageListFragment messageFragment = new MessageListFragment();
		return messageFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// rootView is inherited and kept once set, so inflation, injection and presenter creation
		// run only the first time; a recreated view reuses the same list and presenter.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_message_list,
					container, false);
			// Injection must come before initData, which uses lv_message_list_view straight away.
			ViewUtils.inject(this, rootView);
			initData();
		}
		return rootView;
	}

	/**
	 * Bound to btn_refresh through the OnClick annotation when ViewUtils.inject runs; the id check
	 * lets only that button trigger a reload.
	 */
	@OnClick(R.id.btn_refresh)
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_refresh) {
			presenter.reflesh();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 进到消息列表显示即开启广播，及时接受消息
		presenter.startMessageReceiver();
	}

	@Override
	public void onResume() {
		// Runs each time the fragment comes back to the foreground, so the list is requested again
		// even if it was loaded before.
		super.onResume();
		// 进入消息列表即向服务器请求消息
		presenter.reflesh();
	}

	@Override
	public void onStop() {
		super.onStop();
		presenter.stopMessageReceiver();
	}

	@Override
	public void onDestroy() {
		// The presenter is released before the superclass tears down the fragment.
		presenter.destory();
		super.onDestroy();
	}

	private void initData() {
		presenter = new MessagePresenter(this);
		// Pull-to-refresh is on and load-more is off; onLoadMore is still routed to the presenter
		// in case paging is turned on.
		lv_message_list_view.setPullRefreshEnable(true);
		lv_message_list_view.setPullLoadEnable(false);
		lv_message_list_view.setPullEnabled(true);
		lv_message_list_view
				.setXListViewListener(new com.evmeren.enterprice.view.XListViewAndSwipeMenu.IXListViewListener() {

					@Override
					public void onRefresh() {
						presenter.reflesh();
					}

					@Override
					public void onLoadMore() {
						presenter.loadMore();
					}
				});
	}

	@Override
	public void showTalkInterface(long userId) {
		Bundle args = new Bundle();
		// The numeric id is sent as a String under the key "userId".
		args.putString("userId", String.valueOf(userId));

		((BaseActivity) getActivity())
				.jumpToInterface(MessageDetailActivity.class, args);
	}

	/**
	 * Description 设置点击事件
	 */
	@Override
	public void bindOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		lv_message_list_view.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Method Description 设置滑动菜单
	 */
	private void bindSwipeMenuData() {
		// Each row gets one swipe item: a delete button 70dp wide, converted to pixels for the
		// current screen.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				deleteItem.setTitle("删除");
				deleteItem.setBackground(R.color.gray_text);
				deleteItem.setWidth(Utils.dp2px(getActivity(), 70));
				deleteItem.setTitleSize(30);
				deleteItem.setTitleColor(Color.BLACK);
				menu.addMenuItem(deleteItem);
			}
		};
		lv_message_list_view.setMenuCreator(creator);
		lv_message_list_view
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// The swiped row position goes to the presenter, and close() then folds
						// the open menu back.
						toast("删除");
						presenter.clickMenu(position);
						lv_message_list_view.close();
					}

				});
	}

	/**
	 * @Description 绑定适配器
	 */
	@Override
	public <T> void bindAdapter(T messageListAdater) {
		// The generic argument is cast, so anything other than a MessageListAdapter throws
		// ClassCastException; the swipe menu is set up again after each adapter is bound.
		lv_message_list_view.setAdapter((MessageListAdapter) messageListAdater);
		bindSwipeMenuData();
	}
	
	@Override
	public Context getContext() {
		// Returns the hosting activity, which is null while the fragment is detached.
		return getActivity();
	}

	@Override
	public void showNetError() {
		// Each of the three show methods leaves exactly one of the list, no-message and no-network
		// layouts visible and hides the other two.
		lv_message_list_view.setVisibility(View.GONE);
		layout_no_message_view.setVisibility(View.GONE);
		layout_no_wifi_refresh.setVisibility(View.VISIBLE);
	}

	@Override
	public void showNoData() {
		lv_message_list_view.setVisibility(View.GONE);
		layout_no_message_view.setVisibility(View.VISIBLE);
		layout_no_wifi_refresh.setVisibility(View.GONE);
	}

	@Override
	public void showDefaultDisplay() {
		lv_message_list_view.setVisibility(View.VISIBLE);
		layout_no_message_view.setVisibility(View.GONE);
		layout_no_wifi_refresh.setVisibility(View.GONE);
	}

	@Override
	public void refreshFinish() {
		// Posting queues stopRefresh on the UI thread, so the presenter may call this from a
		// worker thread.
		lv_message_list_view.post(new Runnable() {

			@Override
			public void run() {
				lv_message_list_view.stopRefresh();
			}
		});
	}

	@Override
	public void loadMoreFinish() {
		lv_message_list_view.post(new Runnable() {

			@Override
			public void run() {
				lv_message_list_view.stopLoadMore();
			}
		});
	}

	/**
	 * Left empty; a new message changes nothing on this screen.
	 */
	@Override
	public void showNewMessageCome() {
		
	}

}
