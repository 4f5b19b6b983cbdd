/*
 * Activity that acts as the XListViewAndSwipeMenu listener, receiving its refresh and load-more
 * callbacks.
 */
package com.evmeren.enterprice.activity;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.view.XListViewAndSwipeMenu;

public class MessageListActivity extends BaseActivity implements XListViewAndSwipeMenu.IXListViewListener{

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }


}
