/*
 * Shows the chat-record list as the view side of an MVP pair. initData creates a MessagePresenter
 * with this activity as its IMessageView, and the presenter then drives the screen through
 * bindAdapter, bindOnItemClickListener, the three show* state methods and the finish callbacks.
 * The lifecycle also calls the presenter: onStart starts its message receiver, onResume reloads,
 * onStop stops the receiver and onDestroy releases it. Pull-to-refresh and the refresh button both
 * use the same reload call.
 */
package com.evmeren.enterprice.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.message.MessageListAdapter;
import com.evmeren.enterprice.fragment.message.MessageListFragment;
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
 * 新消息首页
 */
public class MessageListActivity extends BaseActivity implements IMessageView {

    /**
     * These views are filled by ViewUtils.inject in onCreate and are null before that call.
     */
    @ViewInject(R.id.lv_message_list_view)
    private XListViewAndSwipeMenu lv_message_list_view;
    @ViewInject(R.id.layout_no_message_view)
    private RelativeLayout layout_no_message_view;
    @ViewInject(R.id.layout_no_wifi_refresh)
    private LinearLayout layout_no_wifi_refresh;


    /**
     * Assigned in initData from onCreate, which runs before onStart and onResume, so every
     * lifecycle method below can use it.
     */
    private IMessagePresenter presenter;

    /**
     * Builds a fresh MessageListFragment and touches no activity state, so it can be called
     * without an instance.
     */
    public static MessageListFragment getNewInstance() {
        MessageListFragment messageListFragment = new MessageListFragment();
        return messageListFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message_list, "聊天记录", false, new ActionRightButton[0]);
        // Injection must come after setContentView so the annotated views exist, and initData must
        // come after injection because it configures lv_message_list_view.
        ViewUtils.inject(this);
        initData();
    }

    @Override
    @OnClick({R.id.btn_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Reloads the list with the same presenter call that pull-to-refresh uses.
                presenter.reflesh();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is started here and stopped in onStop, so it runs only while the activity
        // is visible.
        presenter.startMessageReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the activity returns to the foreground, including right after the
        // first onStart.
        presenter.reflesh();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stopMessageReceiver();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        presenter.destory();
        super.onDestroy();
    }

    private void initData() {
        presenter = new MessagePresenter(this);
        lv_message_list_view.setPullRefreshEnable(true);
        // Load-more is turned off, so the onLoadMore handler below is wired but the list does not
        // offer it.
        lv_message_list_view.setPullLoadEnable(false);
        lv_message_list_view.setPullEnabled(true);
        lv_message_list_view.setXListViewListener(new XListViewAndSwipeMenu.IXListViewListener() {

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
    public void showTalkInterface(long id) {
        Bundle bundle = new Bundle();
        // The numeric id is passed as a string extra under the key "userId" to
        // MessageDetailActivity.
        bundle.putString("userId", String.valueOf(id));
        ((BaseActivity) mContext).jumpToInterface(MessageDetailActivity.class, bundle);
    }

    @Override
    public void bindOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        lv_message_list_view.setOnItemClickListener(onItemClickListener);
    }


    /**
     * Gives each row one 70dp "删除" swipe item; tapping it hands the row position to
     * presenter.clickMenu and closes the open menu.
     */
    private void bindSwipeMenuData() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setTitle("删除");
                deleteItem.setBackground(R.color.gray_text);
                deleteItem.setWidth(Utils.dp2px(mContext, 70));
                deleteItem.setTitleSize(30);
                deleteItem.setTitleColor(0xff000000);
                menu.addMenuItem(deleteItem);
            }
        };
        lv_message_list_view.setMenuCreator(creator);
        lv_message_list_view.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                toast("删除");
                presenter.clickMenu(position);
                lv_message_list_view.close();
            }
        });

    }

    @Override
    public <T> void bindAdapter(T adapter) {
        // The generic adapter is cast here, so the presenter must pass a MessageListAdapter or
        // this throws ClassCastException; the swipe menu is attached after the adapter.
        lv_message_list_view.setAdapter((MessageListAdapter) adapter);
        bindSwipeMenuData();
    }

    @Override
    public void showNetError() {
        // Each of the three show* methods makes exactly one of the list, the empty view and the
        // no-network view visible.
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
    public void showNewMessageCome() {
    }

    @Override
    public void refreshFinish() {
        // stopRefresh is posted to the list's queue so it runs on the UI thread after pending
        // work, whichever thread calls refreshFinish.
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

    @Override
    public Context getContext() {
        return this;
    }
}
