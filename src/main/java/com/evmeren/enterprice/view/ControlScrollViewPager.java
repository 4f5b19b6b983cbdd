/*
 * A ViewPager whose swipe paging can be switched off: while noScroll is true both touch hooks
 * return false, so drags neither start nor continue a page scroll, and each touch event is logged.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evmeren.enterprice.util.LogUtil;

public class ControlScrollViewPager extends ViewPager {
    private boolean noScroll = false;
    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);

    }
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        LogUtil.d("prf", "noScroll = "+noScroll);
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(arg0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Refusing to intercept here also lets child views keep their own gestures while paging is
        // off.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(arg0);
    }

}
