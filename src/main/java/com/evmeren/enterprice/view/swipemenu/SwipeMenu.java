/*
 * Holds one row's menu items in the order they were added; getMenuItems returns the live list, not
 * a copy.
 */
package com.evmeren.enterprice.view.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表一行左滑后露出的菜单，由SwipeMenuCreator往里添加菜单项
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
