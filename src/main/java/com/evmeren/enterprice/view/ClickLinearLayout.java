/*
 * Detects a tap on a LinearLayout whose children handle the touch, by watching the gesture in
 * onInterceptTouchEvent without taking it over. DOWN stores the start point, MOVE marks the
 * gesture as a drag once it passes the slop, and UP reports a click to the listener only if no
 * drag was seen.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evmeren.enterprice.util.Utils;

public class ClickLinearLayout extends LinearLayout {
    private int touchSlop;
    private float oldX;
    private float oldY;
    private boolean interruptFlag;
    private OnTouchListener mOnTouchListener;

    public ClickLinearLayout(Context context) {
        super(context);
        init();
    }

    public ClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Slop of 10 dp in pixels: at density 3 that is 30 px, so a finger moving 25 px still
        // counts as a click and one moving 31 px does not.
        touchSlop = Utils.dp2px(getContext(), 10);
    }

    /**
     * Takes this class's own OnTouchListener type, so it overloads rather than replaces
     * View.setOnTouchListener and registers nothing with the framework.
     */
    public void setOnTouchListener(OnTouchListener mOnTouchListener) {
        this.mOnTouchListener = mOnTouchListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interruptFlag = false;
                oldX = ev.getX();
                oldY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - oldX) > touchSlop || Math.abs(ev.getY() - oldY) > touchSlop) {
                    interruptFlag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!interruptFlag) {
                    if(mOnTouchListener!=null) {
                        mOnTouchListener.onClick(this);
                    }
                }
                break;
            default:
                break;
        }
        // Returning the superclass result leaves the events with the children.
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnTouchListener {
        void onClick(View view);
    }
}
