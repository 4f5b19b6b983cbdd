/*
 * Shows a four-page introduction carousel. initData inflates one page per drawable and wraps the
 * list in an IntroductPagerAdapter. initView binds the adapter to the ViewPager and adds one
 * indicator dot per page. The inner listener repaints the dots on each page selection: black for
 * the current page, white for the rest. Tapping the image on the last page finishes the activity.
 * Dot count and order follow mImageViews, so initData must run before initView.
 */
package com.evmeren.enterprice.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.IntroductPagerAdapter;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class UserWelcomeActivity extends BaseActivity{
	private ViewPager vp_userwelcome;
	private IntroductPagerAdapter adapter;
	private List<View> mImageViews;
	private LinearLayout ll_usewelcome_index;	
	private ImageView[] imgDots;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_welcome);
		ViewUtils.inject(this);
		initData();
		initView();
	}
	private void initData() {
		mImageViews = getPageList(this);
		adapter = new IntroductPagerAdapter(mImageViews);
	}
	public void initView() {
		vp_userwelcome = (ViewPager) findViewById(R.id.vp_userwelcome);
		ll_usewelcome_index = (LinearLayout) findViewById(R.id.ll_usewelcome_index);//底部索引
		// The array length equals the page count (four), so dot i corresponds to page i. Dot 0
		// starts black to match setCurrentItem(0) below.
		imgDots = new ImageView[mImageViews.size()];
		for (int i = 0; i < mImageViews.size(); i++) {
			ImageView dots = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12,12);
			params.leftMargin = 15;
			dots.setLayoutParams(params);
			imgDots[i] = dots;
			if (i == 0) {
				imgDots[i].setBackgroundResource(R.drawable.point_black);
			} else {
				imgDots[i].setBackgroundResource(R.drawable.point_white);
			}
			ll_usewelcome_index.addView(dots);
		}
		vp_userwelcome.setAdapter(adapter);
		vp_userwelcome.setCurrentItem(0);
		vp_userwelcome.setOnPageChangeListener(new GuidePageChangeListener(imgDots));
	}
	
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		private ImageView[] imageViews = null;
		public GuidePageChangeListener(ImageView[] imageViews) {
			this.imageViews = imageViews;
		}
		public void onPageScrollStateChanged(int arg0) {

		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		/**
		 * For num = 3 the loop leaves dot 3 black and sets dots 0 to 2 white. num comes from the
		 * pager and stays within the array because pages and dots are built from one list.
		 */
		public void onPageSelected(int num) {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[num].setBackgroundResource(R.drawable.point_black);
				if (num != i) {
					imageViews[i].setBackgroundResource(R.drawable.point_white);
				}
			}
		}
	}
	/**
	 * 获取引导页面list
	 */
	public List<View> getPageList(Context context) {
		List<View> pageList = new ArrayList<View>();
		
		// List order is swipe order. introduct_4 must stay last, because getPageView gives the
		// exit click only to that drawable.
		pageList.add(getPageView(context, R.drawable.introduct_1));	
		pageList.add(getPageView(context, R.drawable.introduct_2));	
		pageList.add(getPageView(context, R.drawable.introduct_3));	
		pageList.add(getPageView(context, R.drawable.introduct_4));	
						
		return pageList;
	}
	/**
	 * 获取每一个页面
	 * */
	private View getPageView(Context context, int resId) {
		// Inflated with a null parent, so each page is a standalone view handed to the adapter.
		View view = LayoutInflater.from(context).inflate(R.layout.welcome_page_item, null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.welcome_imgPages);
		mImageView.setImageResource(resId);		
		// Only the introduct_4 page gets a click handler. If getPageList were reordered, the exit
		// would no longer sit on the final page.
		if(resId == R.drawable.introduct_4){
			mImageView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					finish();
					System.gc();
				}
			});
		}
		return view;
	}
}
