/*
 * Keeps horizontal drags inside the pager when it sits in a parent that scrolls vertically. On
 * touch down it records the start point and asks the direct parent not to intercept. Once a move
 * has gone farther up or down than sideways, it lets the parent intercept again. Up and cancel
 * always release the hold, and every event is then passed on to ViewPager.
 */
package com.evmeren.enterprice.view.building;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 楼盘详情顶部的图片/视频ViewPager：横向滑动时不让外层的MyTwoScrollView拦截触摸
 */
public class MyTwoViewPager extends ViewPager {

    private float downX, downY;

    public MyTwoViewPager(Context context) {
        super(context);
    }

    public MyTwoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not from the previous move. A tie
                // keeps the hold, so a pure diagonal stays with the pager.
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
