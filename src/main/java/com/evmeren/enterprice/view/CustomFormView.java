/*
 * Builds a two-axis scrolling table of reported customers: a fixed name column on the left and
 * three right-hand columns that scroll sideways, under a header row that scrolls with them.
 * setData measures every cell's text with a shared Paint, keeps the widest value per column in
 * maxTextList, sizes the header cells and the left column from those widths, and hands rows plus
 * widths to two list adapters. A vertical scroll view holds both lists and a load-more footer,
 * while a floating button returns it to the top. The footer's text and state are driven by
 * enableLoadMore, beginLoad, finishLoadMore and haveLoadAllData.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.CustomFormViewLeftAdapter;
import com.evmeren.enterprice.adapter.CustomViewContentAdapter;
import com.evmeren.enterprice.bean.building.CustomFromListBean;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomFormView extends LinearLayout {

    private MyListView lv_left; // 左表项（下半部分）
    private MyListView lv_right; // 右表项（下半部分）
    private MyHorizontalScrollView hs_right; // 右表项（下半部分）的水平滑动
    private LinearLayout ll_operator; // 表头内容
    private MyVeritcalScrollView sv_content; // 整体（下半部分）滑动
    private LinearLayout ll_top_left;
    private ImageView iv_back_top;

    private CustomFormViewLeftAdapter leftAdapter; // 左表项的适配器
    private CustomViewContentAdapter contentAdapter; // 具体项的适配器

    private LayoutInflater mInflater; // 动态布局转换类

    private int leftWidth; // 左边表头长度
    /**
     * Column widths in pixels: index 0 is the customer name column, indexes 1 to 3 follow the
     * order of enterpriceFormList. The same list object is passed to the content adapter, so
     * widening an entry here also widens that adapter's columns.
     */
    private List<Integer> maxTextList;

    private String[] enterpriceFormList = {"报备手机号", "报备项目", "报备时间"};

    private LinearLayout ll_bottom;

    /**
     * Measuring tools reused by getTextBoundsWidth; the rect is overwritten on every call.
     */
    private Paint paint = new Paint();
    private Rect rect = new Rect();
    private boolean enableTop = true;
    private int count;


    public CustomFormView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 初始化自定义的属性要做的一些操作
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // All text widths are measured at big_textSize, so maxTextList holds pixels for that size.
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.big_textSize));
        setOrientation(LinearLayout.VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormView,
                    defStyle, 0);
            a.recycle();
        }
        // Only a starting value; resizeLeftWidth replaces it on every setData call.
        leftWidth = Utils.dp2px(context, 170);
        mInflater = LayoutInflater.from(context);

        // Tree built below: this vertical layout holds a header row [ll_top_left |
        // hs_container_top with ll_operator] and a frame holding the vertical scroll view [lv_left
        // | hs_right with lv_right, then the footer] plus the back-to-top button.
        LinearLayout ll_container_top = new LinearLayout(context);
        ScrollView sv_container = new MyVeritcalScrollView(context);
        sv_container.setVerticalScrollBarEnabled(false);
        sv_content = (MyVeritcalScrollView) sv_container;
        LinearLayout ll_container_content = new LinearLayout(context);

        ll_container_top
                .setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // 表头左边
        ll_top_left = new LinearLayout(context);

        // 表头右边
        MyHorizontalScrollView hs_container_top = new MyHorizontalScrollView(
                context);
        hs_container_top.setHorizontalScrollBarEnabled(false);
        hs_container_top.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ll_operator = (LinearLayout) mInflater.inflate(
                R.layout.item_form_container, null);

        hs_container_top.addView(ll_operator);
        ll_container_top.addView(ll_top_left);
        ll_container_top.addView(hs_container_top);

        FrameLayout fl_container_content = new FrameLayout(context);
        fl_container_content.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        iv_back_top = new ImageView(context);
        FrameLayout.LayoutParams ivlayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivlayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        ivlayoutParams.rightMargin = Utils.dp2px(context, 10);
        ivlayoutParams.bottomMargin = Utils.dp2px(context, 20);
        iv_back_top.setImageResource(R.drawable.back_top);
        iv_back_top.setLayoutParams(ivlayoutParams);
        iv_back_top.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sv_container.setLayoutParams(layoutParams);
        fl_container_content.addView(sv_container);
        fl_container_content.addView(iv_back_top);

        ll_container_content
                .setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_container_content.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes only one child, so the table row and the footer are grouped in this
        // vertical container.
        sv_container.addView(ll_container_content);

        LinearLayout ll_content = new LinearLayout(context);
        ll_content.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_content.setOrientation(LinearLayout.HORIZONTAL);

        hs_right = new MyHorizontalScrollView(context);
        hs_right.setHorizontalScrollBarEnabled(false);
        LinearLayout.LayoutParams ll_hs = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        lv_left = new MyListView(context);
        lv_right = new MyListView(context);
        lv_left.setDivider(null); // 去掉分隔线
        lv_right.setDivider(null); // 去掉分隔线

        hs_right.setLayoutParams(ll_hs);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lv_right.setLayoutParams(lp);

        LinearLayout ll_right_container = new LinearLayout(context);
        ll_right_container.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ll_right_container.setOrientation(LinearLayout.HORIZONTAL);
        ll_right_container.addView(lv_right);

        // Only the right list sits inside the horizontal scroller, so the name column stays put
        // while the other columns slide.
        hs_right.addView(ll_right_container);

        ll_content.addView(lv_left);
        ll_content.addView(hs_right);
        ll_container_content.addView(ll_content);

        //底部加载更多.
        ll_bottom = (LinearLayout) mInflater.inflate(R.layout.layout_xlistview_footer, null);
        ((TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview)).setText("上拉加载更多");
        ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.VISIBLE);
        ll_container_content.addView(ll_bottom);

        addView(ll_container_top);
        addView(fl_container_content);

        // Runs after ll_bottom and sv_content exist, because enableLoadMore uses both; the footer
        // starts hidden until a caller turns loading on.
        enableLoadMore(false);

        // Each horizontal scroller copies its offset to the other, so a drag on either the header
        // or the body keeps header cells above their columns.
        hs_container_top.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                hs_right.scrollTo(x, y);
            }
        });

        // 设置滑动事件
        hs_right.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                hs_container_top.scrollTo(x, y);
            }

        });

        sv_content.setOnScrollChangeListener(new MyVeritcalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int l, int t, int oldl, int oldt) {
                // While enableTop is set, the button shows as soon as the body leaves the very top
                // and hides again at 0.
                if (enableTop && t != 0) {
                    iv_back_top.setVisibility(VISIBLE);
                } else {
                    iv_back_top.setVisibility(GONE);
                }
            }
        });
        iv_back_top.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the horizontal offset and jumps only the vertical one back to 0.
                sv_content.scrollTo(sv_content.getScrollX(), 0);
            }
        });
    }

    /**
     * Shows or hides the footer and switches the scroll view's load trigger to match.
     */
    public void enableLoadMore(boolean canLoadMore) {
        if (!canLoadMore) {
            ll_bottom.setVisibility(View.GONE);
            sv_content.enabledLoadMore(false);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            sv_content.enabledLoadMore(true);
        }
    }

    public void addLoadMoreListener(MyVeritcalScrollView.OnBorderListener listener) {
        sv_content.setonBorderListener(listener);
    }

    /**
     * Ends a finished page load and puts the footer back to its pull-to-load text with the
     * progress bar showing.
     */
    public void finishLoadMore() {
        sv_content.finishWork();
        ((TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview)).setText("上拉加载更多");
        ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
    }

    public void enableTop(boolean isEnable) {
        this.enableTop = isEnable;
    }

    /**
     * Final state after the last page: loading is switched off and the footer stays visible with
     * the completion text and no progress bar.
     */
    public void haveLoadAllData() {
        sv_content.finishWork();
        sv_content.enabledLoadMore(false);
        ((TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview)).setText("全部加载完成");
        ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.GONE);
        ll_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the footer text; visibility and the load trigger stay as they are.
     */
    public void beginLoad() {
        ((TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview)).setText("正在加载");
    }
    /**
     * isFirstLoad replaces the table with left_data, scrolls both axes back to 0 and re-measures
     * columns from scratch; otherwise left_data is appended and columns can only get wider.
     * current_type is forwarded to the left adapter.
     */
    public void setData(List<CustomFromListBean.CustomFromTotalBean> left_data, boolean isFirstLoad, int current_type) {
        List<String> enterprices = new ArrayList<>();
        for(int i = 0;i < enterpriceFormList.length;i ++){
            enterprices.add(enterpriceFormList[i]);
        }

        if (lv_left != null) {
            if (isFirstLoad) {
                sv_content.scrollTo(0, 0);
                hs_right.scrollTo(0, 0);
            }

            if(maxTextList == null){
                maxTextList = new ArrayList<>();
            }
            if (isFirstLoad) {
                count = 0;
                // Clearing makes computeMaxList seed again from the header titles, so a fresh data
                // set can produce narrower columns than the previous one.
                maxTextList.clear();
            }else {
                count += left_data.size();
            }
            computeMaxList(left_data,enterprices,current_type);
            // 左表头标题赋值
            List<String> topLeftList = new ArrayList<>();
            topLeftList.add("报备客户名");
            int topFirstCell = maxTextList.get(0);
            int padding = Utils.dp2px(getContext(), 9);
            // Example: a widest name of 120 px and 9 dp = 27 px at density 3 give a 174 px left
            // cell.
            int topLeftCellWidth = topFirstCell + padding * 2;
            // The header cell is created once; later calls only update its width so it keeps
            // matching the name column.
            if (ll_top_left.getChildCount() == 0) {
                for (int i = 0; i < topLeftList.size(); i++) {
                    FrameLayout frameLayout = new FrameLayout(getContext());
                    View item = mInflater.inflate(R.layout.item_form,
                            null);
                    TextView tv_item = (TextView) item.findViewById(R.id.tv_content);
                    tv_item.setText(topLeftList.get(i));
                    tv_item.setTextColor(getResources().getColor(R.color.dialog_head));
                    int width = 0;
                    if (i == 0) {
                        width = topLeftCellWidth;
                    }
                    frameLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
                    frameLayout.setBackgroundResource(R.color.new_top_left_color);
                    item.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    frameLayout.addView(item);
                    ll_top_left.addView(frameLayout);
                }
            } else {
                ll_top_left.getChildAt(0).getLayoutParams().width = topLeftCellWidth;
            }
            // Runs before the adapters are set up, so the left list already has the new width when
            // its rows are bound.
            resizeLeftWidth(topLeftCellWidth);
            resizeRightWidth();

            ll_top_left.setVisibility(View.VISIBLE);

            // 数据适配器
            // 首次设置适配器
            if (leftAdapter == null) {
                leftAdapter = new CustomFormViewLeftAdapter(getContext(),
                        left_data, topLeftList,current_type);
                leftAdapter.setSizes(topLeftCellWidth);
                lv_left.setAdapter(leftAdapter);
            } else {
                if (isFirstLoad) {
                    leftAdapter = new CustomFormViewLeftAdapter(getContext(),
                            left_data, topLeftList,current_type);
                    leftAdapter.setSizes(topLeftCellWidth);
                    lv_left.setAdapter(leftAdapter);
                } else {
                    leftAdapter.setSizes(topLeftCellWidth);
                    leftAdapter.addData(left_data);
                }
            }

            // 首次设置适配器
            if (contentAdapter == null) {
                contentAdapter = new CustomViewContentAdapter(getContext(),
                        left_data, maxTextList);
                lv_right.setAdapter(contentAdapter);
            } else {
                if (isFirstLoad) {
                    contentAdapter = new CustomViewContentAdapter(getContext(),
                            left_data, maxTextList);
                    lv_right.setAdapter(contentAdapter);
                } else {
                    contentAdapter.addData(left_data, maxTextList);
                }
            }

            if (maxTextList == null || maxTextList.size() == 0)
                return;
            // Header cells are rebuilt on every call because column widths may have grown with the
            // new rows.
            ll_operator.removeAllViews();
            int rowPadding = Utils.dp2px(getContext(), 10);
            for (int j = 0; j < enterprices.size(); j++) {
                FrameLayout frameLayout = new FrameLayout(getContext());
                View rowView = mInflater.inflate(R.layout.item_form, null);
                rowView.setBackgroundResource(R.color.transparent);
                TextView rowText = (TextView) rowView
                        .findViewById(R.id.tv_content);
                // Index j + 1 skips the name column; for example, a 200 px widest phone number
                // plus 10 dp = 30 px at density 3 gives a 230 px header cell.
                rowText.setWidth(maxTextList.get(j + 1) + rowPadding);
                rowText.setTextColor(getResources().getColor(R.color.dialog_head));
                rowText.setText(enterprices.get(j));
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                frameLayout.setBackgroundResource(R.color.white);
                frameLayout.addView(rowView);
                ll_operator.addView(frameLayout);
            }

            // The header row only gets its new width after layout, so this repeats the resize once
            // ll_operator has been measured.
            ll_operator.post(new Runnable() {
                @Override
                public void run() {
                    resizeRightWidth();
                }
            });
        }
    }

    /**
     * 调整左边长度（长度为左表格的长度，单位px）
     */
    private void resizeLeftWidth(int... left) {
        // Sums all given widths; with the single argument used here it equals topLeftCellWidth.
        leftWidth = 0;
        for (int i = 0; i < left.length; i++) {
            leftWidth += left[i];
        }
        LogUtils.v(leftWidth + "totalWidth");
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                leftWidth, LayoutParams.WRAP_CONTENT);
        ll_top_left.setLayoutParams(topParams);

        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                leftWidth, LayoutParams.MATCH_PARENT);
        lv_left.setLayoutParams(bottomParams);
    }

    /**
     * 调整右边ListView的宽度，使其与表头内容的宽度一致
     */
    private void resizeRightWidth() {
        // Copies the header row's current measured width, so the right list stays exactly as wide
        // as the header cells above it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ll_operator.getWidth(),
                LayoutParams.WRAP_CONTENT);
        lv_right.setLayoutParams(lp);

    }

    /**
     * 测量表头和各项内容的文字宽度，并将每列的最大值保存到maxTextList中
     *
     * @param baseData 报备客户数据LIST
     * @param flightData 右边表头标题LIST
     */
    private void computeMaxList(List<CustomFromListBean.CustomFromTotalBean> baseData,
                                List<String> flightData,
                                int current_type) {
        // Seeds one entry per column from the header titles when the list is empty, so a column is
        // never narrower than its title.
        if (maxTextList.size() == 0) {
            String topLeft = "报备客户名";
            maxTextList.add(getTextBoundsWidth(topLeft));
            for (int i = 0; i < flightData.size(); i++) {
                maxTextList.add(getTextBoundsWidth(flightData.get(i)));
            }
        }

        // Each row can only widen a column: a cell replaces the stored width only when it measures
        // larger.
        for (int i = 0; i < baseData.size(); i++) {
            CustomFromListBean.CustomFromTotalBean item = baseData.get(i);
            int nameCell = getTextBoundsWidth(item.getCust_name());
            if (maxTextList.get(0) < nameCell) {
                maxTextList.set(0, nameCell);
            }

            int mobileCell = getTextBoundsWidth(item.getCust_mobile());
            if (maxTextList.get(1) < mobileCell) {
                maxTextList.set(1, mobileCell);
            }
            int estateCell = getTextBoundsWidth(item.getEstate_name());
            if (maxTextList.get(2) < estateCell) {
                maxTextList.set(2, estateCell);
            }
            int timeCell = getTextBoundsWidth(item.getBiz_recd_time());
            if (maxTextList.get(3) < timeCell) {
                maxTextList.set(3, timeCell);
            }

        }
    }

    /**
     * Width in pixels of the text's tight bounding box at the paint's text size.
     */
    private int getTextBoundsWidth(String text){
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }
}
