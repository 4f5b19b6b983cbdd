/*
 * Shows a statistics table with a fixed rank column on the left, a header row and a body whose
 * columns scroll sideways together, a vertical scroll, a back-to-top button and a load-more
 * footer. setData measures the longest text per column, drawing on the titles and the rows, with a
 * shared Paint. It turns those samples into pixel widths in maxTextList and passes them to the
 * left, content and header adapters so the columns line up. The sample and width lists persist
 * across calls and are reset only on a clean load, so appended pages can only widen columns.
 * Paging goes addLoadMoreListener, then beginLoad, then finishLoadMore or haveLoadAllData.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.Qk1FormViewContentAdapter;
import com.evmeren.enterprice.adapter.Qk1FormViewLeftAdapter;
import com.evmeren.enterprice.bean.qkManger.StatisticBean;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout whose whole tree is built in code. It has two direct children: the top
 * row, then a FrameLayout with the vertical scroller, added in that order so the header row stays
 * fixed above the scrolling body.
 */
public class QkFormView extends LinearLayout {

    /**
     * Wraps the two lists and the footer. Its scroll events drive both the back-to-top button and
     * load-more.
     */
    private MyVeritcalScrollView sv_content;
    private MyListView lv_left;
    private MyListView lv_right;
    /**
     * Header cell above the rank column. resizeLeftWidth gives it the same width as lv_left so the
     * two stay aligned.
     */
    private LinearLayout ll_top_left;
    /**
     * Holds the header RecyclerView inside the top horizontal scroller. Its measured width is
     * copied onto lv_right by resizeRightWidth.
     */
    private LinearLayout ll_operator;
    /**
     * Horizontal scroller around lv_right. Its x offset is mirrored to and from the top scroller.
     */
    private MyHorizontalScrollView hs_right;
    /**
     * Footer with a hint text and a progress bar. The paging methods switch its text, its spinner
     * and whether it is visible.
     */
    private LinearLayout ll_bottom;

    private LayoutInflater mInflater;

    /**
     * Starts at 170dp in init, but resizeLeftWidth overwrites it with the summed rank-cell width
     * on each setData.
     */
    private int leftWidth;
    private Qk1FormViewLeftAdapter leftAdapter;
    private Qk1FormViewContentAdapter contentAdapter;
    /**
     * For each column, the longest sample string seen so far. Index 0 is the rank column and index
     * i + 1 belongs to title i. Cleared only on a clean load.
     */
    private List<String> maxTextLenList = new ArrayList<>();
    /**
     * Pixel widths measured from maxTextLenList, index for index. Null until the first setData,
     * and rebuilt on each call.
     */
    private List<Integer> maxTextList;
    private ImageView iv_back_top;
    /**
     * Reset to 0 on a clean load, and otherwise raised by each appended page's size. It is read
     * only when the rank sample is seeded.
     */
    private int count;

    public QkFormView(Context context) {
        super(context);
        init(context, null, 0);
    }


    public QkFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public QkFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Column titles whose order fixes the column indexes. Title i is column i + 1 in both width
     * lists, and each title is also the starting width sample of its column.
     */
    private String enterpriceFormList [] = {"项目名称","楼盘城市","销售阶段","确客专员",
            "确客编号","客户姓名","客户性别","客户手机号",
            "客户来源","经纪人姓名","经纪人手机号","员工编号",
            "经纪人归属","店状态","客户状态","跳过认筹",
            "报备编号","报备时间","确客时间","带看编号",
            "带看时间","认筹时间","认购时间","确客操作认购时间",
            "认购金额","房间号","销售面积","房屋售价",
            "认购业绩","签约时间","确客操作签约时间","签约总价",
            "签约佣金","解约时间","解购时间","解筹时间",
            "确客客户描述","经纪人客户描述","分配操作节点前确客姓名",
            "分配操作节点后确客姓名","分配操作节点"};

    /**
     * Scratch objects shared by every getTextBoundsWidth call. Each call overwrites rect, so a
     * width must be read before the next measurement.
     */
    private Paint paint = new Paint();
    private Rect rect = new Rect();

