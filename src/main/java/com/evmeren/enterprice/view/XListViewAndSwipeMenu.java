/*
 * Extends XListView so each row can be dragged left to reveal a menu. setAdapter wraps the page's
 * adapter in MenuAdapter, which puts each row view inside a MenuLayout holding the content and a
 * horizontal strip of menu item views. onInterceptTouchEvent records the down point and the
 * touched row, and takes over once a sideways drag passes the touch slop. onTouchEvent then
 * scrolls that row and, on release, lets it settle open or closed. mOpenView tracks the row left
 * open, and a touch on another row first closes it; vertical drags fall through to XListView.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.evmeren.enterprice.view.swipemenu.SwipeMenu;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuCreator;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuItem;
import com.evmeren.enterprice.view.swipemenu.SwipeMenuListView;

/**
 * 带侧滑菜单的XListView：一行向左滑动露出SwipeMenuCreator创建的菜单，点击菜单项回调
 * OnMenuItemClickListener；下拉刷新和加载更多同XListView。
 */
public class XListViewAndSwipeMenu extends XListView {

    /**
     * The gesture's direction once decided: not yet, a sideways swipe, or a vertical scroll.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_X = 1;
    private static final int TOUCH_Y = 2;

    private SwipeMenuCreator mMenuCreator;
    private SwipeMenuListView.OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mTouchState = TOUCH_NONE;
    /**
     * True when the down event only closed another row's menu; the rest of that gesture is
     * swallowed.
     */
    private boolean mClosingOnly;
    /**
     * mTouchView is the row under the current finger, and mOpenView is the row whose menu is open
     * or opening.
     */
    private MenuLayout mTouchView;
    private MenuLayout mOpenView;

    public XListViewAndSwipeMenu(Context context) {
        this(context, null);
    }

