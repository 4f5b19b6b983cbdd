/*
 * Splits gestures the same way as MyTwoViewPager, but sends the requests to the scroll view given
 * through setParent instead of the direct parent. Until setParent receives a non-null view,
 * touches go to ViewPager with no handling at all.
 */
package com.evmeren.enterprice.view.building;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在MyTwoScrollView里的图片ViewPager：手指横向滑动时不让外层ScrollView拦截触摸
 */
public class MyViewPager extends ViewPager {

    private MyTwoScrollView parent;
    private float downX, downY;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This must be called before touches arrive for the gesture split to apply; passing null turns
     * it off.
     */
    public void setParent(MyTwoScrollView parent) {
        this.parent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parent != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Claiming the gesture on down, before any movement is known, keeps the scroll
                    // view from taking the first moves of a sideways swipe.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // a mostly vertical move goes back to the scroll view
                    if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel always give control back, so the next gesture starts with the
                    // scroll view free to intercept.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
