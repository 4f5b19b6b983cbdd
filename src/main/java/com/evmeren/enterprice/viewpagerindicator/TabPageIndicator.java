/*
 * Builds one text tab per adapter page inside a horizontally scrolling row and keeps it in step
 * with a ViewPager in both directions. A tab click sets the pager's page, and each page selection
 * marks that tab selected and scrolls it toward the center. setViewPager reads the page count and
 * titles only when it is called, so the pager needs its adapter first.
 */
package com.evmeren.enterprice.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;

/**
 * ViewPager的文字标签栏：每页一个标签（适配器的页标题），选中的标签为selected状态并滚动到可见，
 * 点击标签切换页面
 */
public class TabPageIndicator extends HorizontalScrollView {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // HorizontalScrollView takes a single child, so every tab goes into this row.
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager view) {
        mViewPager = view;
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        // Cleared so that a repeated call does not keep the old tabs.
        mTabLayout.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(view.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A color state list, so the tab's color follows setSelected.
            tab.setTextColor(getResources().getColorStateList(R.color.custom_tab_text));
            tab.setPadding(padding, 0, padding, 0);
            // A final copy of i, so each click listener keeps its own index.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Marks the page already showing, which the page listener above was not told about.
        setCurrentItem(view.getCurrentItem());
    }

    private void setCurrentItem(int item) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                // Scrolls so the tab is centered. Example: view width 360, tab left 500 and tab
                // width 80 give 500 − (360 − 80)/2 = 360.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }
}
