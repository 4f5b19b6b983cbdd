/*
 * Builds a statistics table with frozen left columns and a header row, for two row types:
 * AgencySec rows through setData and AgencyThird rows through setAgencyThirdData. The top row
 * pairs fixed left title cells (ll_top_left) with scrollable column headers (ll_operator). Below
 * it, a vertical scroll view holds a fixed-width left list, a horizontally scrollable right list
 * and a load-more footer. Each data call adds its page to the stored rows, finds the widest text
 * per column, sizes the header cells from it, then creates or extends the adapters. The two
 * horizontal scrollers mirror each other, and footer state follows beginLoad, finishLoadMore and
 * haveLoadAllData.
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
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.form.AgentFormLeftAdapter;
import com.evmeren.enterprice.adapter.form.AgentFormRightAdapter;
import com.evmeren.enterprice.adapter.form.AgentFormThirdLeftAdapter;
import com.evmeren.enterprice.adapter.form.AgentFormThirdRightAdapter;
import com.evmeren.enterprice.bean.statistics.AgencySec;
import com.evmeren.enterprice.bean.statistics.AgencyThird;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Used through the normal view constructors; the table is empty until one of the data setters is
 * called, and later calls either replace (isRefresh) or append a page.
 */
public class AgentFormView extends LinearLayout {
	private LayoutInflater mInflater;

	private LinearLayout ll_operator;
	private ImageView iv_back_top;
	private LinearLayout ll_top_left;
	private MyListView lv_left;
	private MyListView lv_right;

	private LinearLayout ll_bottom;
	private TextView tv_bottom;

	/**
	 * Number of leading columns drawn in the frozen left area; the header loops start at this
	 * index, so entries 0 and 1 of operaterName never appear in ll_operator.
	 */
	private int count = 2;

	private MyVeritcalScrollView sv_content;
	private AgentFormLeftAdapter leftAdapter;
	private AgentFormRightAdapter contentAdapter;
	private AgentFormThirdLeftAdapter leftAdapter2;
	private AgentFormThirdRightAdapter contentAdapter2;

	/**
	 * One string per column, holding the widest text found for that column; widths are measured
	 * from these strings, so index i here must match column i of operaterName.
	 */
	private List<String> maxTextList;

	private GifView gv_bottom;
	private MyHorizontalScrollView hs_right;

	/**
	 * Width in pixels of the frozen left area; it starts at 170dp and is replaced by the sum of
	 * the two left cell widths once data arrives.
	 */
	private int leftWidth;
	/**
	 * Shared by every width measurement; its text size is set once in init, so all measured widths
	 * assume that size.
	 */
	private Paint paint = new Paint();
	private Rect rect = new Rect();

	private int pos = 0;
	/**
	 * Reset to 0 on refresh and grown by each appended page's size; its digit string competes with
	 * the fixed first title for the width of column 0.
	 */
	private int pageCount;

	/**
	 * Holds every row loaded since the last refresh, only so column widths cover all rows; the
	 * adapters are handed just the new page.
	 */
	private List<AgencySec> secList;
	private List<AgencyThird> thirdList;

	String str1 = "";

	public AgentFormView(Context context) {
		super(context);

		init(context, null, 0);
	}

