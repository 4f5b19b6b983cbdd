/*
 * Builds one TextView tab per ViewPager page inside a horizontal LinearLayout and draws an
 * indicator line under them. setViewPager must be called first, since it registers the page
 * listener and builds the tabs. While the pager scrolls, currentPosition and currentPositionOffset
 * track the page and fraction, which onDraw uses to slide the indicator between two tabs, and the
 * strip scrolls to keep it in view. A settled selection recolours the tab text through
 * selectedPosition, and clicking a tab sets the pager's current item.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签（取适配器的页标题），选中页的文字变色并在其下方画指示线，
 * 点击标签切换页面，翻页时指示线跟随移动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Page the pager is scrolled from; together with currentPositionOffset it gives the
     * indicator's fractional position.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose tab uses selectedTextColor; it changes only on onPageSelected, so during a swipe
     * it can differ from currentPosition.
     */
    private int selectedPosition;
    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tabs container to the strip's width when the tabs are narrower, which the
        // weighted tabs need in order to share that width.
        setFillViewport(true);
        // Without this the ViewGroup would skip onDraw and the indicator would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px; at density 3 the indicator is 6 px tall and the padding 36 px.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Keeps the indicator about a third of the width from the left: tab left 600,
                    // width 200, offset 0.5 and strip width 900 give a target of 700 - 300 = 400.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are built from the adapter the pager holds now, so the adapter must be set on the
        // pager before this call.
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand each tab has width 0 and weight 1, so the tabs split the width
            // equally; otherwise each tab takes its text width plus padding.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // Both indices start at the current page so the indicator and the colours match before any
        // page event arrives.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Every child is cast to TextView, which holds because the container only receives the
        // tabs built above.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tab at this position, as before setViewPager, nothing is drawn.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Linear interpolation between the two tabs: at offset 0.25, with the current left at
            // 0 and the next left at 200, the left edge is 50.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        // The bar runs along the bottom edge, indicatorHeight tall, in content coordinates so it
        // scrolls together with the tabs.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
    }

    /**
     * 标签是否平分整个宽度
     */
    public void setShouldExpand(boolean shouldExpand) {
        // Tabs are rebuilt only once a pager exists; before that, the value takes effect at
        // setViewPager.
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    /**
     * @param resId         未选中标签的文字颜色
     * @param selectedResId 选中标签的文字颜色
     */
    public void setTextColorResource(int resId, int selectedResId) {
        textColor = getResources().getColor(resId);
        selectedTextColor = getResources().getColor(selectedResId);
        // Only recolours existing tabs; tabs built later pick up these colours in
        // notifyDataSetChanged.
        updateTabStyles();
    }
}
