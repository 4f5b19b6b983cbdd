/*
 * Builds a scrollable statistics table from BasicStatisticsBean rows, with two fixed left columns
 * (sequence and a name column), a set of metric columns that scroll sideways, and a header row
 * above both. setData chooses 14 or 17 metric headers and measures the widest text of every column
 * into maxTextList using one shared Paint. It then sizes the header cells and both lists from
 * those widths and passes the rows and widths to the left and content adapters. The top header's
 * horizontal scroll view and the one holding the right list mirror each other's scroll, so each
 * header stays over its column. A footer row and the load-more methods drive paging, where calls
 * with isFirst false append rows and can only widen columns.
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
import com.evmeren.enterprice.adapter.FormViewLeftAdapter;
import com.evmeren.enterprice.adapter.ShopFormViewContentAdapter;
import com.evmeren.enterprice.bean.performance.BasicStatisticsBean;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopFormView extends LinearLayout {

	/**
	 * The types come in TWO/THREE pairs. ES_TWO and AG_THREE label the name column with the estate
	 * header, ES_THREE and AG_TWO with the shop header, and the SHOP types choose the label from
	 * the first row's orgType.
	 */
	public static final int TYPE_ES_TWO = 0;
	public static final int TYPE_ES_THREE = 1;
	public static final int TYPE_AG_TWO = 2;
	public static final int TYPE_AG_THREE = 3;
	public static final int TYPE_SHOP_TWO = 4;
	public static final int TYPE_SHOP_THREE = 5;

	private LinearLayout ll_top_left;
	/**
	 * Header row inside the top horizontal scroll view. It is rebuilt on every setData, and its
	 * measured width is copied to lv_right by resizeRightWidth.
	 */
	private LinearLayout ll_operator;
	private LinearLayout ll_bottom;
	private MyListView lv_left;
	private MyListView lv_right;
	private MyHorizontalScrollView hs_right;

	private ImageView iv_back_top;

	private MyVeritcalScrollView sv_content;
	/**
	 * Starts at 170dp, but resizeLeftWidth replaces it with the sum of the two fixed column widths
	 * on every setData.
	 */
	private int leftWidth;

	private FormViewLeftAdapter leftAdapter;
	private ShopFormViewContentAdapter contentAdapter;

	private LayoutInflater mInflater;

	/**
	 * Index 0 holds the sequence column width and index 1 the name column width. Indexes 2 onward
	 * hold one width per metric header in header order, so the list has 16 or 19 entries. Widths
	 * are raw text widths without padding.
	 */
	private List<Integer> maxTextList;

	/**
	 * The order of these labels sets the order of the scrolling header cells. Through
	 * computeMaxList it also sets which width slot each data getter updates.
	 */
	private String [] enterpriceFormList = {"业绩","当期带看转化率","总带看转化率","平均客单价","已报备","已确客","已带看","带看覆盖率","已认筹","认筹金额","已认购","认购覆盖率","认购金额","已签约","签约覆盖率","总签约金额","当期签约率"};
	private String [] enterpriceFormList_no = {"业绩","当期带看转化率","总带看转化率","平均客单价","已报备","已确客","已带看","已认筹","认筹金额","已认购","认购金额","已签约","总签约金额","当期签约率"};

	/**
	 * Reused by getTextBoundsWidth for every measurement. Its text size is set in init, so widths
	 * are measured at the big text size.
	 */
	private Paint paint = new Paint();
	private Rect rect = new Rect();
	
	/**
	 * Only read when the content scrolls, so turning it off hides the button on the next scroll
	 * event rather than at once.
	 */
	private boolean enableTop = true;


	public ShopFormView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public ShopFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public ShopFormView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * Builds the tree: a top row (fixed left header plus a scrolling header), then a frame holding
	 * the vertical content scroll and the back-to-top button. The scroll contains the left list, a
	 * horizontally scrolling right list and the footer.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.big_textSize));
		setOrientation(VERTICAL);
		if (attrs != null) {
			final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormView, defStyle, 0);
			typedArray.recycle();
		}
		this.leftWidth = Utils.dp2px(context, 170);
		mInflater = LayoutInflater.from(context);
		LinearLayout ll_top = new LinearLayout(context);
		//总的scrollView
		sv_content = new MyVeritcalScrollView(context);
		sv_content.setVerticalScrollBarEnabled(false);
		//总的容器，将内容和更多布局放入
		LinearLayout ll_container = new LinearLayout(context);

		ll_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//左边的固定不滑动的顶部布局
		ll_top_left = new LinearLayout(context);
		//顶部滑动的布局
		MyHorizontalScrollView hsv_top = new MyHorizontalScrollView(context);
		hsv_top.setHorizontalScrollBarEnabled(false);
		hsv_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Inflated with no parent, so the root's XML layout params are not applied. The scroll
		// view gives it default params when it is added.
		ll_operator = (LinearLayout) mInflater.inflate(R.layout.item_form_container, null);
		hsv_top.addView(ll_operator);
		ll_top.addView(ll_top_left);
		ll_top.addView(hsv_top);

		FrameLayout layoutHolder = new FrameLayout(context);
		layoutHolder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		iv_back_top = new ImageView(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// Pins the button to the bottom-right corner over the scroll content. It stays hidden
		// until the content is scrolled.
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		lp.rightMargin = Utils.dp2px(context, 10);
		lp.bottomMargin = Utils.dp2px(context, 20);
		iv_back_top.setImageResource(R.drawable.back_top);
		iv_back_top.setLayoutParams(lp);
		iv_back_top.setVisibility(GONE);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		sv_content.setLayoutParams(layoutParams);
		layoutHolder.addView(sv_content);
		layoutHolder.addView(iv_back_top);
		//设置内容
		ll_container.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll_container.setOrientation(VERTICAL);
		sv_content.addView(ll_container);
		LinearLayout layout_content = new LinearLayout(context);
		layout_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout_content.setOrientation(HORIZONTAL);

		hs_right = new MyHorizontalScrollView(context);
		hs_right.setHorizontalScrollBarEnabled(false);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		lv_left = new MyListView(context);
		lv_right = new MyListView(context);
		
		// Both lists drop their dividers in the same way, so neither adds space between rows that
		// the other lacks.
		lv_left.setDivider(null);
		lv_right.setDivider(null);


		hs_right.setLayoutParams(llp);
		ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lv_right.setLayoutParams(listParams);

		LinearLayout ll_right = new LinearLayout(context);
		ll_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		ll_right.setOrientation(LinearLayout.HORIZONTAL);
		ll_right.addView(lv_right);

		hs_right.addView(ll_right);
		layout_content.addView(lv_left);
		layout_content.addView(hs_right);
		ll_container.addView(layout_content);
		//设置上拉加载的底部
		ll_bottom = (LinearLayout) mInflater.inflate(R.layout.layout_xlistview_footer, null);
		((TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview)).setText("上拉加载更多");
		ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(VISIBLE);
		ll_container.addView(ll_bottom);

		// This vertical layout shows the header row first, then the frame that fills the remaining
		// space.
		addView(ll_top);
		addView(layoutHolder);

		// The footer starts hidden and load-more starts off until the caller enables it.
		enableLoadMore(false);

		// Each horizontal scroll view copies the other's offset. Dragging either the header or the
		// body moves both, keeping header cells over their columns.
		hsv_top.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
				hs_right.scrollTo(x, y);
			}
		});
		hs_right.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
				hsv_top.scrollTo(x, y);
			}
		});
		sv_content.setOnScrollChangeListener(new MyVeritcalScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(int l, int t, int oldL, int oldT) {
				// While enableTop is set, the back-to-top button shows whenever the content is
				// scrolled away from the very top.
				if(enableTop&&t!=0){
					iv_back_top.setVisibility(VISIBLE);
				}else{
					iv_back_top.setVisibility(GONE);
				}
			}
		});
		iv_back_top.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Keeps the current horizontal offset and only jumps to the top.
				sv_content.scrollTo(sv_content.getScrollX(),0);
			}
		});
	}

	/**
	 * The footer's visibility and the scroll view's load-more flag are always switched together.
	 */
	public void enableLoadMore(boolean enable){
		if(!enable){
			ll_bottom.setVisibility(GONE);
			sv_content.enabledLoadMore(false);
		}else{
			ll_bottom.setVisibility(VISIBLE);
			sv_content.enabledLoadMore(true);
		}
	}

	public void addLoadMoreListener(MyVeritcalScrollView.OnBorderListener onBorderListener){
		sv_content.setonBorderListener(onBorderListener);
	}

	/**
	 * 用于加载更多
	 */
	public void finishLoadMore() {
		// Restores the load-more hint and the progress bar and shows the footer. It leaves the
		// scroll view's load-more flag as it was.
		sv_content.finishWork();
		((TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview)).setText("上拉加载更多");
		ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(VISIBLE);
		ll_bottom.setVisibility(VISIBLE);
	}
	
	public void enableTop(boolean enableTop){
		this.enableTop=enableTop;
	}

	private int count = 0;

	/**
	 * Turns load-more off and replaces the hint with the all-loaded text, with the progress bar
	 * hidden. The footer stays visible as an end marker.
	 */
	public void haveLoadAllData() {
		sv_content.finishWork();
		sv_content.enabledLoadMore(false);
		((TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview)).setText("全部加载完成");
		ll_bottom.findViewById(R.id.xlistview_footer_progressbar).setVisibility(GONE);
		ll_bottom.setVisibility(VISIBLE);
	}

	/**
	 * Changes only the hint text. The progress bar and footer visibility keep their current state.
	 */
	public void beginLoad() {
		((TextView) ll_bottom.findViewById(R.id.xlistview_footer_hint_textview)).setText("正在加载");
	}

	/**
	 * Given to ShopFormViewContentAdapter only when an adapter is created. It is set false for
	 * shop types whose first row has no orgType and true for other shop rows, and kept unchanged
	 * for the non-shop types.
	 */
	private boolean flag = true;

	public void setData(List<BasicStatisticsBean> basicStatisticsBeanList,boolean isFirst,int type) {
		// An empty page changes nothing. Only the first item's orgType decides which header set
		// is used for the whole page: 17 columns when it is set, 14 when it is null.
		if(basicStatisticsBeanList.isEmpty()){
			return;
		}
		String orgType = basicStatisticsBeanList.get(0).getOrgType();
		List<String> enterpriceFormStringList = new ArrayList<String>();
		if(orgType==null){
			for (int i = 0; i < enterpriceFormList_no.length; i++) {
				enterpriceFormStringList.add(enterpriceFormList_no[i]);
			}
		}else {
			for (int i = 0; i < enterpriceFormList.length; i++) {
				enterpriceFormStringList.add(enterpriceFormList[i]);
			}
		}
		if(lv_left!=null){
			if(isFirst){
				sv_content.scrollTo(0,0);
				hs_right.scrollTo(0,0);
			}
			if(maxTextList==null){
				maxTextList = new ArrayList<Integer>();
			}
			// A first page restarts the widths from scratch. An appended page keeps the old
			// widths, so columns can grow but never shrink. count adds up the sizes of appended
			// pages.
			if(isFirst){
				count = 0;
				maxTextList.clear();
			}else{
				count+=basicStatisticsBeanList.size();
			}
			
			// Must run before the header cells are built, because sw and ew below read indexes 0
			// and 1 of the widths it fills.
			computeMaxList(basicStatisticsBeanList,enterpriceFormStringList,type);
			final List<String> operatorTop = new ArrayList<>();
			operatorTop.add("序号");
			if(type==TYPE_ES_TWO||type==TYPE_AG_THREE){
				operatorTop.add("楼盘名称");
			}else if(type==TYPE_ES_THREE||type==TYPE_AG_TWO){
				operatorTop.add("门店");
			}else if(type==TYPE_SHOP_TWO||type==TYPE_SHOP_THREE){
				if(orgType==null){
					operatorTop.add("楼盘名称");
					flag = false;
				}else {
					flag = true;
					switch (orgType) {
						case "agency_small_area":
							operatorTop.add("片区");
							break;
						case "agency_big_area":
							operatorTop.add("片区");
							break;
						case "agency_shop":
							operatorTop.add("门店");
							break;

						default:
							operatorTop.add("其他");
					}
				}
			}

			// Adds 9dp of padding on each side of the two fixed columns. If dp2px(9) returns 27
			// and the widest sequence text is 40px, sw is 27*2+40 = 94.
			int padding = Utils.dp2px(getContext(),9)*2;
			int sw = padding+maxTextList.get(0);
			int ew = padding+maxTextList.get(1);
			// The fixed header cells are built only once. Later calls retarget the widths of the
			// first two and relabel the name cell, so the first call must have produced at least
			// two cells.
			if(ll_top_left.getChildCount()==0){
				for(int i=0;i<operatorTop.size();i++){
					FrameLayout fl = new FrameLayout(getContext());
					View itemView = mInflater.inflate(R.layout.item_form,null);
					TextView tv_temp=(TextView)itemView.findViewById(R.id.tv_content);
					tv_temp.setText(operatorTop.get(i));
					tv_temp.setTextColor(getResources().getColor(R.color.dialog_head));
					// Only the first two cells get a real width; any further cell would get width
					// 0 and take no space.
					final int width = i==0?sw:i==1?ew:0;
					fl.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
					fl.setBackgroundResource(R.color.new_top_left_color);
					// Item views are inflated without a parent, so their XML layout params are
					// dropped. They are set here so the item fills its cell.
					itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
					fl.addView(itemView);
					ll_top_left.addView(fl);
				}
			}else{
				// Changing the params in place does not request a layout by itself. The
				// setLayoutParams call in resizeLeftWidth right after does.
				ll_top_left.getChildAt(0).getLayoutParams().width = sw;
				ll_top_left.getChildAt(1).getLayoutParams().width = ew;
				((TextView) ll_top_left.getChildAt(1).findViewById(R.id.tv_content)).setText(operatorTop.get(1));
			}

			// The fixed header and the left list get the same total width, so the header cells
			// line up with the rows below.
			resizeLeftWidth(sw,ew);
			resizeRightWidth();
			ll_top_left.setVisibility(VISIBLE);

			// A first page, or the first use, gets a new adapter with fresh rows. An appended page
			// updates the sizes and adds its rows to the existing adapter.
			if (leftAdapter == null) {
				leftAdapter = new FormViewLeftAdapter(getContext(), basicStatisticsBeanList,operatorTop,type);
				leftAdapter.setSizes(sw,ew);
				lv_left.setAdapter(leftAdapter);
			} else {
				if(isFirst){
					leftAdapter = new FormViewLeftAdapter(getContext(), basicStatisticsBeanList,operatorTop,type);
					leftAdapter.setSizes(sw, ew);
					lv_left.setAdapter(leftAdapter);
				}else{
					leftAdapter.setSizes(sw, ew);
					leftAdapter.addData(basicStatisticsBeanList);
				}
			}

			if(contentAdapter==null){
				// The content adapter receives the same widths list used for the header cells, so
				// body cells and header cells are sized from one source.
				contentAdapter = new ShopFormViewContentAdapter(getContext(),basicStatisticsBeanList,maxTextList,flag);
				lv_right.setAdapter(contentAdapter);
			}else{
				if(isFirst){
					contentAdapter = new ShopFormViewContentAdapter(getContext(),basicStatisticsBeanList,maxTextList,flag);
					lv_right.setAdapter(contentAdapter);
				}else{
					contentAdapter.addData(basicStatisticsBeanList,maxTextList);
				}
			}

			if(maxTextList==null||maxTextList.size()==0){
				return;
			}
			
			final List<String> operatorType = enterpriceFormStringList;
			// The scrolling header is rebuilt on every call, because the header set and the widths
			// can change between pages.
			ll_operator.removeAllViews();
			
			int dp10 = Utils.dp2px(getContext(), 10);
			for(int i=0;i<operatorType.size();i++){
				FrameLayout fl = new FrameLayout(getContext());
				View itemView = mInflater.inflate(R.layout.item_form,null);
				itemView.setBackgroundResource(R.color.transparent);
				TextView tv_temp = (TextView)itemView.findViewById(R.id.tv_content);
				// Header cell i uses width slot i+2, since slots 0 and 1 belong to the fixed
				// columns. For example, with dp10 at 30 and a widest value of 45px, the cell is
				// 75px wide.
				tv_temp.setWidth(dp10+maxTextList.get(i+2));
				tv_temp.setTextColor(getResources().getColor(R.color.dialog_head));
				tv_temp.setText(operatorType.get(i));
				fl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				fl.setBackgroundResource(R.color.white);
				fl.addView(itemView);
				ll_operator.addView(fl);
			}
			// The first resizeRightWidth call reads the width ll_operator had from its last
			// layout. This posted call runs later on the UI thread, so it can pick up the width of
			// the rebuilt header cells.
			ll_operator.post(new Runnable() {
				@Override
				public void run() {
					resizeRightWidth();
				}
			});
		}
	}
	
	/**
	 * Sums the given column widths and applies the total to both the fixed header and the left
	 * list. For example, 94 and 200 give 294.
	 */
	private void resizeLeftWidth(int ...Widths){
		leftWidth=0;
		for(int i=0;i<Widths.length;i++){
			leftWidth+=Widths[i];
		}
		LogUtils.v(leftWidth+"totalWidth");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(leftWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_top_left.setLayoutParams(params);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(leftWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		lv_left.setLayoutParams(llp);
	}
	
	/**
	 * Sizes the right list to the header row's current width, so body columns extend as far as the
	 * header. Before the first layout this width is 0.
	 */
	private void resizeRightWidth(){
		LayoutParams params = new LayoutParams(ll_operator.getWidth(),LayoutParams.WRAP_CONTENT);
		lv_right.setLayoutParams(params);
	}

	/**
	 * Keeps a running maximum per column. Header and label widths are seeded when the list is
	 * empty, then each row's values can only raise a slot.
	 */
	private void computeMaxList(List<BasicStatisticsBean> data, List<String> operatorType,int type){

		if(maxTextList.size()==0){
			//序号
			int seqWidth = getTextBoundsWidth("序号");
			// Takes the larger of the header width and the width of count's digits. On a first
			// page count is 0, so the digit measured is "0".
			seqWidth = seqWidth>getTextBoundsWidth(count+"")?seqWidth:getTextBoundsWidth(count+"");
			maxTextList.add(seqWidth);

			// These label choices must match the name header that setData picks for the same type
			// and orgType, or the name column width would be measured from a different label.
			if(type==TYPE_ES_TWO||type==TYPE_AG_THREE){
				int maxName = getTextBoundsWidth("楼盘名称");
				maxTextList.add(maxName);
			}else{

				if(type==TYPE_ES_THREE||type==TYPE_AG_TWO){
					int comName = getTextBoundsWidth("门店");
					maxTextList.add(comName);
				}else if(type==TYPE_SHOP_TWO||type==TYPE_SHOP_THREE){
					String orgType = data.get(0).getOrgType();
					if(orgType==null){
						int maxCityName = getTextBoundsWidth("楼盘名称");
						maxTextList.add(maxCityName);
					}else {
						switch (orgType) {
							case "agency_small_area":
								int maxStoreName = getTextBoundsWidth("片区");
								maxTextList.add(maxStoreName);
								break;
							case "agency_big_area":
								int maxStoreName1 = getTextBoundsWidth("片区");
								maxTextList.add(maxStoreName1);
								break;
							case "agency_shop":
								int maxStoreName3 = getTextBoundsWidth("门店");
								maxTextList.add(maxStoreName3);
								break;
							default:
								int maxName = getTextBoundsWidth("其他");
								maxTextList.add(maxName);
						}
					}
				}
			}

			// Every header is measured, including the coverage headers. This gives those columns a
			// width even though no data getter updates them.
			for(int j=0;j<operatorType.size();j++){
				maxTextList.add(getTextBoundsWidth(operatorType.get(j)));
			}
		}

		// The indexes 2 to 15 are matched to the getters in the order of enterpriceFormList_no.
		// With enterpriceFormList the later indexes move past the coverage columns, which keep
		// their header width. Any reordering of those arrays or of these blocks must be done on
		// both sides.
		int shift1 = operatorType.size()==enterpriceFormList.length?1:0;
		int shift2 = shift1*2;
		int shift3 = shift1*3;
		for(int i=0;i<data.size();i++){
			BasicStatisticsBean basicStatisticsBean = data.get(i);
			//业绩
			int mPerformance = getTextBoundsWidth(basicStatisticsBean.getComfirmCommissionAmount());
			if(maxTextList.get(2)<mPerformance) maxTextList.set(2,mPerformance);

			//名称列
			if(type == TYPE_ES_TWO || type == TYPE_AG_THREE){
				int maxTemp = getTextBoundsWidth(basicStatisticsBean.getEstatename());
				if(maxTextList.get(1)<maxTemp) maxTextList.set(1, maxTemp);
			}else
			if (type == TYPE_SHOP_TWO || type == TYPE_SHOP_THREE) {
				int maxTemp;
				if (basicStatisticsBean.getOrgType() == null) {
					maxTemp = getTextBoundsWidth(basicStatisticsBean.getEstatename());
				} else {
					maxTemp = getTextBoundsWidth(basicStatisticsBean.getOrg());
				}
				if (maxTextList.get(1) < maxTemp) maxTextList.set(1, maxTemp);
			}else
			if (type == TYPE_ES_THREE || type == TYPE_AG_TWO) {
				// TYPE_AG_TWO measures the agency name, while TYPE_ES_THREE measures the org
				// field.
				int maxTemp = getTextBoundsWidth(type == TYPE_AG_TWO ? basicStatisticsBean.getAgency_name() : basicStatisticsBean.getOrg());
				if (maxTextList.get(1) < maxTemp) maxTextList.set(1, maxTemp);
			}

			//当期带看转化率
			int cgr = getTextBoundsWidth(basicStatisticsBean.getGuidrate());
			if(maxTextList.get(3)<cgr) maxTextList.set(3, cgr);
			//总带看转化率
			int tgr = getTextBoundsWidth(basicStatisticsBean.getTotalguidrate());
			if(maxTextList.get(4)<tgr) maxTextList.set(4, tgr);
			//平均客单价
			int sp = getTextBoundsWidth(basicStatisticsBean.getAvgprice());
			if(maxTextList.get(5)<sp) maxTextList.set(5, sp);
			//已报备
			int recd = getTextBoundsWidth(basicStatisticsBean.getRecdcnt());
			if(maxTextList.get(6)<recd) maxTextList.set(6, recd);
			//已确客
			int td = getTextBoundsWidth(basicStatisticsBean.getConfirmcnt());
			if(maxTextList.get(7)<td) maxTextList.set(7, td);
			//已带看
			int dat = getTextBoundsWidth(basicStatisticsBean.getGuidcnt());
			if(maxTextList.get(8)<dat) maxTextList.set(8, dat);
			//已认筹
			int ra = getTextBoundsWidth(basicStatisticsBean.getTotalrowcardcnt());
			if(maxTextList.get(9+shift1)<ra) maxTextList.set(9+shift1, ra);
			//认筹金额
			int rc = getTextBoundsWidth(basicStatisticsBean.getTotalrowcardamount());
			if(maxTextList.get(10+shift1)<rc) maxTextList.set(10+shift1, rc);
			//已认购
			int om = getTextBoundsWidth(basicStatisticsBean.getTotalsubscribecnt());
			if(maxTextList.get(11+shift1)<om) maxTextList.set(11+shift1, om);
			//认购金额
			int tm = getTextBoundsWidth(basicStatisticsBean.getTotalsubscribeamount());
			if(maxTextList.get(12+shift2)<tm) maxTextList.set(12+shift2, tm);
			//已签约
			int mms = getTextBoundsWidth(basicStatisticsBean.getTotalsigncnt());
			if(maxTextList.get(13+shift2)<mms) maxTextList.set(13+shift2, mms);
			//总签约金额
			int s1 = getTextBoundsWidth(basicStatisticsBean.getTotalsignamount());
			if(maxTextList.get(14+shift3)<s1) maxTextList.set(14+shift3, s1);
			//当期签约率
			int s2w = getTextBoundsWidth(basicStatisticsBean.getSignrate());
			if(maxTextList.get(15+shift3)<s2w) maxTextList.set(15+shift3, s2w);
		}
	}
	
	/**
	 * Measures the tight bounding box of the glyphs, which can be a little narrower than the
	 * text's advance width. A null string throws a NullPointerException on search.length(), so
	 * every measured getter must return non-null.
	 */
	private int getTextBoundsWidth(String search){
		paint.getTextBounds(search, 0, search.length(), rect);
		return rect.width();
	}

}
