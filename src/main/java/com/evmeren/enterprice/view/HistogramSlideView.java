/*
 * Builds a vertical panel with five children in this order: a bar chart, a collapsed legend strip,
 * a scrollable list of detail rows, a divider and an expand/collapse toggle. addData pushes one
 * list into every part at once: the legend gets short name labels, the detail list gets one
 * inflated row per entry, and the chart draws the same list. The toggle switches between showing
 * the legend strip and showing the detail list, tracked by currentState, which addData resets to
 * collapsed. A detail listener is attached to the chart view itself, so a click anywhere on the
 * chart reaches it.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.performance.BasicPerformance;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 可以滑动的直方图
 */
public class HistogramSlideView extends LinearLayout {

    private HistogramView hv_data;
    private HorizontalScrollView hsv;
    private LinearLayout ll_item_detal;
    private LinearLayout ll_hide_graph;
    private LayoutInflater mInflater;
    private View line;
    private TextView tv_open_or_close;
    private OnDetailClickListener listener;
    private final int OPEN = 0x01;
    private final int CLOSE = 0x02;
    private int openState = CLOSE;//默认是收起
    private int totalMargin;
    /**
     * Icons for the five legend labels, indexed by position; the legend loop reads exactly five,
     * so this array must keep at least five entries.
     */
    private int[] drawableList = {R.drawable.home_g_one, R.drawable.home_g_two, R.drawable.home_g_three, R.drawable.home_g_four, R.drawable.home_g_five};
    /**
     * True while the detail list is shown and the legend strip is hidden; both the toggle handler
     * and addData write it.
     */
    private boolean currentState = false;//false表示收缩.

    public HistogramSlideView(Context context) {
        super(context);
        init(context);
    }

