/*
 * Builds a scrollable statistics table. Two columns stay fixed on the left: a serial number and a
 * name column. Fourteen figure columns scroll sideways under a matching header. init assembles the
 * view tree once and wires the scroll links. setData then measures every column with one shared
 * Paint in computeMaxList, sizes the fixed header and left list from the first two widths,
 * rebuilds the right header from the rest, and hands rows plus the width list to both adapters. A
 * footer below the rows shows load-more state through enableLoadMore, beginLoad, finishLoadMore
 * and haveLoadAllData.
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
import com.evmeren.enterprice.adapter.FormViewContentAdapter;
import com.evmeren.enterprice.adapter.FormViewLeftAdapter;
import com.evmeren.enterprice.bean.performance.BasicStatisticsBean;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FormView extends LinearLayout {

	/**
	 * Horizontal scroller around the right body list; its x position is mirrored into the top
	 * header scroller and back.
	 */
	private MyHorizontalScrollView hs_right;

	/**
	 * Body list for the figure columns; resizeRightWidth forces its width to the header row's
	 * width.
	 */
	private MyListView lv_right;

	/**
	 * Header row of the scrolling columns, inflated once in init and refilled with one cell per
	 * label on every setData call.
	 */
	private LinearLayout ll_operator;

	/**
	 * Adapter of lv_right; recreated on refresh and appended to otherwise.
	 */
	private FormViewContentAdapter contentAdapter;

	/**
	 * 左侧ListViewAdapter
	 */
	private FormViewLeftAdapter leftAdapter;
	/**
	 * Vertical scroller holding both lists and the footer, so fixed and scrolling columns move up
	 * and down together; it also drives load-more and the back-to-top button.
	 */
	private MyVeritcalScrollView sv_content;

	/**
	 * 左侧ListView
	 */
	private MyListView lv_left;

	/**
	 * Header cells above the fixed columns; created on the first setData only, then just resized
	 * and relabelled.
	 */
	private LinearLayout ll_top_left;

	/**
	 * Starts at 170dp in init but is overwritten by resizeLeftWidth with the sum of the fixed
	 * column widths.
	 */
	private int leftWidth;

	/**
	 * Widest measured text per column in pixels, padding excluded; cleared on refresh and only
	 * grown otherwise.
	 */
	private List<Integer> maxTextList;

	private LayoutInflater mInflater;

	/**
	 * Table types passed to setData. They choose the name column's label and which bean field
	 * fills it, in pairs: ES_TWO with AG_THREE, ES_THREE with AG_TWO, and the two SHOP types.
	 */
	public static final int TYPE_ES_TWO = 0;

	public static final int TYPE_ES_THREE = 1;

	public static final int TYPE_AG_TWO = 2;

	public static final int TYPE_AG_THREE = 3;
	
	public static final int TYPE_SHOP_TWO = 4;
	
	public static final int TYPE_SHOP_THREE = 5;

	/**
	 * Footer under the rows holding the load-more hint text and a progress bar.
	 */
	private LinearLayout ll_bottom;

	/**
	 * Floating button over the scroller's bottom right, hidden until the content is scrolled down.
	 */
	private ImageView iv_back_top;

	/**
	 * Measuring Paint and its reusable output rect; every column width comes from text measured at
	 * big_textSize.
	 */
	private Paint paint = new Paint();
	private Rect rect = new Rect();

	/**
	 * Each constructor funnels into init, which builds the whole child tree before any data
	 * arrives.
	 */
	public FormView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public FormView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public FormView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// The size must be set before any measuring, since computeMaxList reads all widths from
		// this Paint.
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.big_textSize));
		setOrientation(VERTICAL);
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormView, defStyle, 0);
			a.recycle();
		}
		// 左侧列表单项的宽度
		leftWidth = Utils.dp2px(context, 170);

		mInflater = LayoutInflater.from(context);
		// Header row: fixed header cells, then the header scroller; LinearLayout is horizontal by
		// default, so they sit side by side.
		LinearLayout topContainer = new LinearLayout(context);

		sv_content = new MyVeritcalScrollView(context);
		sv_content.setVerticalScrollBarEnabled(false);

		LinearLayout contentContainer = new LinearLayout(context);

		// 顶部容器参数
		LayoutParams topContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topContainer.setLayoutParams(topContainerParams);

		// 左侧表头
		ll_top_left = new LinearLayout(context);

		// 右侧表头（横向滚动）
		final MyHorizontalScrollView hsv_top = new MyHorizontalScrollView(context);
		hsv_top.setHorizontalScrollBarEnabled(false);
		hsv_top.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 表头容器
		ll_operator = (LinearLayout) mInflater.inflate(R.layout.item_form_container, null);

		hsv_top.addView(ll_operator);

		topContainer.addView(ll_top_left);
		topContainer.addView(hsv_top);

		// The FrameLayout lets the back-to-top button float above the vertical scroller.
		FrameLayout fl = new FrameLayout(context);
		fl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		iv_back_top = new ImageView(context);
		FrameLayout.LayoutParams leftlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		leftlp.rightMargin = Utils.dp2px(context, 10);
		leftlp.bottomMargin = Utils.dp2px(context, 20);
		iv_back_top.setImageResource(R.drawable.back_top);
		iv_back_top.setLayoutParams(leftlp);
		iv_back_top.setVisibility(View.GONE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		sv_content.setLayoutParams(params);
		fl.addView(sv_content);
		fl.addView(iv_back_top);

		// 内容容器参数
		ViewGroup.LayoutParams contentContainerParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentContainer.setLayoutParams(contentContainerParams);
		contentContainer.setOrientation(VERTICAL);
		sv_content.addView(contentContainer);

		// Body row: left list then horizontal scroller, both inside the vertical scroller so their
		// rows stay aligned vertically.
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ll.setOrientation(HORIZONTAL);
		hs_right = new MyHorizontalScrollView(context);
		hs_right.setHorizontalScrollBarEnabled(false);
		LinearLayout.LayoutParams hsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lv_left = new MyListView(context);
		lv_right = new MyListView(context);
		lv_left.setDivider(null);
		lv_right.setDivider(null);
		hs_right.setLayoutParams(hsParams);
		ViewGroup.LayoutParams lvParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lv_right.setLayoutParams(lvParams);

		LinearLayout hlv_right = new LinearLayout(context);
		hlv_right.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		hlv_right.setOrientation(HORIZONTAL);
		hlv_right.addView(lv_right);
		hs_right.addView(hlv_right);

		ll.addView(lv_left);
		ll.addView(hs_right);
		contentContainer.addView(ll);

		ll_bottom = (LinearLayout) mInflater.inflate(R.layout.layout_xlistview_footer, null);
		TextView xlistview_footer_hint_textview = (TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview);
		xlistview_footer_hint_textview.setText("上拉加载更多");
		ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.VISIBLE);
		contentContainer.addView(ll_bottom);
		this.addView(topContainer);
		this.addView(fl);

		// Footer starts hidden and load-more off until a caller enables it.
		enableLoadMore(false);
		// 表头与内容横向联动滚动
		hsv_top.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Copies the header's x into the body scroller; the second listener does the
				// reverse, so header cells stay above their data.
				hs_right.scrollTo(x, y);
			}

		});

		hs_right.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
				hsv_top.scrollTo(x, y);
			}
		});
		sv_content.setOnScrollChangeListener(new MyVeritcalScrollView.OnScrollChangeListener() {

			@Override
			public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// While enableTop is set, the back-to-top button shows whenever the content is
				// scrolled away from the top.
				if (enableTop && scrollY != 0) {
					iv_back_top.setVisibility(View.VISIBLE);
				} else {
					iv_back_top.setVisibility(View.GONE);
				}
			}
		});
		iv_back_top.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Keeps the current horizontal offset and only returns vertically to the top.
				sv_content.scrollTo(sv_content.getScrollX(), 0);
			}
		});
	}

	/**
	 * Footer visibility follows the flag here; finishLoadMore and haveLoadAllData later show the
	 * footer again on their own.
	 */
	public void enableLoadMore(boolean isEnabled) {
		if (!isEnabled) {
			ll_bottom.setVisibility(View.GONE);
			sv_content.enabledLoadMore(false);
		} else {
			ll_bottom.setVisibility(View.VISIBLE);
			sv_content.enabledLoadMore(true);
		}
	}

	/**
	 * The listener is stored on the vertical scroller, which reports reaching its border; this
	 * class never calls it itself.
	 */
	public void addLoadMoreListener(MyVeritcalScrollView.OnBorderListener listener) {
		sv_content.setonBorderListener(listener);
	}

	/**
	 * Ends the scroller's current load and restores the idle footer: pull-up hint text and a
	 * visible spinner. Whether load-more is on is left unchanged.
	 */
	public void finishLoadMore() {
		sv_content.finishWork();
		TextView xlistview_footer_hint_textview = (TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview);
		xlistview_footer_hint_textview.setText("上拉加载更多");
		ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.VISIBLE);
		ll_bottom.setVisibility(View.VISIBLE);
	}

	/**
	 * Read by the vertical scroll listener, so a change takes effect on the next scroll event, not
	 * immediately.
	 */
	private boolean enableTop = true;

	public void enableTop(boolean enable) {
		this.enableTop = enable;
	}

	/**
	 * Ends the load, switches load-more off and leaves the footer visible with the all-loaded text
	 * and no spinner; enableLoadMore(true) is needed to resume.
	 */
	public void haveLoadAllData() {
		sv_content.finishWork();
		sv_content.enabledLoadMore(false);
		TextView xlistview_footer_hint_textview = (TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview);
		xlistview_footer_hint_textview.setText("全部加载完成");
		ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.GONE);
		ll_bottom.setVisibility(View.VISIBLE);
	}

	/**
	 * Only swaps the hint text to the loading message; spinner and footer visibility stay as last
	 * set.
	 */
	public void beginLoad() {
		TextView xlistview_footer_hint_textview = (TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview);
		xlistview_footer_hint_textview.setText("正在加载");
	}

	/**
	 * Running row total whose text sizes the serial column; reset to 0 on refresh and increased by
	 * each appended page.
	 */
	private int count;

	/**
	 * Loads one page of rows. With isRefrash the table restarts: scroll positions, count and
	 * widths reset and both adapters are recreated. Otherwise rows are appended and columns can
	 * only widen. Widths are computed first because the fixed header, left list, right header and
	 * adapters all read them.
	 */
	public void setData(List<BasicStatisticsBean> list, boolean isRefrash, int type) {
		List<String> optionList = new ArrayList<String>();
		for (int i = 0; i < enterpriceFormList.length; i++) {
			optionList.add(enterpriceFormList[i]);
		}
		if (lv_left == null) {
			return;
		}
		if (isRefrash) {
			// Return to the origin so a new data set starts at its top-left.
			sv_content.scrollTo(0, 0);
			hs_right.scrollTo(0, 0);
		}

		if (maxTextList == null) {
			maxTextList = new ArrayList<Integer>();
		}
		if (isRefrash) {
			count = 0;
			maxTextList.clear();
		} else {
			// count grows before computeMaxList, but it only reaches the serial width while
			// maxTextList is empty. For example, a first non-refresh page of 20 rows compares "20"
			// with the serial label.
			count += list.size();
		}
		// Must run before max1 and max2 are read, since on an empty list it is what fills indices
		// 0 and 1.
		computeMaxList(list, optionList, type);
		List<String> leftOptionList = new ArrayList<String>();
		// Labels for the fixed header: the serial label first, then the name label chosen by type.
		leftOptionList.add("序号");
		if (type == TYPE_ES_TWO || type == TYPE_AG_THREE) {
			leftOptionList.add("楼盘名称");
		} else if (type == TYPE_ES_THREE || type == TYPE_AG_TWO) {
			leftOptionList.add("门店");
		} else if (type == TYPE_SHOP_TWO || type == TYPE_SHOP_THREE) {
			// The label comes from the first row's org type. An empty page has no org type.
			String orgType = list.isEmpty() ? null : list.get(0).getOrgType();
			// A null org type, including the empty-page case, falls back to the estate-name label;
			// computeMaxList picks the same label, so header text and seeded width agree.
			if (orgType == null) {
				leftOptionList.add("楼盘名称");
			} else {
				switch (orgType) {
				case "agency_big_area":
				case "agency_small_area":
					leftOptionList.add("片区");
					break;
				case "agency_shop":
					leftOptionList.add("门店");
					break;
				default:
					leftOptionList.add("其他");
					break;
				}
			}

		}

		// Fixed columns get 9dp on each side. Example: with a 60px name text and 9dp converting to
		// 27px, max2 = 60 + 54 = 114px.
		int textPadding = Utils.dp2px(getContext(), 9) * 2;
		int max1 = (int) (maxTextList.get(0) + textPadding);
		int max2 = (int) (maxTextList.get(1) + textPadding);

		// The first call creates one cell per label; only the first two get a width, and any
		// further cell would be 0 wide.
		if (ll_top_left.getChildCount() == 0) {

			for (int i = 0; i < leftOptionList.size(); i++) {
				FrameLayout contentFrameLayout = new FrameLayout(getContext());
				View contentView = mInflater.inflate(R.layout.item_form, null);
				TextView contentTextView = (TextView) contentView.findViewById(R.id.tv_content);
				contentTextView.setText(leftOptionList.get(i));
				contentTextView.setTextColor(getResources().getColor(R.color.dialog_head));

				// This local shadows the field of the same name; the field is only set in
				// resizeLeftWidth.
				int leftWidth = 0;
				if (i == 0) {
					leftWidth = max1;
				} else if (i == 1) {
					leftWidth = max2;
				}
				LayoutParams params = new LayoutParams(leftWidth, LayoutParams.WRAP_CONTENT);
				contentFrameLayout.setLayoutParams(params);
				contentFrameLayout.setBackgroundResource(R.color.new_top_left_color);
				contentView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				contentFrameLayout.addView(contentView);
				ll_top_left.addView(contentFrameLayout);
			}
		}else{
			// Once the header cells exist, later calls only update the widths of the first two
			// cells and the name label.
			ll_top_left.getChildAt(0).getLayoutParams().width = max1;
			ll_top_left.getChildAt(1).getLayoutParams().width = max2;
			((TextView) ll_top_left.getChildAt(1).findViewById(R.id.tv_content)).setText(leftOptionList.get(1));
		}
		// Setting new layout params on ll_top_left requests a layout, which also applies the
		// direct width edits above; lv_left gets the same total so body cells line up under the
		// header.
		resizeLeftWidth(max1, max2);
		// Runs before the right header is rebuilt, so it sees ll_operator's previous width; the
		// posted call at the end reads it again.
		resizeRightWidth();

		// 添加固定表头的内容
		ll_top_left.setVisibility(VISIBLE);

		// A new adapter is built on first use and on refresh. An append keeps the adapter, passing
		// the possibly grown widths first and then the rows.
		if (leftAdapter == null) {
			leftAdapter = new FormViewLeftAdapter(getContext(), list, leftOptionList, type);
			leftAdapter.setSizes(max1, max2);
			lv_left.setAdapter(leftAdapter);
		} else {
			if (isRefrash) {
				leftAdapter = new FormViewLeftAdapter(getContext(), list, leftOptionList, type);
				leftAdapter.setSizes(max1, max2);
				lv_left.setAdapter(leftAdapter);
			} else {
				leftAdapter.setSizes(max1, max2);
				leftAdapter.addData(list);
			}
		}

		// 右侧内容
		if (contentAdapter == null) {
			// The right adapter receives the width list to size figure cells; on append it gets
			// the list again along with the new rows.
			contentAdapter = new FormViewContentAdapter(getContext(), list, maxTextList);
			lv_right.setAdapter(contentAdapter);
		} else {
			if (isRefrash) {
				contentAdapter = new FormViewContentAdapter(getContext(), list, maxTextList);
				lv_right.setAdapter(contentAdapter);
			} else {
				contentAdapter.addData(list, maxTextList);
			}
		}

		if (maxTextList == null || maxTextList.size() == 0) {
			return;
		}
		// 右侧表头
		ll_operator.removeAllViews();
		int headerPadding = Utils.dp2px(getContext(), 10);
		for (int i = 0; i < optionList.size(); i++) {
			FrameLayout contentFrameLayout = new FrameLayout(getContext());
			View contentView = mInflater.inflate(R.layout.item_form, null);
			contentView.setBackgroundResource(R.color.transparent);
			TextView contentTextView = (TextView) contentView.findViewById(R.id.tv_content);
			// Label i uses width index i + 2, skipping the two fixed columns, plus 10dp; with
			// fourteen labels this reads indices 2 to 15.
			contentTextView.setWidth((int) (maxTextList.get(i + 2) + headerPadding));
			contentTextView.setTextColor(getResources().getColor(R.color.dialog_head));
			contentTextView.setText(optionList.get(i));
			LayoutParams contentFrameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			contentFrameLayout.setLayoutParams(contentFrameLayoutParams);
			contentFrameLayout.setBackgroundResource(R.color.white);
			contentFrameLayout.addView(contentView);
			ll_operator.addView(contentFrameLayout);
		}
		// Posted so it runs after setData returns, once the rebuilt header can have been measured,
		// rather than while getWidth still reports the old cells or 0.
		ll_operator.post(new Runnable() {

			@Override
			public void run() {
				resizeRightWidth();
			}
		});
	}

	/**
	 * Sums the fixed column widths, for example 94 + 114 = 208px. That total goes to both the
	 * header block and the left list so the two stay equally wide.
	 */
	private void resizeLeftWidth(int... lefts) {
		leftWidth = 0;
		for (int i = 0; i < lefts.length; i++) {
			leftWidth += lefts[i];
		}
		LogUtils.v(leftWidth + "totalWidth");
		LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(leftWidth, LayoutParams.WRAP_CONTENT);
		ll_top_left.setLayoutParams(llLp);
		LinearLayout.LayoutParams lvLp = new LinearLayout.LayoutParams(leftWidth, LayoutParams.MATCH_PARENT);
		lv_left.setLayoutParams(lvLp);
	}

	/**
	 * getWidth is 0 until ll_operator has been laid out, so the width given to lv_right depends on
	 * when this runs.
	 */
	private void resizeRightWidth() {
		LinearLayout.LayoutParams lvlp = new LinearLayout.LayoutParams(ll_operator.getWidth(), LayoutParams.WRAP_CONTENT);
		lv_right.setLayoutParams(lvlp);
	}

	/**
	 * Labels of the scrolling columns, in the same order as width indices 2 to 15 and the bean
	 * getters measured in computeMaxList.
	 */
	private String[] enterpriceFormList = { "业绩", "当期带看转化率", "总带看转化率", "平均客单价", "已报备", "已确客", "已带看", "已认筹", "认筹金额", "已认购", "认购金额",
			"已签约", "总签约金额", "当期签约率" };

	/**
	 * Raises each entry of maxTextList to the widest text seen in its column. Header labels seed
	 * the list; each row can then only raise a value, never lower it.
	 */
	private void computeMaxList(List<BasicStatisticsBean> list, List<String> optionList, int type) {

		// For every type the list is laid out as: index 0 is the serial column, 1 is
		// the name column, and 2 to 15 are the fourteen enterpriceFormList columns in order.
		// Header widths are measured only while the list is empty, which is on the first call or
		// right after a refresh clears it.
		if (maxTextList.size() == 0) {
			String serialNumberStr = "序号";
			String counterStr = "" + count;
			// Keeps the wider of the serial label and the count text, e.g. count 120 compares "序号"
			// with "120". Rows never update index 0.
			maxTextList.add(getTextBoundsWidth(getTextBoundsWidth(serialNumberStr) > getTextBoundsWidth(counterStr) ? serialNumberStr : counterStr));
			if (type == TYPE_ES_TWO || type == TYPE_AG_THREE) {
				String es_areaName = "楼盘名称";
				maxTextList.add(getTextBoundsWidth(es_areaName));
			} else if (type == TYPE_ES_THREE || type == TYPE_AG_TWO) {
				String es_organName = "门店";
				maxTextList.add(getTextBoundsWidth(es_organName));
			}else if (type == TYPE_SHOP_TWO || type == TYPE_SHOP_THREE) {
				// Same label choice as setData, so the seeded width matches the header text.
				String orgType = list.isEmpty() ? null : list.get(0).getOrgType();
				if (orgType == null) {
					maxTextList.add(getTextBoundsWidth("楼盘名称"));
				} else {
					switch (orgType) {
					case "agency_big_area":
					case "agency_small_area":
						maxTextList.add(getTextBoundsWidth("片区"));
						break;
					case "agency_shop":
						maxTextList.add(getTextBoundsWidth("门店"));
						break;
					default:
						maxTextList.add(getTextBoundsWidth("其他"));
						break;
					}
				}
			}
			for (int i = 0; i < optionList.size(); i++) {
				maxTextList.add(getTextBoundsWidth(optionList.get(i)));
			}
		}

		// Each row's texts are measured and compared with their column's maximum. For example, if
		// index 6 holds 48 and a row's getRecdcnt text measures 60, index 6 becomes 60.
		for (int i = 0; i < list.size(); i++) {
			BasicStatisticsBean statisticsBean = list.get(i);

			String xy = statisticsBean.getComfirmCommissionAmount();
			int xyWidth = getTextBoundsWidth(xy);
			// Index 2, the first figure column, is fed by getComfirmCommissionAmount.
			if (maxTextList.get(2) < xyWidth) {
				maxTextList.set(2, xyWidth);
			}

			if (type == TYPE_ES_TWO || type == TYPE_AG_THREE) {
				String es_organName = statisticsBean.getEstatename();
				int es_organNameWidth = getTextBoundsWidth(es_organName);
				if (maxTextList.get(1) < es_organNameWidth) {
					maxTextList.set(1, es_organNameWidth);
				}
			} else if (type == TYPE_SHOP_TWO || type == TYPE_SHOP_THREE) {
				// Shop rows measure the estate name when their own org type is null, else the org
				// name; this is decided per row, unlike the header label, which comes from the
				// first row.
				int es_organNameWidth = 0;
				if (statisticsBean.getOrgType() == null) {
					es_organNameWidth = getTextBoundsWidth(statisticsBean.getEstatename());
				} else {
					es_organNameWidth = getTextBoundsWidth(statisticsBean.getOrg());
				}
				if (maxTextList.get(1) < es_organNameWidth) {
					maxTextList.set(1, es_organNameWidth);
				}
			}else if (type == TYPE_ES_THREE || type == TYPE_AG_TWO) {
				// AG_TWO measures the agency name; ES_THREE measures the org name.
				String es_areaName = type == TYPE_AG_TWO ? statisticsBean.getAgency_name() : statisticsBean.getOrg();
				int es_areaNameWidth = getTextBoundsWidth(es_areaName);
				if (maxTextList.get(1) < es_areaNameWidth) {
					maxTextList.set(1, es_areaNameWidth);
				}
			}

			// Indices 3 to 15 follow the label order of enterpriceFormList, one getter per column.
			String dq1 = statisticsBean.getGuidrate();
			int dq1Width = getTextBoundsWidth(dq1);
			if (maxTextList.get(3) < dq1Width) {
				maxTextList.set(3, dq1Width);
			}

			String dq2 = statisticsBean.getTotalguidrate();

			int dq2Width = getTextBoundsWidth(dq2);
			if (maxTextList.get(4) < dq2Width) {
				maxTextList.set(4, dq2Width);
			}

			String dq3 = statisticsBean.getAvgprice();
			int dq3Width = getTextBoundsWidth(dq3);
			if (maxTextList.get(5) < dq3Width) {
				maxTextList.set(5, dq3Width);
			}

			String t1 = statisticsBean.getRecdcnt();
			int t1Width = getTextBoundsWidth(t1);
			if (maxTextList.get(6) < t1Width) {
				maxTextList.set(6, t1Width);
			}

			String t2 = statisticsBean.getConfirmcnt();
			int t2Width = getTextBoundsWidth(t2);
			if (maxTextList.get(7) < t2Width) {
				maxTextList.set(7, t2Width);
			}

			String t3 = statisticsBean.getGuidcnt();
			int t3Width = getTextBoundsWidth(t3);
			if (maxTextList.get(8) < t3Width) {
				maxTextList.set(8, t3Width);
			}

			String cq1 = statisticsBean.getTotalrowcardcnt();
			int cq1Width = getTextBoundsWidth(cq1);
			if (maxTextList.get(9) < cq1Width) {
				maxTextList.set(9, cq1Width);
			}

			String cq2 = statisticsBean.getTotalrowcardamount();
			int cq2Width = getTextBoundsWidth(cq2);
			if (maxTextList.get(10) < cq2Width) {
				maxTextList.set(10, cq2Width);
			}

			String cq3 = statisticsBean.getTotalsubscribecnt();
			int cq3Width = getTextBoundsWidth(cq3);
			if (maxTextList.get(11) < cq3Width) {
				maxTextList.set(11, cq3Width);
			}

			String cq4 = statisticsBean.getTotalsubscribeamount();
			int cq4Width = getTextBoundsWidth(cq4);
			if (maxTextList.get(12) < cq4Width) {
				maxTextList.set(12, cq4Width);
			}

			String s1 = statisticsBean.getTotalsigncnt();
			int s1Width = getTextBoundsWidth(s1);
			if (maxTextList.get(13) < s1Width) {
				maxTextList.set(13, s1Width);
			}

			String s2 = statisticsBean.getTotalsignamount();
			int s2Width = getTextBoundsWidth(s2);
			if (maxTextList.get(14) < s2Width) {
				maxTextList.set(14, s2Width);
			}

			String s3 = statisticsBean.getSignrate();
			int s3Width = getTextBoundsWidth(s3);
			if (maxTextList.get(15) < s3Width) {
				maxTextList.set(15, s3Width);
			}
		}
	}

	/**
	 * 获得文字总长度
	 */
	private int getTextBoundsWidth(String lableText) {
		// getTextBounds writes the tight text bounds into the shared rect, so the width must be
		// read before the next call overwrites it. The text must not be null, since length() is
		// called on it.
		paint.getTextBounds(lableText, 0, lableText.length(), rect);
		return rect.width();
	}

}
