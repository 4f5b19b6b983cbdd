/*
 * Keeps RadioButtons at any depth inside this LinearLayout mutually exclusive. Each view added to
 * the group is searched recursively, and every RadioButton found gets the shared child listener.
 * When a button becomes checked, that listener unchecks the previously checked id, records the new
 * one and then notifies the group's listener. mCheckedId is the shared state and is -1 while
 * nothing is checked.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可嵌套布局的RadioGroup：子布局里任意层级的RadioButton同属一组，同一时间只选中一个
 */
public class NestRadioGroup extends LinearLayout {

    private int mCheckedId = -1;
    /**
     * Set while the old button is unchecked in code, so the callback that unchecking fires returns
     * at once.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored; only a button becoming checked changes the group.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            int id = buttonView.getId();
            // For example, with A (id 1) checked and the user checking B (id 2), A is found and
            // unchecked, mCheckedId becomes 2 and the listener receives 2. Checking the already
            // checked id skips the unchecking.
            if (mCheckedId != -1 && mCheckedId != id) {
                mProtectFromCheckedChange = true;
                View old = findViewById(mCheckedId);
                if (old instanceof RadioButton) {
                    ((RadioButton) old).setChecked(false);
                }
                mProtectFromCheckedChange = false;
            }
            mCheckedId = id;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(NestRadioGroup.this, id);
            }
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        bindRadioButtons(child);
    }

    /**
     * Hooks every RadioButton in the added subtree. A button already checked in the layout
     * becomes the group's checked one.
     */
    private void bindRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // The group tracks the checked button only by id, so buttons without one get a
            // generated id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            // A button checked in the layout sets mCheckedId without calling the group listener;
            // if several are checked, the last one visited wins.
            if (button.isChecked()) {
                mCheckedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindRadioButtons(group.getChildAt(i));
            }
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
