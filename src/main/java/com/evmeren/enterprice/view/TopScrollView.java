/*
 * Forwards each scroll change of this ScrollView to at most one listener, passing only the new
 * vertical offset. The listener type reuses MyTwoScrollView's callback, so one page handler can
 * serve both views.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evmeren.enterprice.view.building.MyTwoScrollView;

/**
 * 楼盘详情的ScrollView，把纵向滚动距离回调给页面（用于标题栏渐变和回到顶部）
 */
public class TopScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public TopScrollView(Context context) {
        super(context);
    }

    public TopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener, scrolling still works but is not reported; the horizontal offset and
        // the old values are never passed on.
        if (onScrollListener != null) {
            onScrollListener.onScroll(y);
        }
    }

    /**
     * Same callback as MyTwoScrollView's: onScroll(int scrollY).
     */
    public interface OnScrollListener extends MyTwoScrollView.OnScrollListener {
    }
}