    public XListViewAndSwipeMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // null is passed on unwrapped; any other adapter has each row wrapped in a MenuLayout.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * 收起已滑开的菜单
     */
    public void close() {
        if (mOpenView != null) {
            mOpenView.smoothClose();
            // Cleared at once, while the row is still animating, so later touches do not treat it
            // as open.
            mOpenView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_NONE;
                mClosingOnly = false;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // When the point is not on a row, or is on the header or footer, the child is null
                // or not a MenuLayout, so mTouchView is null.
                View view = getChildAt(position - getFirstVisiblePosition());
                mTouchView = view instanceof MenuLayout ? (MenuLayout) view : null;
                // Returning true takes the whole gesture from the rows, and onTouchEvent then
                // drops it through mClosingOnly.
                if (mOpenView != null && mOpenView != mTouchView) {
                    // touching another row only closes the open menu
                    close();
                    mClosingOnly = true;
                    return true;
                }
                if (mTouchView != null) {
                    // Stops any animation and records the current offset, so a drag on an open row
                    // continues from the open position.
                    mTouchView.startSwipe();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // a sideways drag that starts on a menu button still swipes the row
                if (isSwipeStart(ev)) {
                    mTouchState = TOUCH_X;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isSwipeStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        // For example, with a slop of 16, dx 20 and dy 8 starts a swipe, while dx 20 and dy 25
        // does not; a row without menu items never swipes.
        return mTouchState == TOUCH_NONE && mTouchView != null && mTouchView.hasMenu()
                && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mClosingOnly) {
            // Covers every event of a closing-only gesture, including the up, so there is no click
            // and no scroll.
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isSwipeStart(ev)) {
                    mTouchState = TOUCH_X;
                    // A copy marked ACTION_CANCEL ends the ListView's press and scroll tracking,
                    // so the row is not clicked and the list does not scroll as well.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                } else if (mTouchState == TOUCH_NONE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mTouchState = TOUCH_Y;
                }
                if (mTouchState == TOUCH_X) {
                    // Leftward finger travel gives a positive distance, which swipe clamps to the
                    // menu width.
                    mTouchView.swipe((int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_X) {
                    mTouchState = TOUCH_NONE;
                    // A settled-open row becomes mOpenView, and a row closed by this swipe stops
                    // being it; the up event is consumed so no item click follows.
                    if (mTouchView.endSwipe()) {
                        mOpenView = mTouchView;
                    } else if (mOpenView == mTouchView) {
                        mOpenView = null;
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface IXListViewListener extends XListView.IXListViewListener {
    }

    /**
     * Wraps each row of the page's adapter in a MenuLayout. The row keeps its own tag, so
     * getChildAt(i).getTag() still gives the page's view holder.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuLayout layout;
            if (convertView instanceof MenuLayout) {
                layout = (MenuLayout) convertView;
                // A recycled layout may now show another position, so its content is rebound
                // through the page adapter and its menu is shut without animation.
                View content = mAdapter.getView(position, layout.getContent(), parent);
                layout.setContent(content);
                if (layout == mOpenView) {
                    mOpenView = null;
                }
                layout.closeNow();
            } else {
                View content = mAdapter.getView(position, null, parent);
                // Each new layout gets its own menu from the creator; with no creator, the menu is
                // empty and the row cannot swipe.
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new MenuLayout(getContext(), menu);
                layout.setContent(content);
            }
            // Read by the menu click listener at click time, so clicks report the row's current
            // position.
            layout.position = position;
            layout.setTag(layout.getContent().getTag());
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go on the wrapped adapter, so its data changes reach the list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * One row: the page's view over the full width, and the menu laid out to its right. Swiping
     * scrolls the row left by up to the menu's width.
     */
    private class MenuLayout extends ViewGroup {

        private final SwipeMenu mMenu;
        private final LinearLayout mMenuView;
        private final Scroller mScroller;
        private View mContent;
        private int mMenuWidth;
        private int mStartScrollX;
        int position;

        MenuLayout(Context context, final SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mScroller = new Scroller(context);
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                View itemView;
                if (item.getLayoutResID() != 0) {
                    itemView = LayoutInflater.from(context).inflate(item.getLayoutResID(), mMenuView, false);
                } else {
                    TextView title = new TextView(context);
                    title.setGravity(Gravity.CENTER);
                    title.setText(item.getTitle());
                    if (item.getTitleSize() > 0) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    }
                    title.setTextColor(item.getTitleColor());
                    itemView = title;
                }
                if (item.getBackground() != 0) {
                    itemView.setBackgroundResource(item.getBackground());
                }
                // Each item gets its own width; the widths add up to mMenuWidth, so items of 200
                // and 150 give 350.
                mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            // index is the item's place in the menu, fixed per listener.
                            mOnMenuItemClickListener.onMenuItemClick(position, mMenu, index);
                        }
                    }
                });
            }
            addView(mMenuView);
        }

        View getContent() {
            return mContent;
        }

        void setContent(View content) {
            if (content == mContent) {
                return;
            }
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
            // Index 0 keeps the content before the menu strip; the height comes from the content's
            // own params, or wrap_content when it has none.
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        boolean hasMenu() {
            return mMenuWidth > 0;
        }

        void startSwipe() {
            mScroller.forceFinished(true);
            mStartScrollX = getScrollX();
        }

        void swipe(int distance) {
            // Clamps to the menu width. For example, with a width of 300 and a start of 0, a
            // distance of 400 gives 300 and a distance of -50 gives 0.
            scrollTo(Math.max(0, Math.min(mMenuWidth, mStartScrollX + distance)), 0);
        }

        /**
         * Opens the menu when more than half of it shows, closes it otherwise.
         *
         * @return whether the menu ends up open
         */
        boolean endSwipe() {
            // For example, with a menu of 300, a scroll of 160 is above 150, so the row opens to
            // 300; at 140 it closes to 0.
            boolean open = getScrollX() > mMenuWidth / 2;
            mScroller.startScroll(getScrollX(), 0, (open ? mMenuWidth : 0) - getScrollX(), 0, 300);
            postInvalidateOnAnimation();
            return open;
        }

        void smoothClose() {
            mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
            postInvalidateOnAnimation();
        }

        void closeNow() {
            mScroller.forceFinished(true);
            scrollTo(0, 0);
        }

        @Override
        public void computeScroll() {
            // Drives the open and close animations one frame at a time until the Scroller
            // finishes.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                postInvalidateOnAnimation();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (mContent != null) {
                // The content is measured at the full width, and its height sets the row's height,
                // which the menu strip also gets.
                mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, mContent.getLayoutParams().height));
                height = mContent.getMeasuredHeight();
            }
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            if (mContent != null) {
                mContent.layout(0, 0, width, mContent.getMeasuredHeight());
            }
            // The menu sits just past the right edge, off screen until scrollX moves the row left.
            mMenuView.layout(width, 0, width + mMenuWidth, b - t);
        }
    }
}