	public AgentFormView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs, 0);
	}

	public AgentFormView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs, defStyle);
	}

	/**
	 * Builds the whole view tree in code: lay_root (left titles plus top scroller) first, then a
	 * FrameLayout holding the vertical scroller and the back-to-top button. The order of the two
	 * addView calls at the end fixes the header above the content.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Text is measured with this size so computed column widths fit text drawn at the same
		// dimension.
		paint.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.big_textSize));
		this.setOrientation(LinearLayout.VERTICAL);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.FormView, defStyle, 0);
			a.getInt(0, 0);
			a.recycle();
		}

		leftWidth = Utils.dp2px(context, 170);

		leftWidth = Utils.dp2px(context, 170);
		mInflater = (LayoutInflater) LayoutInflater.from(context);

		// Horizontal row: ll_top_left on the left, the scrollable operator header on the right.
		LinearLayout lay_root = new LinearLayout(context);
		sv_content = new MyVeritcalScrollView(context);
		sv_content.setVerticalScrollBarEnabled(false);// 去除滚动条

		LinearLayout ll_content = new LinearLayout(context);
		// 最左上角的列名
		lay_root.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ll_top_left = new LinearLayout(context);
		// 横向滑动
		final MyHorizontalScrollView hsv_top = new MyHorizontalScrollView(
				context);
		hsv_top.setHorizontalScrollBarEnabled(false);

		hsv_top.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Header cells for the scrollable columns are added to this container on every data call.
		ll_operator = (LinearLayout) mInflater.inflate(
				R.layout.item_form_container, null);
		hsv_top.addView(ll_operator);
		lay_root.addView(ll_top_left);
		lay_root.addView(hsv_top);

		// FrameLayout lets the back-to-top button float over the bottom-right corner of the
		// scrolling content.
		FrameLayout root = new FrameLayout(context);
		root.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		iv_back_top = new ImageView(context);
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		backParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		backParams.rightMargin = Utils.dp2px(context, 10);
		backParams.bottomMargin = Utils.dp2px(context, 20);
		iv_back_top.setImageResource(R.drawable.back_top);
		iv_back_top.setLayoutParams(backParams);
		// Hidden until the content is scrolled away from the top; see the scroll listener below.
		iv_back_top.setVisibility(View.GONE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		sv_content.setLayoutParams(params);

		root.addView(sv_content);
		root.addView(iv_back_top);

		ll_content.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ll_content.setOrientation(LinearLayout.VERTICAL);

		// ll_content stacks the table body above the footer, so both scroll together vertically.
		sv_content.addView(ll_content);

		LinearLayout ll_middle = new LinearLayout(context);
		ll_middle.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ll_middle.setOrientation(LinearLayout.HORIZONTAL);

		// Scrolls the right list sideways while the left list stays in place, giving the
		// frozen-column effect.
		hs_right = new MyHorizontalScrollView(context);

		hs_right.setHorizontalScrollBarEnabled(false);

		LinearLayout.LayoutParams lay_p1 = new LinearLayout.LayoutParams(
				leftWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams lay_p2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// Left list starts at the default leftWidth; resizeLeftWidth replaces its params after
		// data arrives.
		lv_left = new MyListView(context);
		lv_left.setLayoutParams(lay_p1);
		lv_left.setDivider(null);
		lv_right = new MyListView(context);

		hs_right.setLayoutParams(lay_p2);
		lv_right.setDivider(null);

		ViewGroup.LayoutParams lay = new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		lv_right.setLayoutParams(lay);
		lv_right.setPadding(0, 0, -Utils.dp2px(context, 10), 0);

		LinearLayout ll_lv = new LinearLayout(context);

		LinearLayout.LayoutParams lq = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		ll_lv.setLayoutParams(lq);
		ll_lv.setOrientation(LinearLayout.HORIZONTAL);

		// The right list sits in a wrap-content horizontal row so it can grow wider than the
		// screen and be scrolled by hs_right.
		ll_lv.addView(lv_right);

		hs_right.addView(ll_lv);

		ll_middle.addView(lv_left);
		ll_middle.addView(hs_right);

		ll_content.addView(ll_middle);
		// 底部上拉加载的开关
		ll_bottom = (LinearLayout) mInflater.inflate(
				R.layout.layout_xlistview_footer, null);
		tv_bottom = (TextView) ll_bottom
				.findViewById(R.id.xlistview_footer_hint_textview);

		gv_bottom = (GifView) ll_bottom
				.findViewById(R.id.xlistview_footer_progressbar);

		gv_bottom.setVisibility(View.VISIBLE);

		// Footer comes after the table inside the vertical scroller, so it only shows once the
		// user reaches the end of the rows.
		ll_content.addView(ll_bottom);

		addView(lay_root);
		addView(root);

		// Load-more starts off; the caller must call enableLoadMore(true) to show the footer and
		// allow border loading.
		enableLoadMore(false);

		// The two horizontal scrollers copy each other's offset so headers stay above their
		// columns. View.scrollTo to an unchanged position fires no scroll callback, so the pair
		// does not loop.
		hsv_top.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(HorizontalScrollView scrollView, int x,
					int y, int oldx, int oldy) {

				hs_right.scrollTo(x, y);
			}
		});

		hs_right.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(HorizontalScrollView scrollView, int x,
					int y, int oldx, int oldy) {

				hsv_top.scrollTo(x, y);
			}
		});

		// Any vertical offset other than 0 shows the button; returning exactly to the top hides
		// it.
		sv_content.setOnScrollChangeListener(new MyVeritcalScrollView.OnScrollChangeListener() {

			@Override
			public void onScrollChange(int l, int t, int oldl, int oldt) {
				if (t != 0) {
					iv_back_top.setVisibility(View.VISIBLE);
				} else {

					iv_back_top.setVisibility(View.GONE);
				}
			}
		});
		// Resets only the vertical offset and keeps the current x, so the sideways position is not
		// lost.
		iv_back_top.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sv_content.scrollTo(sv_content.getScrollX(), 0);

			}
		});
	}

	/**
	 * 重新设置左上角标题栏和左边listview的宽度
	 * 
	 * @param widths
	 */
	private void resizeLeftWidth(int... widths) {

		// Sums the given widths into leftWidth; for example widths 60 and 200 give 260 px. With no
		// arguments the result is 0.
		leftWidth = 0;
		for (int i = 0; i < widths.length; i++) {
			leftWidth += widths[i];
		}
		LogUtils.v(leftWidth + "totalWidth");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				leftWidth, LayoutParams.WRAP_CONTENT);

		// Both the title row and the left list get the same width so the frozen header cells line
		// up with the left list columns.
		ll_top_left.setLayoutParams(params);

		LinearLayout.LayoutParams lay_p1 = new LinearLayout.LayoutParams(
				leftWidth, LayoutParams.MATCH_PARENT);
		lv_left.setLayoutParams(lay_p1);
	}

	/**
	 * 上拉加载的开关
	 * 
	 * @param flag
	 */
	public void enableLoadMore(boolean flag) {
		// The footer is shown while load-more is enabled and hidden while it is disabled.
		if (flag) {
			ll_bottom.setVisibility(View.VISIBLE);
		} else {
			ll_bottom.setVisibility(View.GONE);
		}
		// The scroll view also gets the flag, so reaching the border only reports a load while
		// load-more is on.
		sv_content.enabledLoadMore(flag);
	}

	// 监听滑动到边界时的加载
	public void addLoadMoreListener(MyVeritcalScrollView.OnBorderListener listener) {
		// The listener is handed straight to the vertical scroller, which calls it when scrolling
		// reaches its border.
		sv_content.setonBorderListener(listener);
	}

	// 加载完成后执行
	public void finishLoadMore() {

		// Ends the scroller's loading state and returns the footer to its idle hint with the
		// progress gif hidden.
		sv_content.finishWork();
		gv_bottom.setVisibility(View.GONE);
		tv_bottom.setText("上拉加载更多");
		ll_bottom.setVisibility(View.VISIBLE);
	}

	// 全部数据加载完成后执行
	public void haveLoadAllData() {

		// Unlike finishLoadMore, this also turns off border loading, so no further load is
		// requested until enableLoadMore(true) is called again.
		sv_content.finishWork();
		sv_content.enabledLoadMore(false);
		tv_bottom.setText("全部加载完成");
		gv_bottom.setVisibility(View.GONE);

		ll_bottom.setVisibility(View.VISIBLE);
	}

	public void beginLoad() {

		tv_bottom.setText("正在加载");
		// While loading, the progress gif shows together with the loading hint text.
		tv_bottom.setVisibility(View.VISIBLE);
		gv_bottom.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads a page of AgencySec rows. operaterName must have at least 3 entries (index 2 is read)
	 * and enough entries for every column computeMaxList fills; list is assumed non-null. With
	 * isRefresh the stored rows and adapters are replaced; otherwise the page is appended.
	 */
	public void setData(List<AgencySec> list, String[] operaterName,
			boolean isRefresh, String start_date, String end_date,
			String employee_no) {

		if (lv_left == null) {
			return;
		}
		if (secList == null) {
			secList = new ArrayList<AgencySec>();
		}
		// Counts every call, for the debug log only.
		pos++;
		LogUtils.d("加载次数" + pos);

		if (maxTextList == null) {
			maxTextList = new ArrayList<String>();
		}
		if (isRefresh) {
			secList.clear();
			secList.addAll(list);
			pageCount = 0;

			maxTextList.clear();

		} else {
			secList.addAll(list);
			pageCount += list.size();
		}

		// Re-measures every column over all stored rows, so appending a page with a longer value
		// widens that column for the whole table.
		computeMaxList(secList, operaterName);

		List<String> topTitleList = new ArrayList<String>();
		topTitleList.add("序号");
		topTitleList.add("经纪人");

		// Frozen left cells get 9dp padding on each side; the scrollable columns below use 5dp per
		// side.
		int padding = Utils.dp2px(getContext(), 9) * 2;
		int topTextWidth1 = getTextBoundsWidth(maxTextList.get(0)) + padding;
		int topTextWidth2 = getTextBoundsWidth(maxTextList.get(1)) + padding;

		// Title cells are created only on the first call and keep the titles they got then; later
		// calls, from either data setter, only update their two widths.
		if (ll_top_left.getChildCount() == 0) {
			for (int i = 0; i < topTitleList.size(); i++) {
				FrameLayout lay = new FrameLayout(getContext());
				View item = mInflater.inflate(R.layout.item_agent_form, null);
				TextView content = (TextView) item.findViewById(R.id.tv_content);
				content.setText(topTitleList.get(i));
				content.setTextColor(getResources().getColor(R.color.dialog_head));
				int width = 0;

				if (i == 0) {
					width = topTextWidth1;
				} else if (i == 1) {
					width = topTextWidth2;
				}

				lay.setLayoutParams(new LayoutParams(width,
						LayoutParams.WRAP_CONTENT));
				lay.setBackgroundResource(R.color.new_top_left_color);
				item.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				lay.addView(item);
				ll_top_left.addView(lay);
			}
		} else {

			ll_top_left.getChildAt(0).getLayoutParams().width = topTextWidth1;
			ll_top_left.getChildAt(1).getLayoutParams().width = topTextWidth2;
		}

		// Applies the same two widths to the frozen header row and the left list so both stay
		// aligned.
		resizeLeftWidth(topTextWidth1, topTextWidth2);

		List<Integer> widthList = new ArrayList<Integer>();

		// One width per operaterName entry, in column order; this list is passed to both adapters
		// and used for the header cells, which keeps rows and headers the same width.
		for (int j = 0; j < operaterName.length; j++) {
			padding = Utils.dp2px(getContext(), 5) * 2;
			int textWidth = getTextBoundsWidth(maxTextList.get(j)) + padding;
			widthList.add(textWidth);
		}

		// The first call creates the adapter; a refresh replaces it and scrolls both axes back to
		// the start; an append passes the new page plus the filter values to the existing adapter.
		if (leftAdapter == null) {
			leftAdapter = new AgentFormLeftAdapter(getContext(), list, count,
					widthList, start_date, end_date, employee_no);
			leftAdapter.setSizes(topTextWidth1, topTextWidth2);
			lv_left.setAdapter(leftAdapter);
		} else {

			if (isRefresh) {
				sv_content.scrollTo(0, 0);
				hs_right.scrollTo(0, 0);
				leftAdapter = new AgentFormLeftAdapter(getContext(), list,
						count, widthList, start_date, end_date, employee_no);
				leftAdapter.setSizes(topTextWidth1, topTextWidth2);
				lv_left.setAdapter(leftAdapter);
			} else {
				leftAdapter.setSizes(topTextWidth1, topTextWidth2);
				leftAdapter.addNewData(list, employee_no, start_date, end_date);
			}

		}

		// The boolean tells the adapter whether operaterName[2] is the literal employee-number
		// header, the same test computeMaxList uses to shift the later columns by one.
		if (contentAdapter == null) {
			contentAdapter = new AgentFormRightAdapter(getContext(), list,
					widthList,operaterName[2].equals("员工编号"));
			contentAdapter.setSizes(widthList);
			lv_right.setAdapter(contentAdapter);
		} else {

			if (isRefresh) {
				contentAdapter = new AgentFormRightAdapter(getContext(), list,
						widthList,operaterName[2].equals("员工编号"));
				contentAdapter.setSizes(widthList);
				lv_right.setAdapter(contentAdapter);
			} else {
				contentAdapter.setSizes(widthList);
				contentAdapter.addNewData(list, widthList,operaterName[2].equals("员工编号"));
			}

		}

		// Header cells are rebuilt on every call so each one takes its newly computed width from
		// widthList.
		ll_operator.removeAllViews();

		// Starts at count, so column i of the header uses widthList.get(i), the same index the
		// right adapter is given for that column.
		for (int i = count; i < operaterName.length; i++) {
			View item = mInflater.inflate(R.layout.item_agent_form, null);
			item.setBackgroundResource(R.drawable.shape_item_agent);
			TextView tv = (TextView) item.findViewById(R.id.tv_content);

			tv.setWidth(widthList.get(i));
			tv.setTextColor(getResources().getColor(R.color.dialog_head));
			tv.setText(operaterName[i]);
			ll_operator.addView(item);

		}

	}

	/**
	 * Same flow as setData for AgencyThird rows, with a fixed column layout: computeThirdMaxList
	 * reads indices 0 to 15, so operaterName needs at least 16 entries. On refresh the scroll
	 * reset happens in the right-adapter branch.
	 */
	@SuppressWarnings("unchecked")
	public void setAgencyThirdData(List<AgencyThird> list,
			String[] operaterName, boolean isRefresh) {

		if (lv_left == null) {
			return;
		}

		if (thirdList == null) {
			thirdList = new ArrayList<AgencyThird>();
		}
		if (maxTextList == null) {
			maxTextList = new ArrayList<String>();
		}
		// Shares pageCount and maxTextList with setData, so switching between the two setters
		// should use isRefresh to start from a clean count.
		if (isRefresh) {
			thirdList.clear();
			thirdList.addAll(list);
			pageCount = 0;

			maxTextList.clear();

		} else {
			pageCount += list.size();
			thirdList.addAll(list);
		}

		// Rebuilds maxTextList from all AgencyThird rows loaded since the last refresh.
		computeThirdMaxList(thirdList, operaterName);

		List<String> topTitleList = new ArrayList<String>();
		topTitleList.add("序号");
		topTitleList.add("楼盘名称");

		int padding = Utils.dp2px(getContext(), 9) * 2;
		int topTextWidth1 = getTextBoundsWidth(maxTextList.get(0)) + padding;
		int topTextWidth2 = getTextBoundsWidth(maxTextList.get(1)) + padding;

		if (ll_top_left.getChildCount() == 0) {
			for (int i = 0; i < topTitleList.size(); i++) {
				FrameLayout lay = new FrameLayout(getContext());
				View item = mInflater.inflate(R.layout.item_agent_form, null);
				TextView content = (TextView) item.findViewById(R.id.tv_content);
				content.setText(topTitleList.get(i));
				content.setTextColor(getResources().getColor(R.color.dialog_head));
				int width = 0;

				if (i == 0) {
					width = topTextWidth1;
				} else if (i == 1) {
					width = topTextWidth2;
				}

				lay.setLayoutParams(new LayoutParams(width,
						LayoutParams.WRAP_CONTENT));
				lay.setBackgroundResource(R.color.new_top_left_color);
				item.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				// Here the inflated cell gets a transparent background so the FrameLayout's colour
				// shows through.
				item.setBackgroundResource(R.drawable.transparent);
				lay.addView(item);
				ll_top_left.addView(lay);
			}
		} else {

			ll_top_left.getChildAt(0).getLayoutParams().width = topTextWidth1;
			ll_top_left.getChildAt(1).getLayoutParams().width = topTextWidth2;
		}

		resizeLeftWidth(topTextWidth1, topTextWidth2);

		List<Integer> widthList = new ArrayList<Integer>();

		for (int j = 0; j < operaterName.length; j++) {
			padding = Utils.dp2px(getContext(), 5) * 2;
			int textWidth = getTextBoundsWidth(maxTextList.get(j)) + padding;
			widthList.add(textWidth);
		}

		// Create on first use, replace on refresh, otherwise append the new page to the existing
		// adapter.
		if (leftAdapter2 == null) {
			leftAdapter2 = new AgentFormThirdLeftAdapter(getContext(), list,
					count, widthList);
			leftAdapter2.setSizes(topTextWidth1, topTextWidth2);
			lv_left.setAdapter(leftAdapter2);
		} else {

			if (isRefresh) {

				leftAdapter2 = new AgentFormThirdLeftAdapter(getContext(),
						list, count, widthList);
				leftAdapter2.setSizes(topTextWidth1, topTextWidth2);
				lv_left.setAdapter(leftAdapter2);
			} else {
				leftAdapter2.setSizes(topTextWidth1, topTextWidth2);
				leftAdapter2.addData(list);
			}

		}

		if (contentAdapter2 == null) {
			contentAdapter2 = new AgentFormThirdRightAdapter(getContext(),
					list, widthList,"","");
			contentAdapter2.setSizes(widthList);
			lv_right.setAdapter(contentAdapter2);
		} else {

			// Refresh scrolls both axes back to the origin before the new adapter replaces the old
			// rows.
			if (isRefresh) {
				sv_content.scrollTo(0, 0);
				hs_right.scrollTo(0, 0);
				contentAdapter2 = new AgentFormThirdRightAdapter(getContext(), list,
						widthList,"","");
				lv_right.setAdapter(contentAdapter2);
			} else {
				// Append passes the recomputed widthList so earlier rows can follow any widened
				// column.
				contentAdapter2.addData(list, widthList);
			}

		}

		ll_operator.removeAllViews();

		for (int i = count; i < operaterName.length; i++) {

			View item = mInflater.inflate(R.layout.item_agent_form, null);
			item.setBackgroundResource(R.drawable.shape_item_agent);
			TextView tv = (TextView) item.findViewById(R.id.tv_content);
			tv.setTextColor(getResources().getColor(R.color.dialog_head));
			tv.setWidth(widthList.get(i));
			tv.setText(operaterName[i]);
			ll_operator.addView(item);

		}

	}

	/**
	 * Rebuilds maxTextList from scratch. Column 0 starts as the wider of the title and the
	 * pageCount digits, and every other column starts as its header text. Then each row replaces a
	 * column's entry whenever its value measures wider. Example: if pageCount is 120 and the title
	 * is narrower than "120", column 0 starts as "120".
	 */
	private void computeMaxList(List<AgencySec> list, String[] operaterName) {
		maxTextList = new ArrayList<String>();

		for (int i = 0; i < operaterName.length; i++) {
			if (i == 0) {
				int width = getTextBoundsWidth("序号");
				int gNumber = getTextBoundsWidth(pageCount + "");

				maxTextList.add(width > gNumber ? "序号" : pageCount + "");
			} else {
				maxTextList.add(operaterName[i]);
			}
		}

		// When index 2 holds the literal employee-number header, that column takes employee_no and
		// every later field moves up one index. curr_sign_rate then lands at 17 instead of 16, so
		// operaterName needs 18 entries instead of 17.
		boolean isShow = operaterName[2].equals("员工编号");
		for (int i = 0; i < list.size(); i++) {

			AgencySec agencyFir = list.get(i);

			if (getTextBoundsWidth(agencyFir.getRownum()) > getTextBoundsWidth(maxTextList
					.get(0))) {

				maxTextList.set(0, agencyFir.getRownum());
			}

			if (getTextBoundsWidth(agencyFir.getAgency_name()) > getTextBoundsWidth(maxTextList
					.get(1))) {

				maxTextList.set(1, agencyFir.getAgency_name());
			}
			// position walks the columns after the two frozen ones in the fixed field order; the
			// getters must stay in the same order as the headers in operaterName.
			int position = 2;
			if (isShow){
				if (getTextBoundsWidth(agencyFir.getEmployee_no()) > getTextBoundsWidth(maxTextList
						.get(position))) {
					maxTextList.set(position, agencyFir.getEmployee_no());
				}
				position ++;
			}
			if (getTextBoundsWidth(agencyFir.getOrg()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getOrg());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getComfirm_commission_amount()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getComfirm_commission_amount());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getCurr_guide_rate()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getCurr_guide_rate());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getTotal_guide_rate()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getTotal_guide_rate());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getAvg_price()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getAvg_price());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getRecod_cnt()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getRecod_cnt());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getConfirm_cnt()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getConfirm_cnt());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getGuide_cnt()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getGuide_cnt());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getRowcard_cnt()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getRowcard_cnt());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getRowcard_amount()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getRowcard_amount());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getSubscribe_cnt()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getSubscribe_cnt());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getSubscribe_amount()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getSubscribe_amount());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getSign_cnt()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getSign_cnt());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getSign_amount()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getSign_amount());
			}
			position ++;
			if (getTextBoundsWidth(agencyFir.getCurr_sign_rate()) > getTextBoundsWidth(maxTextList
					.get(position))) {
				maxTextList.set(position, agencyFir.getCurr_sign_rate());
			}
		}

	}

	/**
	 * Same width scan as computeMaxList, but for AgencyThird rows with fixed indices: estate_name
	 * in column 1, then 14 value fields in columns 2 to 15. There is no optional column, so the
	 * indices never shift.
	 */
	private void computeThirdMaxList(List<AgencyThird> list,
			String[] operaterName) {
		maxTextList = new ArrayList<String>();

		for (int i = 0; i < operaterName.length; i++) {
			if (i == 0) {
				int width = getTextBoundsWidth("序号");
				int gNumber = getTextBoundsWidth(pageCount + "");

				maxTextList.add(width > gNumber ? "序号" : pageCount + "");
			} else {
				maxTextList.add(operaterName[i]);
			}
		}

		// Each getter's value is compared by pixel width, not by character count, so a shorter
		// string of wide glyphs can win over a longer one.
		for (int i = 0; i < list.size(); i++) {

			AgencyThird agencyFir = list.get(i);

			if (getTextBoundsWidth(agencyFir.getRownum()) > getTextBoundsWidth(maxTextList
					.get(0))) {

				maxTextList.set(0, agencyFir.getRownum());
			}

			if (getTextBoundsWidth(agencyFir.getEstate_name()) > getTextBoundsWidth(maxTextList
					.get(1))) {

				maxTextList.set(1, agencyFir.getEstate_name());
			}

			if (getTextBoundsWidth(agencyFir.getComfirm_commission_amount()) > getTextBoundsWidth(maxTextList
					.get(2))) {

				maxTextList.set(2, agencyFir.getComfirm_commission_amount());
			}

			if (getTextBoundsWidth(agencyFir.getCurr_guide_rate()) > getTextBoundsWidth(maxTextList
					.get(3))) {

				maxTextList.set(3, agencyFir.getCurr_guide_rate());
			}

			if (getTextBoundsWidth(agencyFir.getTotal_guide_rate()) > getTextBoundsWidth(maxTextList
					.get(4))) {

				maxTextList.set(4, agencyFir.getTotal_guide_rate());
			}

			if (getTextBoundsWidth(agencyFir.getAvg_price()) > getTextBoundsWidth(maxTextList
					.get(5))) {

				maxTextList.set(5, agencyFir.getAvg_price());
			}

			if (getTextBoundsWidth(agencyFir.getRecod_cnt()) > getTextBoundsWidth(maxTextList
					.get(6))) {

				maxTextList.set(6, agencyFir.getRecod_cnt());
			}

			if (getTextBoundsWidth(agencyFir.getConfirm_cnt()) > getTextBoundsWidth(maxTextList
					.get(7))) {

				maxTextList.set(7, agencyFir.getConfirm_cnt());
			}

			if (getTextBoundsWidth(agencyFir.getGuide_cnt()) > getTextBoundsWidth(maxTextList
					.get(8))) {

				maxTextList.set(8, agencyFir.getGuide_cnt());
			}

			if (getTextBoundsWidth(agencyFir.getRowcard_cnt()) > getTextBoundsWidth(maxTextList
					.get(9))) {

				maxTextList.set(9, agencyFir.getRowcard_cnt());
			}

			if (getTextBoundsWidth(agencyFir.getRowcard_amount()) > getTextBoundsWidth(maxTextList
					.get(10))) {

				maxTextList.set(10, agencyFir.getRowcard_amount());
			}
			if (getTextBoundsWidth(agencyFir.getSubscribe_cnt()) > getTextBoundsWidth(maxTextList
					.get(11))) {

				maxTextList.set(11, agencyFir.getSubscribe_cnt());
			}

			if (getTextBoundsWidth(agencyFir.getSubscribe_amount()) > getTextBoundsWidth(maxTextList
					.get(12))) {

				maxTextList.set(12, agencyFir.getSubscribe_amount());
			}
			if (getTextBoundsWidth(agencyFir.getSign_cnt()) > getTextBoundsWidth(maxTextList
					.get(13))) {
				maxTextList.set(13, agencyFir.getSign_cnt());
			}

			if (getTextBoundsWidth(agencyFir.getSign_amount()) > getTextBoundsWidth(maxTextList
					.get(14))) {

				maxTextList.set(14, agencyFir.getSign_amount());
			}

			if (getTextBoundsWidth(agencyFir.getCurr_sign_rate()) > getTextBoundsWidth(maxTextList
					.get(15))) {

				maxTextList.set(15, agencyFir.getCurr_sign_rate());
			}
		}

	}

	// 计算文字的像素宽度
	private int getTextBoundsWidth(String text) {

		// Measures the tight bounds of the text with the shared paint into the shared rect; a null
		// text throws here, so every getter used above must return non-null.
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();

	}
}
