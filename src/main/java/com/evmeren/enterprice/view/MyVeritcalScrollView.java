/*
 * Extends ScrollView to report every scroll change to an optional listener and to fire a one-shot
 * bottom event when the content is scrolled to its end. onScrollChanged forwards the offsets
 * first. Then, while load-more is enabled, it compares the first child's height with the visible
 * bottom. After onBottom fires, no further bottom events are sent until finishWork() is called, so
 * callers load their data and then call finishWork() to re-arm the event.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * @Description:滚动到底部
 */
public class MyVeritcalScrollView extends ScrollView {

    private MyVeritcalScrollView.OnBorderListener onBorderListener;
    private MyVeritcalScrollView.OnScrollChangeListener onScrollChangeListener;
    /**
     * Latch for the bottom event: it is cleared when onBottom fires and set again only by
     * finishWork().
     */
    private boolean isFinishWork = true;
    /**
     * When false, scrolls still reach the scroll-change listener, but the bottom check is skipped.
     */
    private boolean isEnable = true;

    public MyVeritcalScrollView(Context context) {
        super(context);
    }

    public MyVeritcalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVeritcalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //在listener的实现中回调滑动的状态
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(l, t, oldl, oldt);
        }
        // The bottom check runs after the scroll listener, so that listener sees each offset even
        // on the scroll that reaches the bottom.
        if (isEnable) {
            doOnBorderListener();
        }
    }

    /**
     * 设置滚动接口
     *
     * @param onBorderListener
     */
    public void setonBorderListener(MyVeritcalScrollView.OnBorderListener onBorderListener) {
        this.onBorderListener = onBorderListener;
    }

    /**
     * 设置滚动改变监听器
     *
     * @param onScrollChangeListener
     */
    public void setOnScrollChangeListener(MyVeritcalScrollView.OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    /**
     * 滚动监听事件
     */
    private void doOnBorderListener() {
        // 滚动到底部的监听事件
        View contentView = getChildAt(0);
        // mScrollView包含一个子容器，其子容器的高度代表了mScrollView所有子元素的实际高度；mScrollView的高度
        // 再加上其Y轴上的偏移量就是当前ScrollView可视的底部的Y坐标值，如果子容器高度不大于这个值，
        // 说明已经到底部了。
        if (isFinishWork && contentView != null && contentView.getMeasuredHeight() <= getScrollY() + getHeight()) {
            if (onBorderListener != null) {
                isFinishWork = false;
                onBorderListener.onBottom();
            }
        } else if (getScrollY() == 0) {
            // 滚动到顶部时不做处理
            if (onBorderListener != null) {
            }
        }

    }

    public interface OnBorderListener {
        // 滚动到底部接口
        public void onBottom();
    }

    public interface OnScrollChangeListener {
        /**
         * 滚动改变时回调的方法
         *
         * @param originX 组件当前位置的x坐标
         * @param originY 组件当前位置的y坐标
         * @param deltaX  组件之前位置的x坐标
         * @param deltaY  组件之前位置的y坐标
         */
        public void onScrollChange(int originX, int originY, int deltaX, int deltaY);
    }

    /**
     * 是否可以加载更多
     *
     * @param isAdd
     */
    public void enabledLoadMore(boolean isAdd) {
        isEnable = isAdd;
    }

    /**
     * 使滚动的任务完成，允许再次回调到底部事件
     */
    public void finishWork() {
        isFinishWork = true;
    }
}
