/*
 * A plain holder for one menu item's settings. Every field is 0 or null until set, and the setters
 * store values without checks. The constructor keeps nothing from its context.
 */
package com.evmeren.enterprice.view.swipemenu;

import android.content.Context;

/**
 * 侧滑菜单中的一项：宽度（像素）、背景资源，以及文字（标题、颜色、字号sp）或自定义布局
 */
public class SwipeMenuItem {

    /**
     * The getters return values exactly as stored, with no unit conversion.
     */
    private int width;
    private int background;
    private String title;
    private int titleColor;
    private int titleSize;
    /**
     * Stays 0 until setLayoutResID is called.
     */
    private int layoutResID;

    /**
     * @param context 所在页面（菜单项的视图由列表按其所在页面创建）
     */
    public SwipeMenuItem(Context context) {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getBackground() {
        return background;
    }

    /**
     * @param background 背景的资源id（颜色或图片）
     */
    public void setBackground(int background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getLayoutResID() {
        return layoutResID;
    }

    public void setLayoutResID(int layoutResID) {
        this.layoutResID = layoutResID;
    }
}
