package com.evmeren.enterprice.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.UseHelpAdapter;

import java.util.ArrayList;
import java.util.List;

public class UseHelpActivity extends BaseActivity{
	private ViewPager vp_userhelp;
	private UseHelpAdapter adapter;
	/**
	 * Pages in display order, and the same list the adapter receives. Its size fixes the dot
	 * count, so dot i always matches page i.
	 */
	private List<View> mImageViews;
	private LinearLayout ll_usehelp_index;
	private ImageView[] imgDots;
	private ImageView iv_usehelp_iknow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_help);
		initWindow(R.color.base_header_blue);
		initData();
		initView();
	}
	
	/**
	 * 获取引导页面list
	 */
	public List<View> getPageList(Context context) {
		// Eight pages, in swipe order. The userhelper_three page comes last, so the close control
		// appears only at the end of the guide.
		List<View> pageList = new ArrayList<View>();
		pageList.add(getPageView(context, R.drawable.usehelp_1));
		pageList.add(getPageView(context, R.drawable.shelpone));
		pageList.add(getPageView(context, R.drawable.shelpv2one));
		pageList.add(getPageView(context, R.drawable.build_guide1));
		pageList.add(getPageView(context, R.drawable.build_guide2));
		pageList.add(getPageView(context, R.drawable.usehelp_2));
		pageList.add(getPageView(context, R.drawable.userhelp_two));
		pageList.add(getPageView(context, R.drawable.userhelper_three));
		return pageList;
	}
	
	private void initData(){
		mImageViews = getPageList(mContext);
		adapter = new UseHelpAdapter(mImageViews);
	}
	public void initView() {
		vp_userhelp = (ViewPager) findViewById(R.id.vp_userhelp);
		ll_usehelp_index = (LinearLayout) findViewById(R.id.ll_usehelp_index);//底部索引
		// Dots are built in code at 12 by 12 pixels with a 15-pixel left margin. The first starts
		// black to match setCurrentItem(0) below.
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
			ll_usehelp_index.addView(dots);
		}
		vp_userhelp.setAdapter(adapter);
		vp_userhelp.setCurrentItem(0);
		// Receives the same imgDots array, so the num passed to onPageSelected indexes the dots
		// directly. For example, swiping to page 2 makes imgDots[2] black and dots 0, 1 and 3 to 7
		// white.
		vp_userhelp.setOnPageChangeListener(new GuidePageChangeListener(imgDots));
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
	 * Each call inflates a fresh usehelp_page_item with no parent, so every page gets its own
	 * views. The close image and its text are made visible only when resId equals
	 * userhelper_three.
	 */
	private View getPageView(Context context, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		View view = LayoutInflater.from(context).inflate(R.layout.usehelp_page_item,null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.imgPages);
		iv_usehelp_iknow = (ImageView) view.findViewById(R.id.iv_usehelp_iknow);
		mImageView.setImageResource(resId);
		if(resId == R.drawable.userhelper_three){
			iv_usehelp_iknow.setVisibility(View.VISIBLE);
			view.findViewById(R.id.tv_usehelp_iknow).setVisibility(View.VISIBLE);
			iv_usehelp_iknow.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		}
		return view;
	}
}