    public HistogramSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HistogramSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(final Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int[] screen = Utils.getDeviceWH(context);
        mInflater = LayoutInflater.from(context);
        hv_data = new HistogramView(context);

        // Integer division truncates before the multiply, so the result is four times the floored
        // fifth of the first getDeviceWH entry less 20dp.
        totalMargin = ((screen[0] - Utils.dp2px(context, 20)) / 5) * 4;
        // The chart asks for a fifth of the second getDeviceWH entry, passed through dp2px;
        // HistogramView.onMeasure then caps the measured height at a quarter of that same entry.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(getContext(), screen[1] / 5));
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        hv_data.setLayoutParams(lp);
        addView(hv_data);

        hsv = new HorizontalScrollView(context);
        ll_item_detal = new LinearLayout(context);
        LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lps.leftMargin = Utils.dp2px(context, 10);
        hsv.setLayoutParams(lps); //设置滚动条与图本框架的对其
        FrameLayout.LayoutParams lam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ll_item_detal.setLayoutParams(lam); //设置本框架与HorizontalScrollView的对其
        ll_item_detal.setOrientation(LinearLayout.VERTICAL);
        hsv.setHorizontalScrollBarEnabled(false); //隐藏水平滚动条
        // The detail rows stack vertically inside one child of the scroll view, because a
        // HorizontalScrollView holds a single direct child.
        hsv.addView(ll_item_detal);
        ll_hide_graph = new LinearLayout(context);
        ll_hide_graph.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams ss = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ss.leftMargin = Utils.dp2px(context, 20);
        ll_hide_graph.setLayoutParams(ss);
        //添加5个收起时显示的图例文字
        LayoutParams ff;
        TextView tv;
        // Exactly five legend labels are created once here; addData only rewrites their text and
        // relies on child indexes 0 to 4 existing.
        for (int i = 0; i < 5; i++) {
            tv = new TextView(context);
            ff = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ff.weight = 1;
            ff.gravity = Gravity.CENTER;
            tv.setLayoutParams(ff);
            tv.setCompoundDrawablesWithIntrinsicBounds(drawableList[i], 0, 0, 0);
            tv.setCompoundDrawablePadding(Utils.dp2px(context, 2));
            // getDimensionPixelSize returns pixels, while setTextSize(float) takes sp, so the
            // dimension is converted back to sp first.
            tv.setTextSize(Utils.px2sp(context, getResources().getDimensionPixelSize(R.dimen.small_textSize)));
            tv.setTextColor(Color.parseColor("#989898"));
            ll_hide_graph.addView(tv);
        }
        addView(ll_hide_graph);
        addView(hsv);

        tv_open_or_close = new TextView(context);
        tv_open_or_close.setText("展开");
        LayoutParams ls = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ls.bottomMargin = Utils.dp2px(context, 8);
        ls.gravity = Gravity.CENTER;
        tv_open_or_close.setLayoutParams(ls);
        tv_open_or_close.setGravity(Gravity.CENTER);
        tv_open_or_close.setMinHeight(Utils.dp2px(context, 48));
        tv_open_or_close.setMinWidth(Utils.dp2px(context, 48));
        tv_open_or_close.setTextSize(Utils.px2sp(context, getResources().getDimensionPixelSize(R.dimen.small_textSize)));
        tv_open_or_close.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a_close, 0);
        tv_open_or_close.setCompoundDrawablePadding(Utils.dp2px(context, 2));
        tv_open_or_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Expanding shows the detail list and hides the legend, collapsing does the
                // reverse, and the label and arrow icon change to match.
                if (currentState) {
                    hsv.setVisibility(View.GONE);
                    tv_open_or_close.setText("展开");
                    tv_open_or_close.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a_open, 0);
                    ll_hide_graph.setVisibility(View.VISIBLE);
                    currentState = false;
                } else {
                    hsv.setVisibility(View.VISIBLE);
                    tv_open_or_close.setText("收起");
                    tv_open_or_close.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a_close, 0);
                    ll_hide_graph.setVisibility(View.GONE);
                    currentState = true;
                }
            }
        });

        line = new View(context);
        LayoutParams la = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(context, 1));
        la.topMargin = Utils.dp2px(context, 8);
        la.bottomMargin = Utils.dp2px(context, 8);
        line.setLayoutParams(la);
        line.setBackgroundColor(Color.parseColor("#e3e3e3"));
        addView(line);

        addView(tv_open_or_close);
    }


    public void addData(List<? extends BasicPerformance> mDatas, String xStr, String yStr) {
        if (ll_item_detal != null) {
            // Every new data set starts collapsed, whatever state the user left the panel in.
            currentState = false;
            tv_open_or_close.setText("展开");
            tv_open_or_close.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a_open, 0);

            //先清空数据喽。。。
            ll_item_detal.removeAllViews();
            // The old detail rows were removed just above, so repeated calls never stack rows from
            // earlier lists; the list then stays hidden until the toggle is pressed.
            hsv.setVisibility(View.GONE);

            // With a null or empty list, the divider and the toggle disappear and the legend goes
            // INVISIBLE, so it still keeps its height; the chart then draws bare axes on the
            // default 0 to 15 scale.
            if (mDatas == null || mDatas.size() == 0) {
                line.setVisibility(View.GONE);
                ll_hide_graph.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
                ll_hide_graph.setVisibility(View.VISIBLE);
            }

            if (mDatas == null || mDatas.size() == 0) {
                tv_open_or_close.setVisibility(View.GONE);
            } else {
                tv_open_or_close.setVisibility(View.VISIBLE);
            }

            // All five labels are cleared first, so names from an earlier, longer list don't
            // linger when the new list has fewer than five entries.
            for (int i = 0; i < 5; i++) {
                ll_hide_graph.getChildAt(i).setVisibility(View.VISIBLE);
                ((TextView) ll_hide_graph.getChildAt(i)).setText("");
            }
            for (int i = 0; mDatas != null && i < mDatas.size(); i++) {
                BasicPerformance b = mDatas.get(i);
                // Only the first five entries get a legend label, one each, and the name is cut to
                // at most two characters: "Alpha" shows "Al", and a one-character name shows
                // unchanged.
                if (i < ll_hide_graph.getChildCount() && !StringUtil.isNullOrEmpty(b.getName())) {
                    ((TextView) ll_hide_graph.getChildAt(i)).setText(b.getName().substring(0, Math.min(b.getName().length(), 2)));
                }
                // The row is inflated with a null parent, and the layout params set below take the
                // place of any from its XML root.
                View rightView = mInflater.inflate(R.layout.item_hsv_right, null);
                TextView tv_content = (TextView) rightView.findViewById(R.id.tv_content);
                View v_tips = rightView.findViewById(R.id.v_tips);
                LayoutParams le = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                le.bottomMargin = Utils.dp2px(getContext(), 5);
                if (TextUtils.isEmpty(b.getName())) {
                    tv_content.setText("");
                } else {
                    // The rank is the list position plus one, so the list is taken as already
                    // ordered: index 0 reads "第1名：" followed by the name and the money.
                    tv_content.setText("第" + (i + 1) + "名：" + b.getName() + ", 业绩：" + b.getMoney() + "万元");
                }
                tv_content.setMaxEms(100);
                // getColor must return a string that Color.parseColor accepts, such as "#ff0000",
                // or this line throws; the chart parses the same value for the bar.
                v_tips.setBackgroundColor(Color.parseColor(b.getColor()));

                le.weight = 1;
                rightView.setLayoutParams(le);

                ll_item_detal.addView(rightView);
            }
            // A null list is replaced with an empty one because the chart copies the entries with
            // addAll.
            hv_data.updateData(mDatas != null ? mDatas : new ArrayList<BasicPerformance>(), xStr, yStr);
        }

    }

    /**
     * 单击了
     */
    public interface OnDetailClickListener {
        /**
         * 单击了某个细节
         *
         * @param view
         */
        public void OnClick(View view);
    }

    /**
     * The position is stored as the chart's tag, and the chart view itself is passed to the
     * listener, so the callback can read the position back with getTag; a second call replaces
     * both the tag and the listener.
     */
    public void setDetailOnClickListener(OnDetailClickListener listener, int position) {
        hv_data.setTag(position);
        this.listener = listener;
        hv_data.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HistogramSlideView.this.listener.OnClick(v);
            }
        });
    }


}
