/*
 * Extends TextView to count a number up from zero with an eased animation and show it with grouped
 * digits. The animator drives the value through setNumber, which reformats the text on every
 * frame. An end or cancel listener writes the exact target when the animation stops.
 */
package com.evmeren.enterprice.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

/**
 * @Description: 数字变换的动画的TextView
 */
public class NumberTextView extends TextView {

    /**
     * Animation length in milliseconds, read each time an animation is built.
     */
    int duration = 1500;
    float number;

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(final int number) {
        // The property name "number" makes the animator call setNumber(int) with each interpolated
        // value from 0 up to the target.
        final ObjectAnimator animator = ObjectAnimator.ofInt(this, "number", 0, number);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        // 动画结束或取消时显示最终数字
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Shows the exact final value. "%,d" groups digits for the default locale, e.g.
                // 1234567 as "1,234,567" in English.
                NumberTextView.this.setText(String.format("%,d", number));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel partway through still shows the full target value rather than the last
                // frame.
                NumberTextView.this.setText(String.format("%,d", number));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public float getNumber() {
        return number;
    }

    /**
     * Called on every animation frame, and also usable directly to show a value without animation.
     */
    public void setNumber(int number) {
        this.number = number;
        NumberTextView.this.setText(String.format("%,d", number));
    }

}