    /**
     * Builds the view tree in a fixed order. The footer and scrollers must exist before
     * enableLoadMore and the listeners reference them. Every column width later measured by
     * getTextBoundsWidth uses the big_textSize set on paint here.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.big_textSize));
        setOrientation(LinearLayout.VERTICAL);
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.FormView, defStyle, 0);
            a.recycle();
        }
        leftWidth = Utils.dp2px(context,170);
        mInflater = LayoutInflater.from(context);
        // Top row: the rank header cell on the left, then a horizontal scroller holding the column
        // titles.
        LinearLayout ll_top = new LinearLayout(context);
        sv_content = new MyVeritcalScrollView(context);
        sv_content.setVerticalScrollBarEnabled(false);
        LinearLayout ll_content = new LinearLayout(context);
        ll_top.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 左上角
        ll_top_left = new LinearLayout(context);
        MyHorizontalScrollView topScrollView = new MyHorizontalScrollView(context);
        topScrollView.setHorizontalScrollBarEnabled(false);
        topScrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 右上角
        ll_operator = (LinearLayout) mInflater.inflate(R.layout.item_form_container, null);
        topScrollView.addView(ll_operator);
        ll_top.addView(ll_top_left);
        ll_top.addView(topScrollView);


        // Frame that overlays the back-to-top button on the vertical scroller. The button is added
        // second so it draws above the content.
        FrameLayout flParent = new FrameLayout(context);
        flParent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        iv_back_top = new ImageView(context);
        FrameLayout.LayoutParams fllpImageView = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the button to the bottom-right corner, with margins of 10dp from the right edge and
        // 20dp from the bottom.
        fllpImageView.gravity = Gravity.RIGHT|Gravity.BOTTOM;
        fllpImageView.rightMargin = Utils.dp2px(context,10);
        fllpImageView.bottomMargin = Utils.dp2px(context,20);
        iv_back_top.setImageResource(R.drawable.back_top);
        iv_back_top.setLayoutParams(fllpImageView);
        // Starts hidden. Only the scroll listener below makes it visible.
        iv_back_top.setVisibility(GONE);


        LayoutParams lpvs = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sv_content.setLayoutParams(lpvs);
        flParent.addView(sv_content);
        flParent.addView(iv_back_top);


        // Vertical stack inside the scroller: first the table body, then the footer. This places
        // the footer after the last row.
        ll_content.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ll_content.setOrientation(LinearLayout.VERTICAL);
        sv_content.addView(ll_content);
        // 左下列表与右下滚动的布局
        LinearLayout ll_all = new LinearLayout(context);
        ll_all.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ll_all.setOrientation(LinearLayout.HORIZONTAL);
        // Only the content list sits inside this horizontal scroller. The rank list is added
        // beside it, so it stays still while the columns scroll.
        hs_right = new MyHorizontalScrollView(context);
        hs_right.setHorizontalScrollBarEnabled(false);
        LayoutParams lp_hs = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lv_left = new MyListView(context);
        lv_right = new MyListView(context);
        lv_left.setDivider(null);
        lv_right.setDivider(null);

        hs_right.setLayoutParams(lp_hs);
        // The content list is wrapped in its own horizontal LinearLayout before going into the
        // scroller. resizeRightWidth later replaces these params with the header's width.
        ViewGroup.LayoutParams lvParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lv_right.setLayoutParams(lvParams);
        LinearLayout ll_lv_right = new LinearLayout(context);
        ll_lv_right.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        ll_lv_right.setOrientation(LinearLayout.HORIZONTAL);
        ll_lv_right.addView(lv_right);
        hs_right.addView(ll_lv_right);
        ll_all.addView(lv_left);
        ll_all.addView(hs_right);
        ll_content.addView(ll_all);

        // Footer inflated from a list-footer layout and given its idle text with a visible
        // spinner. It is hidden again by the enableLoadMore(false) call below.
        ll_bottom =(LinearLayout)mInflater.inflate(R.layout.layout_xlistview_footer,null);
        TextView tv= (TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview);
        tv.setText("上拉加载更多");
        ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.VISIBLE);
        ll_content.addView(ll_bottom);

        // The top row goes first and the frame second, so the vertical scroll never moves the
        // header.
        addView(ll_top);
        addView(flParent);

        // Called last, because it touches ll_bottom and sv_content. Calling it before the footer
        // is inflated would dereference a null field.
        enableLoadMore(false);


        // 同步两个横向ScrollView的滚动
        topScrollView.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            // Copies the header's horizontal offset to the body, so each title stays above its
            // column.
            @Override
            public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                hs_right.scrollTo(x, y);
            }
        });
        // The reverse direction: scrolling the body moves the header by the same offset.
        hs_right.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                topScrollView.scrollTo(x, y);
            }
        });


        // Reads enableTop on each scroll event. Changing enableTop has no effect on the button
        // until the next scroll.
        sv_content.setOnScrollChangeListener(new MyVeritcalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While enableTop is set, the back-to-top button shows whenever the content is
                // scrolled down at all, and hides only at exactly 0.
                if(enableTop && scrollY != 0){
                    iv_back_top.setVisibility(View.VISIBLE);
                }else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }
        });


        // Resets only the vertical offset and keeps scrollX, so the horizontal column position
        // survives the jump to the top.
        iv_back_top.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sv_content.scrollTo(sv_content.getScrollX(), 0);
            }
        });


    }



    /**
     * 是否启用加载更多 的功能
     */
    public void enableLoadMore(boolean enabled){
        // Sets the footer's visibility and the scroller's load-more flag together, so the footer
        // is shown only when a border scroll can trigger loading.
        if(!enabled){
            ll_bottom.setVisibility(View.GONE);
            sv_content.enabledLoadMore(false);
        }else {
            ll_bottom.setVisibility(View.VISIBLE);
            sv_content.enabledLoadMore(true);
        }
    }

