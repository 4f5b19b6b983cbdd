/*
 * Shows a paged list of history notices fetched from the server, with pull-to-refresh, load-more
 * and a swipe action that deletes messages by group tag. currentPage is the shared state: refresh
 * resets it to 1 and loadMore increments it, and getData sends that page number, replacing the
 * adapter contents for page 1 and appending for later pages. onStart triggers a refresh each time
 * the screen becomes visible, and a successful delete refreshes again. The list, an empty-state
 * layout and a network-failure layout with a retry button are switched by defaultShow, nomessage
 * and noWifi, each of which shows one and hides the other two.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.MessageListAdapter;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.msg.ListBean;
import com.evmeren.enterprice.bean.msg.NoticeHistory;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.XListViewAndSwipeMenu;
import com.evmeren.enterprice.view.swipemenu.SwipeMenu;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuCreator;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuItem;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoticeHistoryActivity extends BaseActivity {

    @ViewInject(R.id.lv_message_list_view)
    private XListViewAndSwipeMenu lv_message_list_view;
    @ViewInject(R.id.layout_new_no_message_view)
    private RelativeLayout layout_new_no_message_view;
    @ViewInject(R.id.layout_no_wifi_refresh)
    private LinearLayout layout_no_wifi_refresh;

    /**
     * A 1-based page index sent as pageNo; only refresh and loadMore change it.
     */
    private int currentPage = 1;
    private MessageListAdapter mAdapter;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_history, "历史记录");
        // Fills the @ViewInject fields and binds the @OnClick and @OnItemClick handlers; it must
        // run before initList touches those fields.
        ViewUtils.inject(this);

        initList();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing in onStart reloads page 1 whenever the screen becomes visible again, e.g.
        // after returning from the detail screen.
        refresh();
    }


    private void initList() {
        lv_message_list_view.setPullEnabled(true);
        lv_message_list_view.setPullRefreshEnable(true);
        // Load-more starts enabled; getData turns it off when the server reports no further page.
        lv_message_list_view.setPullLoadEnable(true);
        lv_message_list_view.setXListViewListener(new XListViewAndSwipeMenu.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // 设置滑出
        lv_message_list_view.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // A single delete item, 100 dp converted to pixels, is added to each row's swipe
                // menu.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                deleteItem.setBackground(R.color.tv_orange_shu);
                deleteItem.setWidth(Utils.dp2px(NoticeHistoryActivity.this, 100));
                deleteItem.setLayoutResID(R.layout.swipemenuitem_deleteitem_style);
                menu.addMenuItem(deleteItem);
            }
        });
        lv_message_list_view.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row's groupTag is what the delete request sends.
                deleteMsg(mAdapter.getItem(position).getGroupTag());
            }
        });


        mAdapter = new MessageListAdapter(this, new ArrayList<ListBean>());
        lv_message_list_view.setAdapter(mAdapter);
        layout_new_no_message_view.findViewById(R.id.rl_bulletin_icon).setVisibility(View.VISIBLE);
    }

    @Override
    @OnClick({R.id.btn_refresh})
    public void onClick(View v) {
        // Only the retry button on the network-failure layout is bound here; it reloads page 1.
        if (v.getId() == R.id.btn_refresh) {
            refresh();
        }
    }

    @OnItemClick(R.id.lv_message_list_view)
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        intent = new Intent(mContext, DetailBulletinActivity.class);
        // The detail screen receives the message id, its groupTag and a fixed posi of 1.
        intent.putExtra("msgId", mAdapter.getItem(((int) id)).getId());
        intent.putExtra("posi", 1);
        intent.putExtra("groupTag", mAdapter.getItem(((int) id)).getGroupTag());
        startActivityForAnima(intent);
    }

    private void refresh() {
        currentPage = 1;
        getData();
    }

    private void loadMore() {
        // The page number is advanced before the request, so getData fetches the next page of 10.
        currentPage++;
        getData();
    }

    private void deleteMsg(String groupTag) {
        Map<String, String> map = new HashMap<>();
        map.put("messagegroup", "sysmsg");
        map.put("messagename", "deleteHistoryMsg");
        map.put("groupTag", groupTag);

        NetManager.INSTANCES.doHttpPost(map,
                new NetManager.NetRequestCallBack<>(BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        toast("删除成功");
                        // After a successful delete the list is reloaded from page 1, so the
                        // removed row disappears.
                        refresh();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                }, this, true, false));
    }

    private void getData() {
        // Requests 10 items of msgType 3 for currentPage; every value, the page number included,
        // is sent as a string.
        Map map = new HashMap<String, String>();
        map.put("messagename", "listHistory");
        map.put("messagegroup", "sysmsg");
        map.put("pageNo", "" + currentPage);
        map.put("pageSize", "10");
        map.put("msgType", "3");

        NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<>(NoticeHistory.class,
                new NetManager.NetResultCallBack<NoticeHistory>() {

                    @Override
                    public void onSuccess(NoticeHistory data) {
                        // An empty first page switches to the empty-state view and returns before
                        // stopRefresh or the adapter are touched.
                        if (currentPage == 1 && data.getData().size() == 0) {
                            nomessage();
                            return;
                        } else {
                            defaultShow();
                        }
                        // Page 1 replaces the adapter contents and ends the pull-to-refresh
                        // animation; later pages append and end the load-more animation.
                        if (currentPage == 1) {
                            lv_message_list_view.stopRefresh();
                            mAdapter.update(data.getData());
                        } else {
                            lv_message_list_view.stopLoadMore();
                            mAdapter.addData(data.getData());
                        }

                        // A hasMorePage value of 0 disables load-more; any other value keeps it
                        // on.
                        if (data.hasMorePage() == 0) {
                            lv_message_list_view.setPullLoadEnable(false);
                        } else {
                            lv_message_list_view.setPullLoadEnable(true);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Any failure shows the retry layout and hides the list, whatever the
                        // error code.
                        noWifi();
                    }
                }, this, true, false));
    }

    /**
     * 显示无wifi
     */
    public void noWifi() {
        layout_no_wifi_refresh.setVisibility(View.VISIBLE);
        layout_new_no_message_view.setVisibility(View.GONE);
        lv_message_list_view.setVisibility(View.GONE);
    }

    /**
     * 显示无消息
     */
    public void nomessage() {
        layout_no_wifi_refresh.setVisibility(View.GONE);
        layout_new_no_message_view.setVisibility(View.VISIBLE);
        lv_message_list_view.setVisibility(View.GONE);
    }

    /**
     * Shows only the list, hiding both the empty-state and network-failure layouts.
     */
    public void defaultShow() {
        layout_no_wifi_refresh.setVisibility(View.GONE);
        layout_new_no_message_view.setVisibility(View.GONE);
        lv_message_list_view.setVisibility(View.VISIBLE);
    }
}
