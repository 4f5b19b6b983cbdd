/*
 * An EditText whose right compound drawable works as a clear button. The icon shows only while the
 * field has focus and holds text: the text watcher updates it as the text changes, and
 * onFocusChanged updates it when focus moves. A touch that lifts over the icon's column clears the
 * text and notifies the listener. Whether the icon can be tapped is read from the current compound
 * drawables, so hiding the icon also turns off the tap.
 */
package com.evmeren.enterprice.view.pingyin;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evmeren.enterprice.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击清空内容并回调ClearTouchListener
 */
public class CustomEditText extends EditText {

    private Drawable mClearDrawable;
    private ClearTouchListener clearTouchListener;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // a right drawable set in the layout is the clear icon, otherwise the app's one
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.a_text_clear);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they must be set here,
        // unlike the WithIntrinsicBounds variant.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden, since the field has no focus yet.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without focus the icon is left as it is. Clearing through setText("") also runs
                // this and hides the icon.
                if (hasFocus()) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setClearTouchListener(ClearTouchListener clearTouchListener) {
        this.clearTouchListener = clearTouchListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so down and move still reach the EditText. The null check
        // means a hidden icon cannot be tapped.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // getTotalPaddingRight includes the drawable and its padding, so the band between it
            // and the plain right padding is the icon column. Example: width 400, total right
            // padding 60 and padding 12 give an x between 340 and 388.
            boolean touchIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (touchIcon) {
                setText("");
                if (clearTouchListener != null) {
                    clearTouchListener.clear();
                }
                // The up event is consumed here and not passed to EditText's own handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    public interface ClearTouchListener {
        void clear();
    }
}