    /**
     * 添加自动加载更多的监听器
     */
    public void addLoadMoreListener(MyVeritcalScrollView.OnBorderListener onBorderListener) {
        // Passes the listener straight to the scroller, which calls it when load-more is enabled.
        // Each call replaces whatever listener was registered before.
        sv_content.setonBorderListener(onBorderListener);
    }

    /**
     * 加载下一页数据结束后结束动画
     */
    public void finishLoadMore(){
        // This resets the footer to its idle text and spinner and enables load more for the next
        // page again, which haveLoadAllData may have stopped.
        sv_content.finishWork();
        // Load-more is re-enabled before the footer is shown again, so the next scroll to the
        // bottom can fire another page request.
        sv_content.enabledLoadMore(true);
        TextView tv = (TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview);
        tv.setText("上拉加载更多");
        ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Gate read by the scroll listener in init. When false, any scroll hides the back-to-top
     * button and never shows it.
     */
    private boolean enableTop = true;
    //是否开启顶部界面
    public void enableTop(boolean b){
        this.enableTop = b;

    }
    /**
     * 已加载完所有的数据
     */
    public void haveLoadAllData(){
        // Stops the running load and disables load-more, then leaves the footer visible with a
        // done message and no spinner. It ends paging until finishLoadMore re-enables it.
        sv_content.finishWork();
        sv_content.enabledLoadMore(false);
        TextView tv = (TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview);
        tv.setText("全部加载完成");
        ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.GONE);
        ll_bottom.setVisibility(View.VISIBLE);

    }

    /**
     * 开始加载下一页数据
     */
    public void beginLoad(){
        // Changes only the hint text. The spinner and the footer's visibility stay as the previous
        // call left them.
        TextView tv = (TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview);
        tv.setText("正在加载");
    }

