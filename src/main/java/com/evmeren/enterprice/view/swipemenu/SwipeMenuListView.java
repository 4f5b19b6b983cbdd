/*
 * A plain ListView with the two view constructors. It only adds the OnMenuItemClickListener
 * interface for menu clicks and keeps no listener or menu state itself.
 */
package com.evmeren.enterprice.view.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可侧滑出菜单的列表。项目里带下拉刷新的XListViewAndSwipeMenu实现了侧滑，这里提供菜单点击的回调接口
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnMenuItemClickListener {
        /**
         * @param position 数据在适配器中的位置（不含列表头）
         * @param menu     该行的菜单
         * @param index    菜单项的序号
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
