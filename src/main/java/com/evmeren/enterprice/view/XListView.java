/*
 * Adds pull-to-refresh and pull-to-load-more to a ListView by resizing two extra views. The
 * header's visible height is its container's layout height, and the footer's lift is its content's
 * bottom margin. onTouchEvent turns finger movement into these sizes, damped by OFFSET_RADIO, and
 * on release decides whether to start a refresh or a load. One Scroller then animates the header
 * or footer back in computeScroll, and mScrollBack records which one. mPullRefreshing and
 * mPullLoading hold off repeat callbacks until the page calls stopRefresh or stopLoadMore.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.evmeren.enterprice.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * <p>
 * 列表头（xlistview_header）在顶部下拉时露出，松手超过其高度就刷新；列表尾（xlistview_footer）在底部上拉
 * 时抬起，松手超过50px或点击它就加载更多。setPullEnabled(false)时不响应拉动，滚动到底部自动加载更多。
 * 加载完成后由页面调用stopRefresh/stopLoadMore收回。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * These tell computeScroll whether the Scroller's Y is a header height or a footer margin.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * A footer margin in pixels above which a release loads more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger travel is divided by this, so a 90px drag moves the header or footer by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * -1 means no previous Y is stored; it is set back to -1 on up or cancel.
     */
    private float mLastY = -1;
    private final Scroller mScroller;
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    // header
    private final LinearLayout mHeaderView;
    private final View mHeaderContainer;
    private final View mHeaderContent;
    private final View mHeaderArrow;
    private final View mHeaderProgressBar;
    private final TextView mHeaderHint;
    private final View mHeaderTimeLabel;
    private final TextView mHeaderTime;
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // footer
    private final LinearLayout mFooterView;
    private final View mFooterContent;
    private final View mFooterProgressBar;
    private final TextView mFooterHint;
    private boolean mEnablePullLoad = true;
    private boolean mPullLoading = false;
    private boolean mFooterAdded = false;
    private boolean mFooterRemoved = false;

    private boolean mEnablePull = true;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // This view becomes the ListView's real scroll listener; the overridden
        // setOnScrollListener only stores the page's listener, and this class forwards to it.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = new LinearLayout(context);
        // Bottom gravity with a container of height 0 hides the header at first; raising the
        // height reveals the content from its bottom edge.
        mHeaderView.setGravity(android.view.Gravity.BOTTOM);
        mHeaderContainer = inflater.inflate(R.layout.xlistview_header, mHeaderView, false);
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
        mHeaderArrow = mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgressBar = mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTimeLabel = mHeaderContainer.findViewById(R.id.xlistview_header_text);
        mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
        // Passing false makes the header row unselectable.
        addHeaderView(mHeaderView, null, false);
        setHeaderState(STATE_NORMAL);
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The content's height after the first layout becomes the full-open threshold and
                // is read only once. Until that layout runs, mHeaderViewHeight stays 0.
                mHeaderViewHeight = mHeaderContent.getHeight();
                mHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the footer loads more only while loading is enabled; startLoadMore
                // applies its own checks as well.
                if (mEnablePullLoad) {
                    startLoadMore();
                }
            }
        });
        setFooterState(STATE_NORMAL);
    }

    /**
     * The footer goes in here, once, so that it stays after every other footer.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // mFooterAdded stops a second add when setAdapter is called again, and mFooterRemoved
        // keeps out a footer removed by hideFooterView.
        if (!mFooterAdded && !mFooterRemoved) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE keeps the content's space, so the layout is unchanged.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否还能加载更多：true时列表尾显示“查看更多”，false时显示“已加载全部”且不再加载
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Clearing mPullLoading makes a later stopLoadMore do nothing, so the "all loaded"
            // text stays in place.
            mPullLoading = false;
            mFooterProgressBar.setVisibility(View.GONE);
            mFooterHint.setVisibility(View.VISIBLE);
            mFooterHint.setText("已加载全部");
        } else {
            // Enabling loading shows the content again in case setPullLoadHide hid it.
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 是否响应手指拉动（下拉刷新和上拉加载）
     */
    public void setPullEnabled(boolean enable) {
        mEnablePull = enable;
    }

    /**
     * 隐藏列表尾
     */
    public void setPullLoadHide() {
        mFooterContent.setVisibility(View.GONE);
    }

    /**
     * 重新显示列表尾
     */
    public void setPullLoadShow() {
        mFooterContent.setVisibility(View.VISIBLE);
    }

    /**
     * 去掉列表尾，此后不再显示（如聊天记录只需下拉）
     */
    public void hideFooterView() {
        mFooterRemoved = true;
        if (mFooterAdded) {
            mFooterAdded = false;
            removeFooterView(mFooterView);
        }
    }

    /**
     * true：把当前时间记作最后刷新时间显示在列表头；false：不显示时间
     */
    public void setRefreshTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (mHeaderTimeLabel != null) {
            mHeaderTimeLabel.setVisibility(visibility);
        }
        if (mHeaderTime != null) {
            mHeaderTime.setVisibility(visibility);
            if (show) {
                // Records the time of this call, to the minute.
                mHeaderTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            }
        }
    }

    public void stopRefresh() {
        // The header collapses only when a refresh was running, but its arrow and hint reset in
        // every case.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
        setHeaderState(STATE_NORMAL);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // If loading was disabled meanwhile, the footer keeps its "all loaded" text instead of
            // going back to "查看更多".
            if (mEnablePullLoad) {
                setFooterState(STATE_NORMAL);
            }
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored here; this view stays the ListView's real listener and forwards each event
        // in onScroll and onScrollStateChanged.
        mScrollListener = l;
    }

    private void setHeaderState(int state) {
        mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        // The arrow turns 180° once a release would refresh.
        mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
        switch (state) {
            case STATE_READY:
                mHeaderHint.setText("松开刷新数据");
                break;
            case STATE_LOADING:
                mHeaderHint.setText("正在加载...");
                break;
            default:
                mHeaderHint.setText("下拉刷新");
                break;
        }
    }

    private void setFooterState(int state) {
        mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mFooterHint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        mFooterHint.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
    }

    private int getVisibleHeaderHeight() {
        // The value starts at 0, the height given to the container in the constructor.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setVisibleHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        // Clamped at 0, so pushing up past closed cannot give a negative height.
        lp.height = Math.max(height, 0);
        mHeaderContainer.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = Math.max(margin, 0);
        mFooterContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setVisibleHeaderHeight((int) delta + getVisibleHeaderHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // While a refresh runs, the hint stays on its loading text.
            setHeaderState(getVisibleHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list at its top row while the header changes, so the header stays in view.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getVisibleHeaderHeight();
        if (height == 0) {
            return;
        }
        // while refreshing, the header stays open at its full height
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        // Animates from the current height to the final one; computeScroll applies each step.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = getFooterBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // For example, with a margin of 40 and the finger moving up 36px, the delta is 20, so
            // the margin becomes 60, which is above 50, and the footer turns ready.
            setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Skips the load while a load or refresh is running, after the footer was removed, or
        // while setPullLoadHide has it hidden.
        if (mPullLoading || mPullRefreshing || !mFooterAdded
                || mFooterContent.getVisibility() != View.VISIBLE) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when none is stored, so the first move gives a delta of 0 rather than
        // a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (!mEnablePull) {
                    break;
                }
                // At the top, an open header or a downward move drives the header. An open header
                // therefore shrinks before the list scrolls, and this branch wins over the footer.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && mFooterAdded && !mPullRefreshing
                        && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when the header is dragged past its full height and no
                    // load is running; resetHeaderHeight then snaps it to full height or to 0.
                    if (mEnablePullRefresh && !mPullRefreshing && !mPullLoading
                            && getVisibleHeaderHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // Loads only when the footer was lifted more than 50px, then lets it fall back
                    // to a margin of 0.
                    if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The ListView still gets every event, so normal scrolling, flinging and item clicks keep
        // working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setVisibleHeaderHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            // Schedules another computeScroll until the Scroller reports that it has finished.
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // without pulling, reaching the end of the list loads the next page
        if (!mEnablePull && mEnablePullLoad && scrollState == SCROLL_STATE_IDLE
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called when a refresh starts; the page calls stopRefresh when it is done.
         */
        void onRefresh();

        /**
         * Called when a load starts; the page calls stopLoadMore, or setPullLoadEnable(false) once
         * no more data is left.
         */
        void onLoadMore();
    }
}