    /**
     * Renders one page. With isClean the table restarts from this list, and without it the list is
     * appended. Both width lists are recomputed first, then the left rank cell is sized, then the
     * left and content adapters are fed. The header row is rebuilt last, and the right width is
     * re-applied after layout. Each field the code reads from a row must be non-null, because
     * computeMaxLenList calls length() on it.
     */
    public void setData(List<StatisticBean> list, boolean isClean){
        // A new title list is built on each call and passed to both computeMaxLenList and the
        // header adapter.
        List<String> ent = new ArrayList<>();
        for(int i = 0; i < enterpriceFormList.length;i++){
            ent.add(enterpriceFormList[i]);
        }
        
        if (lv_left != null) {
            // A clean load scrolls back to the origin both vertically and horizontally, so the new
            // data is shown from its first row and first column.
            if (isClean) {
                // 滚动到初始位置
                sv_content.scrollTo(0, 0);
                hs_right.scrollTo(0, 0);
            }
            if (maxTextList == null)
                maxTextList = new ArrayList<>();

            // On a clean load the count and both width lists restart, so column widths are not
            // held at the size of the old data. An append keeps the old widths and adds this
            // page's size to count.
            if (isClean){
                count = 0;
                maxTextList.clear();
                maxTextLenList.clear();
            }else{
                count += list.size();
            }

            // Samples are merged into maxTextLenList first. The pixel list is then cleared and
            // re-measured from scratch, which keeps its indexes the same as the sample list's.
            computeMaxLenList(list,ent);
            maxTextList.clear();
            for (String text : maxTextLenList) {
                int length = getTextBoundsWidth(text);
                maxTextList.add(length);
            }
            List<String> leftTitleList = new ArrayList<>();
            leftTitleList.add("排名");
            //计算左上角第一个TextView宽度
            int textViewWidth = Utils.dp2px(getContext(),9) * 2;
            int i = maxTextList.get(0);
            int dp2px = textViewWidth + i;

            // The first call inflates one header cell per left title, and there is only the rank
            // title. Later calls keep that cell and set its width to the new value instead.
            if(ll_top_left.getChildCount() == 0){
                // 填充该View
                for (int lIndex = 0; lIndex < leftTitleList.size(); lIndex++) {
                    View view = mInflater.inflate(R.layout.item_form_qk, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_content);
                    tv.setText(leftTitleList.get(lIndex));
                    ll_top_left.addView(view);
                }
            }else {
                View childAt = ll_top_left.getChildAt(0);
                childAt.getLayoutParams().width = dp2px;
            }


            //调整左右布局的宽高
            resizeLeftWidth(dp2px);
            // Runs now against the header's current width, which may be stale or 0 before the
            // first layout. The posted call at the end repeats it once the new header has been
            // measured.
            resizeRightWidth();
            ll_top_left.setVisibility(View.VISIBLE);
            // A new adapter is built on the first load and on each clean load. An append keeps the
            // adapter, resizes it and adds the page.
            if(leftAdapter == null){
                // 初始化列表
                leftAdapter = new Qk1FormViewLeftAdapter(getContext(), list, leftTitleList);
                leftAdapter.setSizes(dp2px);
                lv_left.setAdapter(leftAdapter);
            }else if(isClean){
                leftAdapter = new Qk1FormViewLeftAdapter(getContext(), list, leftTitleList);
                leftAdapter.setSizes(dp2px);
                lv_left.setAdapter(leftAdapter);
            }else {
                leftAdapter.setSizes(dp2px);
                leftAdapter.addData(list);
            }

            //重新设置适配器，重新绘制
            if (contentAdapter == null) {
                // The content adapter receives the per-column pixel widths so its cells can match
                // the header widths.
                contentAdapter = new Qk1FormViewContentAdapter(getContext(),list,maxTextList);
                lv_right.setAdapter(contentAdapter);
            } else if(isClean){
                contentAdapter = new Qk1FormViewContentAdapter(getContext(),list,maxTextList);
                lv_right.setAdapter(contentAdapter);
            }else {
                // An append passes the re-measured widths along with the new rows.
                contentAdapter.addData(list,maxTextList);
            }


            //绘制顶部控制布局
            if(maxTextList == null || maxTextList.size() == 0)
                return;
            // The header is thrown away and rebuilt on each call, so its cells pick up the widths
            // just measured.
            ll_operator.removeAllViews();
            if (ent.size() > 0) {
                //绘制操作布局的标题栏
                RecyclerView recyclerView = new RecyclerView(getContext());
                // The header adapter gets the titles and the widths, and its RecyclerView lays out
                // one cell per title in a horizontal row.
                DemoAdapter demoAdapter = new DemoAdapter(getContext(),ent,maxTextList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                //设置方向
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(demoAdapter);
                ll_operator.addView(recyclerView);
            }

            // Posted to the view's queue so it runs after the new header RecyclerView has been
            // laid out and ll_operator.getWidth() reflects it.
            ll_operator.post(new Runnable() {
                @Override
                public void run() {
                    resizeRightWidth();
                }
            });


        }
    }

    /**
     * 调整左侧布局宽度
     *
     */
    private void resizeLeftWidth(int ... i) {
        // Sums every width passed in; setData passes only one. The total is applied to both the
        // header cell and the rank list, so they share one width.
        leftWidth = 0;
        for (int i1 : i) {
            leftWidth += i1;
        }

        LogUtils.v(leftWidth+"totalWidth");

        LayoutParams lp_tv = new LayoutParams(leftWidth, LayoutParams.WRAP_CONTENT);
        ll_top_left.setLayoutParams(lp_tv);
        LayoutParams lp_lv_left = new LayoutParams(leftWidth, LayoutParams.MATCH_PARENT);
        lv_left.setLayoutParams(lp_lv_left);
    }

    /**
     * 通过ll_opertor的宽度 ，调整右侧布局宽度
     */
    private void resizeRightWidth() {
        // Reads the header container's current width. Before it has been laid out this is 0, which
        // is why setData also posts this call.
        LayoutParams layoutParams = new LayoutParams(ll_operator.getWidth(), LayoutParams.WRAP_CONTENT);
        lv_right.setLayoutParams(layoutParams);
    }


    /**
     * 计算列表的宽度
     */
    private void computeMaxList(List<StatisticBean> lists,List<String> titles) {


        if (maxTextList.size() == 0) {
            String empty;
            int scpLength = getTextBoundsWidth("排名");
            int o = getTextBoundsWidth(""+count);
            if (scpLength > o) {
                empty = "排名";
            } else {
                empty = "" + count;
            }
            int length = getTextBoundsWidth(empty);
            maxTextList.add(length);


            // 设置表格头的宽度
            for (int i = 0; i < titles.size(); i++) {
                String text = titles.get(i);
                int width = getTextBoundsWidth(text);
                maxTextList.add(width);
            }
        }

        for (int j = 0; j < lists.size(); j++) {
            StatisticBean s = lists.get(j);

            int length = getTextBoundsWidth(s.getEstate_area_name());
            if (maxTextList.get(2) < length) {
                maxTextList.set(2, length);
            }

            int length1 = getTextBoundsWidth(s.getEstate_name());
            if (maxTextList.get(1) < length1) {
                maxTextList.set(1, length1);
            }

            int length2 = getTextBoundsWidth(s.getSales_phase());
            if (maxTextList.get(3) < length2) {
                maxTextList.set(3, length2);
            }

            int length3 = getTextBoundsWidth(s.getConfirm_user_name());
            if (maxTextList.get(4) < length3) {
                maxTextList.set(4, length3);
            }

            int length4 = getTextBoundsWidth(s.getConfirm_employee_no());
            if (maxTextList.get(5) < length4) {
                maxTextList.set(5, length4);
            }

            int length5 = getTextBoundsWidth(s.getCust_profile_name());
            if (maxTextList.get(6) < length5) {
                maxTextList.set(6, length5);
            }
            int length6 = getTextBoundsWidth(s.getCust_profile_gender());
            if (maxTextList.get(7) < length6) {
                maxTextList.set(7, length6);
            }

            int length7 = getTextBoundsWidth(s.getCust_mobile());
            if (maxTextList.get(8) < length7) {
                maxTextList.set(8, length7);
            }

            int length8 = getTextBoundsWidth(s.getCustomer_profile_source());
            if (maxTextList.get(9) < length8) {
                maxTextList.set(9, length8);
            }

            int length9 = getTextBoundsWidth(s.getAgency_name());
            if (maxTextList.get(10) < length9) {
                maxTextList.set(10, length9);
            }

            int length10 = getTextBoundsWidth(s.getAgency_mobile());
            if (maxTextList.get(11) < length10) {
                maxTextList.set(11, length10);
            }
            int length11 = getTextBoundsWidth(s.getAgency_employee_no());
            if (maxTextList.get(12) < length11) {
                maxTextList.set(12, length11);
            }
            int length12 = getTextBoundsWidth(s.getAgency_belong_org());
            if (maxTextList.get(13) < length12) {
                maxTextList.set(13, length12);
            }

            int length13 = getTextBoundsWidth(s.getShop_del_flag());
            if (maxTextList.get(14) < length13) {
                maxTextList.set(14, length13);
            }
            int length14 = getTextBoundsWidth(s.getOpt_type());
            if (maxTextList.get(15) < length14) {
                maxTextList.set(15, length14);
            }
            int length15 = getTextBoundsWidth(s.getRowcard_unrow_flag());
            if (maxTextList.get(16) < length15) {
                maxTextList.set(16, length15);
            }
            int length16 = getTextBoundsWidth(s.getRecod_id());
            if (maxTextList.get(17) < length16) {
                maxTextList.set(17, length16);
            }
            int length17 = getTextBoundsWidth(s.getRecod_time());
            if (maxTextList.get(18) < length17) {
                maxTextList.set(18, length17);
            }
            int length18 = getTextBoundsWidth(s.getConfirm_time());
            if (maxTextList.get(19) < length18) {
                maxTextList.set(19, length18);
            }
            int length19 = getTextBoundsWidth(""+s.getGuide_id());
            if (maxTextList.get(20) < length19) {
                maxTextList.set(20, length19);
            }
            int length20 = getTextBoundsWidth(s.getGuide_time());
            if (maxTextList.get(21) < length20) {
                maxTextList.set(21, length20);
            }
            int length21 = getTextBoundsWidth(s.getRowcard_time());
            if (maxTextList.get(22) < length21) {
                maxTextList.set(22, length21);
            }
            int length22 = getTextBoundsWidth(s.getSubscribe_time());
            if (maxTextList.get(23) < length22) {
                maxTextList.set(23, length22);
            }

            int length23 = getTextBoundsWidth(s.getSubscribe_create_time());
            if (maxTextList.get(24) < length23) {
                maxTextList.set(24, length23);
            }
            int length24 = getTextBoundsWidth(s.getSubscribe_amount());
            if (maxTextList.get(25) < length24) {
                maxTextList.set(25, length24);
            }
            int length25 = getTextBoundsWidth(s.getRoom_no());
            if (maxTextList.get(26) < length25) {
                maxTextList.set(26, length25);
            }
            int length26 = getTextBoundsWidth(s.getSale_area());
            if (maxTextList.get(27) < length26) {
                maxTextList.set(27, length26);
            }

            int length27 = getTextBoundsWidth(s.getSale_price());
            if (maxTextList.get(28) < length27) {
                maxTextList.set(28, length27);
            }
            int length28 = getTextBoundsWidth(s.getSubscribe_commission());
            if (maxTextList.get(29) < length28) {
                maxTextList.set(29, length28);
            }
            int length29 = getTextBoundsWidth(s.getSign_time());
            if (maxTextList.get(30) < length29) {
                maxTextList.set(30, length29);
            }
            int length30 = getTextBoundsWidth(s.getSign_create_time());
            if (maxTextList.get(31) < length30) {
                maxTextList.set(31, length30);
            }
            int length31 = getTextBoundsWidth(s.getSign_amount());
            if (maxTextList.get(32) < length31) {
                maxTextList.set(32, length31);
            }
            int length32 = getTextBoundsWidth(s.getSign_commission());
            if (maxTextList.get(33) < length32) {
                maxTextList.set(33, length32);
            }

            int length33 = getTextBoundsWidth(s.getUnsign_time());
            if (maxTextList.get(34) < length33) {
                maxTextList.set(34, length33);
            }
            int length34 = getTextBoundsWidth(s.getUnsubscribe_time());
            if (maxTextList.get(35) < length34) {
                maxTextList.set(35, length34);
            }
            int length35 = getTextBoundsWidth(s.getUnrowcard_time());
            if (maxTextList.get(36) < length35) {
                maxTextList.set(36, length35);
            }
            int length36 = getTextBoundsWidth(s.getGuide_state());
            if (maxTextList.get(37) < length36) {
                maxTextList.set(37, length36);
            }
            int length37 = getTextBoundsWidth(s.getGuide_state_agency());
            if (maxTextList.get(38) < length37) {
                maxTextList.set(38, length37);
            }
            int length38 = getTextBoundsWidth(s.getOld_confirm_user());
            if (maxTextList.get(39) < length38) {
                maxTextList.set(39, length38);
            }
            int length39 = getTextBoundsWidth(s.getRecod_confirm_user());
            if (maxTextList.get(40) < length39) {
                maxTextList.set(40, length39);
            }
            int length40 = getTextBoundsWidth(s.getBcc_opt_type());
            if (maxTextList.get(41) < length40) {
                maxTextList.set(41, length40);
            }

        }
    }

    /**
     * Returns the width of the glyphs' tight bounding box at paint's text size, which can be
     * narrower than the text's advance width. An empty string measures 0, and a null one throws at
     * text.length().
     */
    private int getTextBoundsWidth(String text){
        paint.getTextBounds(text, 0, text.length(), rect);
        int length = rect.width();
        return length;
    }

    /**
     * 计算列表的最大长度
     */
    private void computeMaxLenList(List<StatisticBean> lists,List<String> titles){
        // Seeding happens on the first call and after each clean reload, which clears this list.
        // So the rank entry keeps the count from that moment. The comparison is by
        // character count: a count of 0 gives "0" (1 char), which is shorter than the 2-char
        // title, so the title wins. A count of 100 gives "100" (3 chars), which wins.
        if(maxTextLenList.size() == 0){
            // The rank sample is the longer of the rank title and the decimal count, compared by
            // characters. It goes at index 0, and the titles follow at indexes 1 to 41.
            String empty;
            if ("排名".length() > ("" + count).length()) {
                empty = "排名";
            } else {
                empty = "" + count;
            }

            maxTextLenList.add(empty);
            maxTextLenList.addAll(titles);

        }
        // For each row and each column, a value replaces the sample only if it has strictly more
        // characters. On a tie the earlier value stays. Because the comparison counts characters,
        // not pixels, a longer string of narrow glyphs can displace a shorter, wider one.
        for(int i = 0; i < lists.size();i++){
            StatisticBean s = lists.get(i);
            // Column indexes follow the title order: index 1 takes the first title's field, index
            // 2 the second's, and so on up to index 41. Index 0 is never changed here.
            int length = s.getEstate_name().length();
            if(maxTextLenList.get(1).length() < length){
                maxTextLenList.set(1,s.getEstate_name());
            }

            int length1 = s.getEstate_area_name().length();
            if(maxTextLenList.get(2).length() < length1){
                maxTextLenList.set(2,s.getEstate_area_name());
            }

            int length2 = s.getSales_phase().length();
            if(maxTextLenList.get(3).length() < length2){
                maxTextLenList.set(3,s.getSales_phase());
            }

            int length3 = s.getConfirm_user_name().length();
            if(maxTextLenList.get(4).length() < length3){
                maxTextLenList.set(4,s.getConfirm_user_name());
            }

            int length4 = s.getConfirm_employee_no().length();
            if(maxTextLenList.get(5).length() < length4){
                maxTextLenList.set(5,s.getConfirm_employee_no());
            }

            int length5 = s.getCust_profile_name().length();
            if(maxTextLenList.get(6).length() < length5){
                maxTextLenList.set(6,s.getCust_profile_name());
            }

            int length6 = s.getCust_profile_gender().length();
            if(maxTextLenList.get(7).length() < length6){
                maxTextLenList.set(7,s.getCust_profile_gender());
            }

            int length7 = s.getCust_mobile().length();
            if(maxTextLenList.get(8).length() < length7){
                maxTextLenList.set(8,s.getCust_mobile());
            }

            int length8 = s.getCustomer_profile_source().length();
            if(maxTextLenList.get(9).length() < length8){
                maxTextLenList.set(9,s.getCustomer_profile_source());
            }

            int length9 = s.getAgency_name().length();
            if(maxTextLenList.get(10).length() < length9){
                maxTextLenList.set(10,s.getAgency_name());
            }

            int length10 = s.getAgency_mobile().length();
            if(maxTextLenList.get(11).length() < length10){
                maxTextLenList.set(11,s.getAgency_mobile());
            }

            int length11 = s.getAgency_employee_no().length();
            if(maxTextLenList.get(12).length() < length11){
                maxTextLenList.set(12,s.getAgency_employee_no());
            }
            int length12 = s.getAgency_belong_org().length();
            if(maxTextLenList.get(13).length() < length12){
                maxTextLenList.set(13,s.getAgency_belong_org());
            }

            int length13 = s.getShop_del_flag().length();
            if(maxTextLenList.get(14).length() < length13){
                maxTextLenList.set(14,s.getShop_del_flag());
            }

            int length14 = s.getOpt_type().length();
            if(maxTextLenList.get(15).length() < length14){
                maxTextLenList.set(15,s.getOpt_type());
            }

            int length15 = s.getRowcard_unrow_flag().length();
            if(maxTextLenList.get(16).length() < length15){
                maxTextLenList.set(16,s.getRowcard_unrow_flag());
            }

            int length16 = s.getRecod_id().length();
            if(maxTextLenList.get(17).length() < length16){
                maxTextLenList.set(17,s.getRecod_id());
            }

            int length17 = s.getRecod_time().length();
            if(maxTextLenList.get(18).length() < length17){
                maxTextLenList.set(18,s.getRecod_time());
            }

            int length18 = s.getConfirm_time().length();
            if(maxTextLenList.get(19).length() < length18){
                maxTextLenList.set(19,s.getConfirm_time());
            }
            int length19 = (s.getGuide_id()+"").length();
            if(maxTextLenList.get(20).length() < length19){
                // The stored sample carries five extra '0' characters, so it measures wider than
                // the value. A later value needs more than five extra characters over this one to
                // replace it.
                maxTextLenList.set(20,s.getGuide_id()+"00000");
            }

            int length20 = s.getGuide_time().length();
            if(maxTextLenList.get(21).length() < length20){
                maxTextLenList.set(21,s.getGuide_time());
            }

            int length21 = s.getRowcard_time().length();
            if(maxTextLenList.get(22).length() < length21){
                maxTextLenList.set(22,s.getRowcard_time());
            }
            int length22 = s.getSubscribe_time().length();
            if(maxTextLenList.get(23).length() < length22){
                maxTextLenList.set(23,s.getSubscribe_time());
            }

            int length23 = s.getSubscribe_create_time().length();
            if(maxTextLenList.get(24).length() < length23){
                maxTextLenList.set(24,s.getSubscribe_create_time());
            }

            int length24 = s.getSubscribe_amount().length();
            if(maxTextLenList.get(25).length() < length24){
                maxTextLenList.set(25,s.getSubscribe_amount());
            }

            int length25 = s.getRoom_no().length();
            if(maxTextLenList.get(26).length() < length25){
                // Padded with five '0' characters the same way, so this column is measured wider
                // than its longest room value.
                maxTextLenList.set(26,s.getRoom_no()+"00000");
            }
            int length26 = s.getSale_area().length();
            if(maxTextLenList.get(27).length() < length26){
                // Also padded with five '0' characters before it is stored and measured.
                maxTextLenList.set(27,s.getSale_area()+"00000");
            }
            int length27 = s.getSale_price().length();
            if(maxTextLenList.get(28).length() < length27){
                maxTextLenList.set(28,s.getSale_price());
            }
            int length28 = s.getSubscribe_commission().length();
            if(maxTextLenList.get(29).length() < length28){
                maxTextLenList.set(29,s.getSubscribe_commission());
            }
            int length29 = s.getSign_time().length();
            if(maxTextLenList.get(30).length() < length29){
                maxTextLenList.set(30,s.getSign_time());
            }

            int length30 = s.getSign_create_time().length();
            if(maxTextLenList.get(31).length() < length30){
                maxTextLenList.set(31,s.getSign_create_time());
            }

            int length31 = s.getSign_amount().length();
            if(maxTextLenList.get(32).length() < length31){
                maxTextLenList.set(32,s.getSign_amount());
            }

            int length32 = s.getSign_commission().length();
            if(maxTextLenList.get(33).length() < length32){
                maxTextLenList.set(33,s.getSign_commission());
            }
            int length33 = s.getUnsign_time().length();
            if(maxTextLenList.get(34).length() < length33){
                maxTextLenList.set(34,s.getUnsign_time());
            }

            int length34 = s.getUnsubscribe_time().length();
            if(maxTextLenList.get(35).length() < length34){
                maxTextLenList.set(35,s.getUnsubscribe_time());
            }

            int length35 = s.getUnrowcard_time().length();
            if(maxTextLenList.get(36).length() < length35){
                maxTextLenList.set(36,s.getUnrowcard_time());
            }
            int length36 = s.getGuide_state().length();
            if(maxTextLenList.get(37).length() < length36){
                maxTextLenList.set(37,s.getGuide_state());
            }
            int length37 = s.getGuide_state_agency().length();
            if(maxTextLenList.get(38).length() < length37){
                maxTextLenList.set(38,s.getGuide_state_agency());
            }
            int length38 = s.getOld_confirm_user().length();
            if(maxTextLenList.get(39).length() < length38){
                maxTextLenList.set(39,s.getOld_confirm_user());
            }

            int length39 = s.getRecod_confirm_user().length();
            if(maxTextLenList.get(40).length() < length39){
                maxTextLenList.set(40,s.getRecod_confirm_user());
            }
            int length40 = s.getBcc_opt_type().length();
            if(maxTextLenList.get(41).length() < length40){
                maxTextLenList.set(41,s.getBcc_opt_type());
            }


        }
    }


    /**
     * Adapter for the single header row: one text cell per title, each sized to its column's
     * measured width plus padding.
     */
    public class DemoAdapter extends RecyclerView.Adapter {

        /**
         * Extra width added to each header cell on top of the measured text width.
         */
        int normalPadding = Utils.dp2px(getContext(),10);
        /**
         * 存放实体类数据的集合
         */
        private List<String> mEntityList;
        List<Integer> maxTextLen;
        /**
         * 上下文
         */
        private Context mContext;

        /**
         * Keeps the title list and a widths list. Binding reads the enclosing view's maxTextList
         * for each width.
         */
        public DemoAdapter(Context context, List<String> entityList, List<Integer> list) {

            mContext = context;
            this.mEntityList = entityList;
            this.maxTextLen = list;
        }

        /**
         * Each header cell is inflated from the same item layout the rank header cell uses,
         * attached to its parent only for layout params.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
            /*
             * 将自定义的视图Item布局加载到各自的ViewHolder中
             */
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_form_qk,parent,false);

            return new DemoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,final int position) {

            // Title at this position is shown in the cell, and its width is taken from maxTextList
            // at position + 1 because index 0 holds the rank column. For example, with a 120px
            // sample and 30px of padding, the cell becomes 150px wide.
            String entity = mEntityList.get(position);
            DemoViewHolder demoViewHolder = (DemoViewHolder) holder;
            demoViewHolder.mText.setText(entity);
            demoViewHolder.mText.setWidth(maxTextList.get(position + 1) + normalPadding);
        }
        @Override
        public int getItemCount() {

            // One header cell per title; with the titles setData passes in, that makes 41.
            return mEntityList.size();
        }

        /**
         * Caches the cell's text view so binding does not look it up again.
         */
        private class DemoViewHolder extends RecyclerView.ViewHolder {

            /**
             * Item布局中的控件
             */
            private TextView mText;

            public DemoViewHolder(View itemView) {

                super(itemView);
                mText = (TextView) itemView.findViewById(R.id.tv_content);
            }

        }
    }


}
