/*
 * Shows a four-page swipe introduction with a row of dot indicators beneath it. onCreate builds
 * the page views and the adapter first, because initView sizes the dot array from that list and
 * attaches the adapter. GuidePageChangeListener recolours the dots when the page changes. Tapping
 * the image on the fourth page calls GoToNextActivity, which opens the main screen or the login
 * screen depending on a stored flag and then closes this one. Pressing Back closes the screen at
 * once.
 */
package com.evmeren.enterprice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.IntroductPagerAdapter;
import com.evmeren.enterprice.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class IntroductActivity extends BaseActivity {
    private ViewPager viewPager;// android-support-v4中的滑动组件
    private List<View> mImageViews;//滑动的图片集合
    private ImageView[] imgDots;//存放下面的小圆点
    private LinearLayout layout_dotView;//下面小圆点的布局
    private IntroductPagerAdapter adapter;

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * 后退键直接关闭页面
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes and returns true, so the key is consumed and BaseActivity's handling of Back
        // never runs.
        if (keyCode==event.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // initData comes first because initView reads mImageViews.size() to size the dot array.
        initData();
        initView();
	}
	
	private void initData() {
		mImageViews = getPageList(this);
		adapter = new IntroductPagerAdapter(mImageViews);
	}

	/** 初始化View */
    private void initView() {
    	setContentView(R.layout.introduct);

        /**初始化小圆点*/
        imgDots = new ImageView[mImageViews.size()];
        layout_dotView = (LinearLayout) findViewById(R.id.ll_introduct_index);
        //遍历数组虚拟小点
        for (int i = 0; i < mImageViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setVisibility(View.GONE);
            // Each dot is 12 by 12 pixels with a 15-pixel left margin; only dot 0 starts red,
            // matching the page shown first.
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(12, 12);
            mParams.leftMargin = 15;
            imageView.setLayoutParams(mParams);
            imgDots[i] = imageView;
            if (i == 0) {
                imgDots[i].setBackgroundResource(R.drawable.red_points);
            } else {
                imgDots[i].setBackgroundResource(R.drawable.point_black);
            }
            layout_dotView.addView(imageView);
        }
        /**
         * 初始化ViewPager
         */
        viewPager = (ViewPager) findViewById(R.id.vp_introduct);
        viewPager.setAdapter(adapter);
        //设置界面默认显示
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(imgDots));
    }

    /**
     * 维护一个list来存放view
     * */
    public List<View> getPageList(Context context) {
        List<View> pageViews = new ArrayList<View>();
        // The add order is the page order, and the dots are created one per entry in the same
        // order.
        pageViews.add(getPageView(context, R.drawable.introduct_1));
        pageViews.add(getPageView(context, R.drawable.introduct_2));
        pageViews.add(getPageView(context, R.drawable.introduct_3));
        pageViews.add(getPageView(context, R.drawable.introduct_4));
        return pageViews;
    }

    private View getPageView(Context context, int imageResId) {
        View view = LayoutInflater.from(context).inflate(R.layout.introduct_page_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.imgPage);
        image.setImageResource(imageResId);
        // Only the last page's image gets a click handler, so leaving the intro by tap is possible
        // only from there.
        if(imageResId == R.drawable.introduct_4){
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToNextActivity();
                }
            });
        }
        return view;
    }
    /**
     * 页面切换时更新小圆点
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        private ImageView[] imageViews ;

        public GuidePageChangeListener(ImageView[] imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < imageViews.length; i++) {
                    // The selected dot is set red on every pass and every other dot black. For
                    // example, selecting page 2 of 4 turns dots 0, 1 and 3 black, with indexes
                    // counted from 0.
                    imageViews[position].setBackgroundResource(R.drawable.red_points);
                    if (position != i) {
                        imageViews[i].setBackgroundResource(R.drawable.point_black);
                    }
            }
        }
    }

    /**
     * 滑到最后一界面，并点击进入
     */
    public void GoToNextActivity(){
        // "firstEnter" defaults to false when it is not stored, which sends the user to
        // LoginActivity; true sends them to MainActivity.
        boolean isOpened = SharePreferenceUtil.COMMON.getBoolean("firstEnter",false);
        if(isOpened){
            startActivityForAnima(new Intent(mContext, MainActivity.class));
        }else{
            startActivityForAnima(new Intent(mContext, LoginActivity.class));
        }
        // finish() takes the intro off the back stack, so pressing Back on the next screen does
        // not return here.
        finish();
    }
}
