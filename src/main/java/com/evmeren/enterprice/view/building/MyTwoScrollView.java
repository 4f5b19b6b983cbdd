/*
 * Shows a building's photos and videos in a horizontally paged gallery at the top of a vertical
 * scroll view, with the detail content below it, and lets a downward drag stretch that gallery
 * into a full-screen viewer. setDate splits the photo list by type into eight category lists and
 * joins them behind the videos into all_two. It then builds one pager page per entry and, through
 * ImageListTask, one tab per non-empty category; onClick and the page-change listener keep tab,
 * page and counters in step. dispatchTouchEvent and onTouchEvent resize the gallery through
 * requestScreen and animate it open or shut, after which showBack or hideBack swap the host
 * activity's header, share, save and bottom views. setActivity must be called before setDate, and
 * setContantInt before the tabs are laid out or any drag starts, because those paths read the
 * activity and the measured sizes.
 */
package com.evmeren.enterprice.view.building;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.BuildingDetailNewActivity;
import com.evmeren.enterprice.activity.web.WebViewActivity;
import com.evmeren.enterprice.bean.building.BuildingInfoModelsData;
import com.evmeren.enterprice.bean.building.Images;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.TaskResult;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.viewpagerindicator.TabPageIndicator;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the two type buttons and every generated category tab share
 * onClick; options_middle, used by the adapter, is not declared in this class and so comes from
 * ImageLoaderInterface.
 */
public  class MyTwoScrollView extends ScrollView implements ImageLoaderInterface,View.OnClickListener{
    public  TabPageIndicator indicator;
    public RelativeLayout rl_image,rl_top;
    public   LinearLayout ll_content;
    private OnScrollListener onScrollListener;
    /**
     * Captured on each ACTION_DOWN: true while tv_back_top is not visible, which is the collapsed
     * state, and false once showBack has opened the full-screen gallery. Most gesture branches
     * test it to decide whether a drag opens or closes the gallery.
     */
    public boolean flag;
    public  int downY;
    /**
     * Pixel sizes from setContantInt: maxBothHeight is the largest top offset the gallery can be
     * pushed to, maxFingerDistance is a quarter of screenHeight and marks where drag damping
     * changes, and imageHeight is the resting 250dp gallery height. state is 0 or 1 and tells
     * onScrollChanged to shift the content margin while the view scrolls.
     */
    public int screenHeight, maxBothHeight,
            imageHeight, state, maxFingerDistance, screenWidth;
    public TextView tv_back_top,tv_back_bottom;
    /**
     * newDistance keeps the last negative, upward drag distance while expanded; ACTION_UP runs the
     * closing animation only when it is below zero. newFlag is true only while the scroll position
     * is 0, as set in onScrollChanged, so the gallery can be pulled open only from the very top.
     */
    public  int newDistance = 1;
    public boolean newFlag = true;
    /**
     * Set on each move when the vertical drag exceeds 300 pixels in either direction;
     * dispatchTouchEvent ignores shorter drags for opening, closing and state changes.
     */
    private  boolean flag3;
    public int distance;
    public int startX, startY;
    public  RelativeLayout  rl_title;
    public View v;
    private MyTwoViewPager iv_centers;
    public TextView tv_both;
    public TextView tv_num_part,tv_all_num,tv_type_video,tv_type_pic;
    public  ImageView iv_video;
    /**
     * Both run from 0 to 1 during an animation and are passed to showBackground and
     * showBackground2 respectively.
     */
    private float showFraction,hideFraction;//布局展开和隐藏的百分比
    /**
     * Set when an upward drag starts shrinking the expanded gallery and cleared by the ACTION_UP
     * that animates it closed, so one release runs one close.
     */
    public  boolean flag2 = false;

    private HorizontalScrollView indicator2;
    private LinearLayout indicator3;
    /**
     * Per-category buckets rebuilt by initViewPager: video holds every video, and the other eight
     * hold photos of type 1 to 8 in declaration order, which is also the order of the tabs and of
     * the pager pages.
     */
    public List<Images> video=new ArrayList<Images>();
    public List<Images> effect=new ArrayList<Images>();
    public List<Images> scenery=new ArrayList<Images>();
    public List<Images> periphery=new ArrayList<Images>();
    public List<Images> sample=new ArrayList<Images>();
    public List<Images> position=new ArrayList<Images>();
    public List<Images> position2=new ArrayList<Images>();
    public List<Images> position7=new ArrayList<Images>();
    public List<Images> position8=new ArrayList<Images>();
    public List<List> all=new ArrayList<List>();
/**
 * Pager content, with videos first and then the eight photo buckets in fixed order. Tab jumps in
 * onClick, the counters in onPageSelected and the URL choice in instantiateItem all compute page
 * offsets from this order, so it cannot change without updating them.
 */
public List<Images> all_two=new ArrayList<Images>();
    /**
     * Raw lists from the last setDate. Their sizes decide whether the video/picture toggle is
     * shown (both non-empty) and, in the adapter, which pages load a video thumbnail.
     */
    public ArrayList<Images> allPhoto=new ArrayList<>();
    public ArrayList<Images> allVideo=new ArrayList<>();
    /**
     * One ImageView page per all_two entry, or a single placeholder when there is no media; the
     * adapter hands these same instances to the pager.
     */
    public ArrayList<ImageView> imageViews=new ArrayList<>();
    private TextView tv0,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8;
    private ImagesAdapter mAdapters=new ImagesAdapter();
    /**
     * Only ever set to false, so the first non-empty category's label and 1/size count are written
     * to tv_num_part on the first ImageListTask run only.
     */
    private  boolean flag_tv=true;
    /**
     * False when setDate got no photos and no videos; it disables the pull-to-expand gestures and
     * stops the adapter from loading images or attaching tap handlers to the placeholder.
     */
    public boolean flag_all=true;
    /**
     * True between show/showBack and close/hideBack; showVideo and showPic change the activity's
     * save button only while it is set.
     */
    public  boolean flag_back=false;
    /**
     * True while the current page is a video; a page tap then opens the video instead of toggling
     * the full-screen gallery, and showBack hides the save button.
     */
    private  boolean isVideoFlag=false;
    /**
     * Image URL of the current page: pathUrl for photos, url for videos. mVideoUrl below holds the
     * current video's address and is empty on photo pages or with no media.
     */
    public String url_image;
    private String mVideoUrl;
    private String mTitle;
    public BuildingDetailNewActivity activity;
    public MyTwoScrollView(Context context) {
        this(context, null);
    }

    public MyTwoScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Must be set before setDate, because page inflation in initViewPager2 and initViewPger3, as
     * well as showVideo, showPic, showBack and hideBack, all dereference activity.
     */
    public void setActivity(BuildingDetailNewActivity activity){
        this.activity=activity;
    }

    /**
     * Supplies the measured sizes the gestures depend on; until it runs, imageHeight and
     * maxBothHeight are 0. For example screenHeight 2000 gives maxFingerDistance 500, and at
     * density 3 imageHeight is 750 pixels.
     */
    public void setContantInt(int screenWidth, int screenHeight, int maxBothHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.maxBothHeight = maxBothHeight;
        this.maxFingerDistance = screenHeight / 4;
        imageHeight = dip2px(context, 250);
    }

    /**
     * context is stored before setView because setView and initView read the field rather than the
     * parameter.
     */
    public MyTwoScrollView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setView();
    }

    /**
     * Inflates the whole detail layout as this ScrollView's single child and then binds its views,
     * so every view field is set once construction finishes.
     */
    public void setView() {
        v = View.inflate(context, R.layout.buliding_detail_new_layouts, null);
        addView(v);
        initView();
    }

    public void initView() {
        tv_back_top= (TextView) v.findViewById(R.id.tv_back_top);
        tv_back_bottom= (TextView) v.findViewById(R.id.tv_back_bottom);
        iv_centers= (MyTwoViewPager) v.findViewById(R.id.iv_centers);
        indicator= (TabPageIndicator) v.findViewById(R.id.indicator);
        tv_both= (TextView) v.findViewById(R.id.tv_both);
         rl_image = (RelativeLayout) v.findViewById(R.id.rl_image);
        ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
        rl_top=(RelativeLayout) v.findViewById(R.id.rl_top);
        rl_title=(RelativeLayout) v.findViewById(R.id.rl_title);
        tv_num_part= (TextView) v.findViewById(R.id.tv_num_part);
        tv_all_num= (TextView) v.findViewById(R.id.tv_all_num);
        tv_type_video= (TextView) v.findViewById(R.id.tv_type_video);
        tv_type_pic= (TextView) v.findViewById(R.id.tv_type_pic);
        iv_video= (ImageView) v.findViewById(R.id.iv_video);
        indicator2= (HorizontalScrollView) v.findViewById(R.id.indicator2);
        indicator3= (LinearLayout) v.findViewById(R.id.indicator3);
        // Both type buttons route to this view's onClick, which jumps the pager to the first video
        // or the first photo page.
        tv_type_video.setOnClickListener(this);
        tv_type_pic.setOnClickListener(this);
    }
    /**
     * Rebuilds the nine buckets and all_two from allPhoto and allVideo, sets the first page's mode
     * and counter, and starts ImageListTask to rebuild the tabs. Clearing first keeps a repeated
     * setDate from appending to old data.
     */
    public  void initViewPager(){
        video.clear();
        effect.clear();
        scenery.clear();
        periphery.clear();
        sample.clear();
        position.clear();
        position2.clear();
        position7.clear();
        position8.clear();

        // Videos are not split by type; they all go into the video bucket ahead of every photo.
        if (allVideo != null&&allVideo.size()>0){
            video.addAll(allVideo);
        }
        if(allPhoto!=null&&allPhoto.size()>0){
            for(int i=0;i<allPhoto.size();i++){
                Images images=allPhoto.get(i);
                // Each photo's type string is parsed as an integer: 1 to 8 choose a bucket, any
                // other number leaves the photo out of the gallery, and a non-numeric type makes
                // Integer.valueOf throw NumberFormatException.
                switch (Integer.valueOf(allPhoto.get(i).getType())){
                    case 1:
                        effect.add(images);
                        break;
                    case 2:
                        scenery.add(images);
                        break;
                    case 3:
                        periphery.add(images);
                        break;
                    case 4:
                        sample.add(images);
                        break;
                    case 5:
                        position.add(images);
                        break;
                    case 6:
                        position2.add(images);
                        break;
                    case 7:
                        position7.add(images);
                        break;
                    case 8:
                        position8.add(images);
                            break;
                }
            }
        }

        all_two.clear();
        all_two.addAll(video);
        all_two.addAll(effect);
        all_two.addAll(scenery);
        all_two.addAll(periphery);
        all_two.addAll(sample);
        all_two.addAll(position);
        all_two.addAll(position2);
        all_two.addAll(position7);
        all_two.addAll(position8);
        // The first page decides the initial mode. An empty address means a photo page, counted
        // against all entries, while a video page is counted against the videos only; with 2
        // videos and 5 photos the first video shows 1/2.
        if(all_two.size()>0){
            showVideoPic();
            if(TextUtils.isEmpty(all_two.get(0).getAddress())) {
                showPic();
                url_image = all_two.get(0).getPathUrl();
                tv_all_num.setText("1" + "/" + all_two.size());
            }else {
                url_image = all_two.get(0).getUrl();
                showVideo();
                mVideoUrl = all_two.get(0).getAddress();
                tv_all_num.setText("1" + "/" + video.size());
            }
            // Hides the toggle when only one kind of media exists; all_two then holds only that
            // kind, so the counter over all_two equals the one already set.
            if(allPhoto.size()==0 || allVideo.size()==0){
                hideVideoPic();
                tv_all_num.setText("1" + "/" + all_two.size());
            }

        }else {
            // Reached when every list is empty: the counter, play icon and toggle are hidden and
            // both URLs are cleared so a tap opens nothing.
            tv_all_num.setText("1" + "/" + all_two.size());
            tv_all_num.setVisibility(GONE);
            url_image="";
            mVideoUrl = "";
            iv_video.setVisibility(GONE);
            hideVideoPic();
        }
        // Tab building runs in ImageListTask's onPostExecute, which the main thread handles after
        // the current call returns, so when setDate runs on the main thread initViewPager2 has
        // already set the adapter by then.
        new ImageListTask().execute();
    }

    /**
     * Two kinds of click arrive here: the two type buttons, matched by view id, and the generated
     * category tabs, matched by their integer tag 0 to 8. Each highlights the chosen tab and jumps
     * without animation to the first page of its bucket in all_two.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_type_video||v.getId()==R.id.tv_type_pic){//跳转视频或者图片界面时
         switch (v.getId()){
             case R.id.tv_type_video:
                 changeTextView(tv0, 0);
                 iv_centers.setCurrentItem(0, false);
                 break;
             case R.id.tv_type_pic:
                 changeTextView(tv1, 1);
                 iv_centers.setCurrentItem(video.size(), false);
                 break;
         }
        }else {
            // The tag set by creatTextView is the bucket index, and the target page is the sum of
            // all earlier bucket sizes. For example video 2, effect 3 and scenery 4 send tag 3 to
            // page 9.
            int tag=(int)v.getTag();
            switch (tag) {
                case 0:
                    changeTextView(tv0, 0);
                    iv_centers.setCurrentItem(0, false);
                    break;
                case 1:
                    changeTextView(tv1, 1);
                    iv_centers.setCurrentItem(0 + video.size(), false);
                    break;
                case 2:
                    changeTextView(tv2, 2);
                    iv_centers.setCurrentItem(0 + video.size() + effect.size(), false);
                    break;
                case 3:
                    changeTextView(tv3, 3);
                    iv_centers.setCurrentItem(0 + video.size() + effect.size() + scenery.size(), false);
                    break;
                case 4:
                    changeTextView(tv4, 4);
                    iv_centers.setCurrentItem(0 + video.size() + effect.size() + scenery.size() + periphery.size()
                            , false);
                    break;
                case 5:
                    changeTextView(tv5, 5);
                    iv_centers.setCurrentItem(0 + video.size() + effect.size() + scenery.size() + periphery.size() +
                            sample.size(), false);
                    break;
                case 6:
                    changeTextView(tv6, 6);
                    iv_centers.setCurrentItem(0 + video.size() + effect.size() + scenery.size() + periphery.size() +
                            sample.size() + position.size(), false);
                    break;
                case 7:
                    changeTextView(tv7, 7);
                    iv_centers.setCurrentItem(0 + video.size() + effect.size() + scenery.size() + periphery.size() +
                            sample.size() + position.size() + position2.size(), false);
                    break;
                case 8:
                    changeTextView(tv8, 8);
                    iv_centers.setCurrentItem(0 + video.size() + effect.size() + scenery.size() + periphery.size() +
                            sample.size() + position.size() + position2.size()+position7.size(), false);
                    break;
                default:
                    // Tags outside 0 to 8 are compared against the two button ids, which lead to
                    // the same jumps as the first branch.
                    switch (tag) {
                        case R.id.tv_type_pic:
                            changeTextView(tv1, 1);
                            iv_centers.setCurrentItem(video.size(), false);
                            break;
                        case R.id.tv_type_video:
                            changeTextView(tv0, 0);
                            iv_centers.setCurrentItem(0, false);
                            break;
                    }
                    break;
            }
        }
    }
    /**
     * Creates one category tab, appends it to indicator3 and returns it. onClick and
     * changeTextView identify the tab by tag i, so i must be the bucket index.
     */
    private TextView creatTextView(String text,int i){
        MyTextView tv_check=new MyTextView(context);
        tv_check.setText(text);
        tv_check.setTextColor(Color.parseColor("#333333"));
        tv_check.setTextSize(16);
        // 17 is Gravity.CENTER.
        tv_check.setGravity(17);
        tv_check.setHeight(dip2px(context, 45.0f));
        // Tabs 7 and 8 get 160dp instead of 86dp, and the even-width pass in onPostExecute leaves
        // them at that width.
        if (i<7){
            tv_check.setWidth(dip2px(context,86.0f));
        } else {
            tv_check.setWidth(dip2px(context,160.0f));
        }
        tv_check.setClickable(true);
        tv_check.setBackground(context.getResources().getDrawable(R.drawable.shape_blue));
        tv_check.setTag(i);
        indicator3.addView(tv_check);
        return  tv_check;
    }
    /**
     * Stores the building name for the video page title and the two media lists, then builds
     * either the single placeholder page or the full gallery with its tabs.
     */
    public void setDate(BuildingInfoModelsData date) {
        mTitle = date.getName();
        this.allPhoto = (ArrayList<Images>) date.getPhotoList();
        this.allVideo = (ArrayList<Images>) date.getEstateVideoList();
        // With no media at all, flag_all is cleared so the gestures and the adapter skip every
        // path that reads all_two.
        if(allPhoto.size()==0&&allVideo.size()==0){
            flag_all=false;
            tv_all_num.setVisibility(View.GONE);
            initViewPger3();
        }else {
            tv_all_num.setVisibility(View.VISIBLE);
            flag_all = true;
            initViewPager();
            initViewPager2();
        }

    }

    /**
     * Shows one placeholder ImageView with no image loaded and no tap handler, since flag_all is
     * false, and hides every media control. A new list replaces imageViews, so earlier pages are
     * dropped.
     */
    private void initViewPger3(){
        imageViews=new ArrayList<>();
        View view=View.inflate(activity, R.layout.gallery_detail_images,null);
        imageViews.add((ImageView) view);
        mAdapters.notifyDataSetChanged();
        iv_centers.setAdapter(mAdapters);
        tv_all_num.setVisibility(GONE);
        url_image="";
        mVideoUrl = "";
        iv_video.setVisibility(GONE);
        hideVideoPic();
    }

    /**
     * Inflates one ImageView per all_two entry; the adapter looks pages up by position, so the
     * list index must equal the all_two index.
     */
    private void initViewPager2(){
        imageViews.clear();
        for (int i=0;i<all_two.size();i++){
            View view=View.inflate(activity, R.layout.gallery_detail_images,null);
            view.setTag(i);
            imageViews.add((ImageView) view);
        }
        mAdapters.notifyDataSetChanged();
        iv_centers.setAdapter(mAdapters);
    }
    /**
     * Highlights the tab in indicator3 whose tag equals i in blue on the white shape and resets
     * every other tab to dark text on the blue shape; the match is made by tag alone.
     */
    private void changeTextView(TextView textView,int i){
        for (int j=0;j<indicator3.getChildCount();j++){
            if (i==(int)indicator3.getChildAt(j).getTag()){
                ((TextView)indicator3.getChildAt(j)).setTextColor(Color.parseColor("#37aeff"));
                ((TextView)indicator3.getChildAt(j)).setBackground(context.getResources().getDrawable(R.drawable.shape_white));
            }else {
                ((TextView)indicator3.getChildAt(j)).setTextColor(Color.parseColor("#333333"));
                ((TextView)indicator3.getChildAt(j)).setBackground(context.getResources().getDrawable(R.drawable.shape_blue));
            }
        }
    }
    /**
     * Animates the gallery's top offset from maxBothHeight down to 0 over 300ms while fading the
     * background back toward white, and restores the collapsed chrome at once through hideBack.
     */
    public void close() {
        flag_back = false;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(maxBothHeight, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float marginTop = (float)valueAnimator.getAnimatedValue();
                requestScreen((int) marginTop, imageHeight);
                requestLayout();
                // Runs from 0 to 1 as marginTop falls; at half of maxBothHeight the fraction is
                // 0.5.
                hideFraction= Math.abs((maxBothHeight-marginTop)/maxBothHeight);
                showBackground2(hideFraction);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
        hideBack();
    }
    /**
     * Opposite of close: animates the offset from 0 to maxBothHeight and switches to the
     * full-screen chrome through showBack right away, without waiting for the animation.
     */
    private void show() {
       flag_back = true;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, maxBothHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float marginTop = (float)valueAnimator.getAnimatedValue();
                requestScreen((int) marginTop, imageHeight);
                requestLayout();
                showFraction=(marginTop-0)/(maxBothHeight+0);
                showBackground(showFraction);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
        showBack();
    }

    /**
     * Fades from opaque white at fraction 0 to black at alpha 153 at fraction 1; at 0.5 the alpha
     * is 204 and each channel 128.
     */
    private void showBackground(float fraction){
        rl_image.setBackgroundColor(Color.argb(255-(int)(fraction*102),255-(int)(fraction*255),255-(int)(fraction*255),255-(int)(fraction*255)));
    }
    /**
     * Reverse of showBackground: black at alpha 153 at fraction 0 up to opaque white at fraction
     * 1.
     */
    private void showBackground2(float fraction){
        rl_image.setBackgroundColor(Color.argb(153+(int)(fraction*102),(int)(0+fraction*255),(int)(0+fraction*255),(int)(0+fraction*255)));
    }

    /**
     * Gallery top offset in pixels produced by the latest drag; the release animations start from
     * it.
     */
    public int totalMove;
    /**
     * Runs the threshold-gated gesture logic on every event before any child sees it, then
     * forwards the event to ScrollView. A downward drag past 300 pixels while collapsed, at the
     * top and with content at its resting margin stretches the gallery; an upward drag past 300
     * pixels while expanded shrinks it; release animates it fully open or shut.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                Log.d("dddddd","ACTION_DOWN          "+downY);
                // Visibility of tv_back_top is the open/closed marker, set by showBack and cleared
                // by hideBack.
                flag = tv_back_top.getVisibility() == VISIBLE ? false : true;
                break;
            case MotionEvent.ACTION_MOVE:
                distance = (int) (event.getY() - downY);
                flag3 = Math.abs(distance) > 300 ? true : false;
                LogUtils.v("distance"+ distance);
                // Opening needs media, a long enough downward drag, scroll position 0, collapsed
                // state, a visible pager and the content at its resting margin.
                if (flag_all && flag3&&newFlag && flag && isScrollViewFlag() && marginMax() && distance > 0) {
                    // The offset is damped: 0.4 of the drag up to a quarter screen, then 0.2
                    // beyond, capped at maxBothHeight. With screenHeight 2000 a 400 pixel drag
                    // gives 160, and a 900 pixel drag gives 80 + 200 = 280.
                    if (distance < maxFingerDistance) {
                        totalMove = (int) (distance * 0.4f);
                        requestScreen(totalMove, imageHeight);
                    } else {
                        totalMove = ((int) ((distance - screenHeight / 4) * 0.2f) + (int) (screenHeight / 4 * 0.4f));
                        if (totalMove > maxBothHeight) totalMove = maxBothHeight;
                        requestScreen(totalMove, imageHeight);
                    }
                }
                // A long upward drag while collapsed with the pager visible selects state 0, and a
                // long downward drag with the content pushed above its resting margin selects
                // state 1; onScrollChanged then moves the content margin along with the scroll.
                if (flag3 && flag && isScrollViewFlag() && distance < 0) {
                    state = 0;
                }
                if (flag3 && flag && !marginMax() && distance > 0) {
                    state = 1;
                }
                // Closing by drag uses the same damping measured back from the expanded size: with
                // maxBothHeight 600 and an upward drag of 400 pixels below maxFingerDistance, the
                // offset becomes 600 - 160 = 440.
                if (flag3 && distance < 0&&!flag) {
                    newDistance=distance;
                   flag2 = true;
                    // distance is made positive here, so the ACTION_UP test relies on newDistance
                    // to know the drag went up.
                    distance=Math.abs(distance);
                    if (distance < maxFingerDistance) {
                        totalMove = (int) (distance * 0.4f);
                        totalMove= maxBothHeight-totalMove;
                        requestScreen(totalMove, imageHeight);
                    } else {
                        totalMove = ((int) ((distance - screenHeight / 4) * 0.2f) + (int) (screenHeight / 4 * 0.4f));
                        if (totalMove > maxBothHeight) totalMove = maxBothHeight;
                        totalMove=maxBothHeight-totalMove;
                        requestScreen(totalMove, imageHeight);
                    }
                }//判断上滑
                break;
            case MotionEvent.ACTION_UP:

                // Release after an opening drag animates the remaining way from totalMove to
                // maxBothHeight unless the cap was already reached, then applies the full-screen
                // chrome.
                if (flag_all && flag3 && distance > 0 && newFlag && flag && marginMax()) {
                    if (totalMove < maxBothHeight) {
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(totalMove, maxBothHeight);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float marginTop = (float) valueAnimator.getAnimatedValue();
                                requestScreen((int) marginTop, imageHeight);
                                requestLayout();
                                // Scales progress to this partial animation: from totalMove 200
                                // toward 600, marginTop 400 gives 0.5.
                                showFraction=(marginTop-totalMove)/(maxBothHeight-totalMove);
                                showBackground(showFraction);
                            }
                        });
                        valueAnimator.setDuration(300);
                        valueAnimator.start();
                    }
                    showBack();

                }
                // Release after a closing drag; the totalMove > 0 check skips a zero-length
                // animation and keeps the fraction below from dividing by zero, and hideBack then
                // restores the collapsed chrome.
                if (flag3&&newDistance < 0&& !flag&&flag2) {
                    flag2=false;
                    if (totalMove > 0) {
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(totalMove, 0);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float marginTop = (float) valueAnimator.getAnimatedValue();
                                requestScreen((int) marginTop, imageHeight);
                                requestLayout();
                                hideFraction= Math.abs((totalMove-marginTop)/totalMove);
                                showBackground2(hideFraction);
                            }
                        });
                        valueAnimator.setDuration(300);
                        valueAnimator.start();
                    }
                    hideBack();

                }
                break;
        }
        boolean flag_touch = false;
        // If ScrollView's own dispatch throws IllegalArgumentException or
        // ArrayIndexOutOfBoundsException, the exception is dropped and the event is reported as
        // unhandled.
        try{
            flag_touch= super.dispatchTouchEvent(event);
        }catch (IllegalArgumentException e){

        }catch (ArrayIndexOutOfBoundsException e){

        }
        return flag_touch;
    }

    /**
     * Takes over the gesture once a move is more vertical than horizontal, asking the parent not
     * to intercept, so vertical drags reach this view's onTouchEvent while more horizontal moves
     * are left to the pager. The start point is recorded on ACTION_DOWN.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        int tempX = 0;
        int tempY = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                tempX = (int) ev.getX();
                tempY = (int) ev.getY();
                tempX -= startX;
                tempY -= startY;

                // 竖直方向滑动时拦截
                if (Math.abs(tempY) > Math.abs(tempX)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }


        return super.onInterceptTouchEvent(ev);
    }
    /**
     * 设置滚动接口
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 滚动的回调接口
     */
    public interface OnScrollListener {
        /**
         * 回调方法， 返回MyTwoScrollView滑动的Y方向距离
         *
         * @param scrollY
         */
        public void onScroll(int scrollY);
    }

    /**
     * Reports every scroll to the listener, then adjusts the content's top margin. In state 0 or 1
     * with the pager visible the margin moves by 0.6 of the scroll change, capped at imageHeight;
     * reaching y 0 resets the margin and gallery padding and sets newFlag.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollListener != null) {
            onScrollListener.onScroll(y);
        }
        if (state == 0 && isScrollViewFlag()) {
            int margintop = ((ViewGroup.MarginLayoutParams) ll_content.getLayoutParams()).topMargin;
            // Scrolling up from y 100 to y 50 gives ddy = 30, so the margin grows by 30 pixels;
            // scrolling down shrinks it.
            int ddy = (int) ((oldy - y) * 0.6f);
            int marginnew = margintop + ddy;
            if (marginnew > imageHeight) {
                contentMarginTop(imageHeight);
            } else {
                contentMarginTop(marginnew);
            }
        }
        // newFlag is the only scroll-position test the open gestures use, so it is refreshed on
        // every scroll.
        if (y == 0) {
            newFlag = true;
                contentMarginTop(imageHeight);
                rl_image.setPadding(0, 0, 0, 0);
        } else {
            newFlag = false;
        }
        if (state == 1 && isScrollViewFlag()) {
            int margintop = ((ViewGroup.MarginLayoutParams) ll_content.getLayoutParams()).topMargin;
            int ddy = (int) ((oldy - y) * 0.6f);
            int marginnew = margintop + ddy;
            if (marginnew > imageHeight) {
                contentMarginTop(imageHeight);
            } else {
                contentMarginTop(marginnew);
            }
        }

    }

    public Context context;

    /**
     * Mirrors dispatchTouchEvent without the 300 pixel threshold, so it also reacts to shorter
     * drags that reach this view. It consumes the event while an open drag is under way or while
     * expanded, which keeps ScrollView from scrolling then; otherwise ScrollView handles it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                flag = tv_back_top.getVisibility() == VISIBLE ? false : true;

            // ACTION_DOWN falls through to here with distance 0, so none of the drag branches
            // below run for it.
            case MotionEvent.ACTION_MOVE:
                distance = (int) (ev.getY() - downY);
                if (flag_all && newFlag && flag && isScrollViewFlag() && marginMax() && distance > 0) {
                    if (distance < maxFingerDistance) {
                        totalMove = (int) (distance * 0.4f);
                        requestScreen(totalMove, imageHeight);
                    } else {
                        totalMove = ((int) ((distance - screenHeight / 4) * 0.2f) + (int) (screenHeight / 4 * 0.4f));
                        if (totalMove > maxBothHeight) totalMove = maxBothHeight;
                        requestScreen(totalMove, imageHeight);
                    }
                }
                if (flag && isScrollViewFlag() && distance < 0) {
                    state = 0;
                }
                if (flag && !marginMax() && distance > 0) {
                    state = 1;
                }
                if (distance < 0&&!flag) {
                    newDistance=distance;
                    flag2 = true;
                    distance=Math.abs(distance);
                    if (distance < maxFingerDistance) {
                        totalMove = (int) (distance * 0.4f);
                        totalMove= maxBothHeight-totalMove;
                        requestScreen(totalMove, imageHeight);
                    } else {
                        totalMove = ((int) ((distance - screenHeight / 4) * 0.2f) + (int) (screenHeight / 4 * 0.4f));
                        if (totalMove > maxBothHeight) totalMove = maxBothHeight;
                        totalMove=maxBothHeight-totalMove;
                        requestScreen(totalMove, imageHeight);
                    }
                }//判断上滑
                break;
            case MotionEvent.ACTION_UP:
                // On this release the animation frames only move the gallery; the background is
                // set once from the fraction last stored by an earlier animation.
                if (flag_all&&distance > 0 && newFlag && flag && marginMax()) {
                    if (totalMove < maxBothHeight) {
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(totalMove, maxBothHeight);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int marginTop = (int) (float) valueAnimator.getAnimatedValue();
                                requestScreen(marginTop, imageHeight);
                                requestLayout();
                            }
                        });
                        valueAnimator.setDuration(300);
                        valueAnimator.start();
                    }
                    showBackground(showFraction);

                    showBack();

                }
                if (newDistance < 0&&!flag&&flag2) {
                    flag2=false;
                    if (totalMove > 0) {
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(totalMove, 0);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int marginTop = (int) (float) valueAnimator.getAnimatedValue();
                                requestScreen(marginTop, imageHeight);
                                requestLayout();
                            }
                        });
                        valueAnimator.setDuration(300);
                        valueAnimator.start();
                    }
                    showBackground2(hideFraction);
                    hideBack();
                }
                break;
        }
        // An opening drag in progress consumes the event without scrolling, and the expanded state
        // bypasses ScrollView too; every other case scrolls normally.
        if (newFlag && flag && isScrollViewFlag() && marginMax() && distance > 0) ;
        else if (!flag) {

        } else {
            return super.onTouchEvent(ev);
        }
        return true;
    }


    /**
     * True when the content's top margin is at least 249dp, one dp under imageHeight, meaning the
     * content sits at or near its resting place under the gallery. Opening gestures need this to
     * be true and state 1 needs it to be false.
     */
    public boolean marginMax() {
        int margintop = ((ViewGroup.MarginLayoutParams) ll_content.getLayoutParams()).topMargin;
        return margintop >= dip2px(context, 249) ? true : false;
    }

    /**
     * True when any part of the pager is on screen. bounds is filled by getHitRect but then
     * overwritten by getLocalVisibleRect, so only the boolean result counts.
     */
    public boolean isScrollViewFlag() {
        Rect bounds = new Rect();
        getHitRect(bounds);
        if (iv_centers.getLocalVisibleRect(bounds)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Restores the collapsed chrome: hides both back buttons and the tab strip, shows the
     * activity's bottom bar and the total counter, clears the header title and reverts its
     * background. Share returns only when the activity's share_flag is set, and the type toggle
     * only when both photos and videos exist.
     */
    public void hideBack(){
        flag_back = false;
        rl_top.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_back_top.setVisibility(GONE);
        tv_back_bottom.setVisibility(GONE);
        activity.bottombutton.setVisibility(View.VISIBLE);
        indicator2.setVisibility(GONE);//底部滑动隐藏
        if (activity.share_flag){
            activity.share.setVisibility(View.VISIBLE);//显示分享
        }
        activity.save.setVisibility(GONE);
        tv_num_part.setVisibility(View.GONE);
        tv_all_num.setVisibility(View.VISIBLE);
        activity.tv_build_top_name.setText("");
        activity.tv_build_top_name.setTextColor(Color.WHITE);
        activity.ll_header.setBackgroundResource(R.drawable.title_bg);
        activity.back.setBackground(activity.getResources().getDrawable(R.drawable.header_back));
        if (allPhoto.size()!=0&&allVideo.size()!=0){
            showVideoPic();
        }else {
            hideVideoPic();
        }

    }
    /**
     * Switches the host activity and this view to the full-screen gallery: white header with the
     * estate name once building info is loaded, category counter and tab strip shown, share and
     * bottom bar hidden. Making tv_back_top visible is what flag reads as expanded on the next
     * touch.
     */
    public void showBack(){
        flag_back = true;
        activity.back.setBackground(activity.getResources().getDrawable(R.drawable.a_back));
        activity.ll_header.setBackgroundColor(Color.rgb(255, 255, 255));
        activity.tv_build_top_name.setTextColor(Color.BLACK);
        if (activity.mBulidingInfo != null){
            activity.tv_build_top_name.setText(activity.mBulidingInfo.getEstate().getName());
        }
        tv_num_part.setVisibility(View.VISIBLE);
        tv_all_num.setVisibility(View.GONE);
        activity.share.setVisibility(GONE);//隐藏分享
        activity.save.setVisibility(View.VISIBLE);
        tv_back_top.setVisibility(VISIBLE);
        indicator2.setVisibility(View.VISIBLE);//底部滑动显示
        activity.bottombutton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params=new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the bottom back button 90dp above the screen's bottom edge through a top margin
        // in its RelativeLayout parent.
        params.setMargins(0,screenHeight-dip2px(context,90),0,0);
        tv_back_bottom.setLayoutParams(params);
        tv_back_bottom.setVisibility(VISIBLE);
        hideVideoPic();
        // Save stays hidden on video pages and visible on photo pages.
        if (activity.save != null && isVideoFlag == true){
            activity.save.setVisibility(View.INVISIBLE);
        } else if (activity.save != null && isVideoFlag == false){
            activity.save.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes the gallery down by marginTop through top padding, grows its container to 2 *
     * marginTop + imageHeight and puts the content 2 pixels below it. With marginTop 160 and
     * imageHeight 750 the container is 1070 and the content margin 1072; marginTop 0 gives the
     * resting layout.
     */
    public void requestScreen(int marginTop, int imageHeight) {
        rl_image.setPadding(0, marginTop, 0, 0);
        int height = marginTop + marginTop + imageHeight;
        rl_image.getLayoutParams().height = height;
        contentMarginTop(height + 2);
        requestLayout();
    }

    /**
     * Replaces ll_content's layout params with new wrap-content RelativeLayout params, so only
     * this top margin is set; other rules from the layout file are not carried over.
     */
    public void contentMarginTop(int marginNew) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, marginNew, 0, 0);
        ll_content.setLayoutParams(params);
    }

    /**
     * Rounds to the nearest pixel: 45dp at density 1.5 gives 67.5 + 0.5 = 68 pixels.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Marks the current page as video: shows the play icon, highlights the video button and, while
     * expanded, hides save. The toggle is hidden again when only one media kind exists.
     */
    private void showVideo(){
        if (activity.save != null && flag_back == true){
            activity.save.setVisibility(View.INVISIBLE);
        }
        iv_video.setVisibility(View.VISIBLE);
        isVideoFlag = true;
        tv_type_video.setBackground(context.getResources().getDrawable(R.drawable.video_shape_blue));
        tv_type_video.setTextColor(getResources().getColor(R.color.white));
        tv_type_pic.setBackground(context.getResources().getDrawable(R.drawable.video_shape_white));
        tv_type_pic.setTextColor(getResources().getColor(R.color.item_text_color));
        if(allPhoto.size()==0 || allVideo.size()==0){
            hideVideoPic();
        }
    }

    /**
     * Photo counterpart of showVideo: hides the play icon, highlights the picture button and shows
     * save while expanded.
     */
    private void showPic(){
        if (activity.save != null && flag_back == true){
            activity.save.setVisibility(View.VISIBLE);
        }
        iv_video.setVisibility(View.GONE);
        isVideoFlag = false;
        tv_type_video.setBackground(context.getResources().getDrawable(R.drawable.video_shape_white));
        tv_type_video.setTextColor(getResources().getColor(R.color.item_text_color));
        tv_type_pic.setBackground(context.getResources().getDrawable(R.drawable.video_shape_blue));
        tv_type_pic.setTextColor(getResources().getColor(R.color.white));
        if(allPhoto.size()==0 || allVideo.size()==0){
            hideVideoPic();
        }
    }

    private void hideVideoPic(){
        tv_type_pic.setVisibility(View.GONE);
        tv_type_video.setVisibility(View.GONE);
    }

    private void showVideoPic(){
        tv_type_pic.setVisibility(View.VISIBLE);
        tv_type_video.setVisibility(View.VISIBLE);
    }
    /**
     * 图片滑动适配器
     */
    class ImagesAdapter extends PagerAdapter {

        /**
         * Zero pages when imageViews is null or empty, otherwise one per prepared ImageView.
         */
        @Override
        public int getCount() {
            return imageViews == null || imageViews.size() <= 0 ? 0 : imageViews.size();
        }

        /**
         * Adds the prepared ImageView for this position and returns it as the page key; with media
         * present it first starts an image load and attaches the tap handler.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (flag_all){
                // Because all_two begins with the videos, positions below allVideo.size() are
                // video pages and load the video's url as a thumbnail, while later positions load
                // the photo's pathUrl.
                if (allVideo!=null&&allVideo.size()>position){
                    ImageLoader.getInstance().displayImage(all_two.get(position).getUrl(), imageViews.get(position), options_middle);
                }else {
                    ImageLoader.getInstance().displayImage(all_two.get(position).getPathUrl(), imageViews.get(position), options_middle);
                }
                imageViews.get(position).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(all_two.size()==0){
                            return;
                        }
                        // On a video page a tap flips flag and opens WebViewActivity with the
                        // building name and the current video address.
                        if (isVideoFlag){
                            flag = !flag;

                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("h5_title", mTitle);
                            intent.putExtra("h5_url", mVideoUrl);
                            context.startActivity(intent);
                            return;
                        }
                        // On a photo page a tap opens the full-screen gallery when collapsed and
                        // at the top, or closes it when expanded.
                        if (flag && newFlag) {
                            show();
                        } else if (!flag) {
                            close();
                        }
                    }

                });
            }
            container.addView(imageViews.get(position));

            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are only detached, since instantiateItem reuses the same ImageView instances.
            container.removeView(imageViews.get(position));
        }

        /**
         * The page key is the view itself, matching what instantiateItem returns.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
    /**
     * Performs no background work: doInBackground returns OK at once, and onPostExecute, on the
     * main thread, rebuilds the category tabs and installs the page-change listener.
     */
    class  ImageListTask extends AsyncTask<Void,Void,TaskResult>{

        @Override
        protected TaskResult doInBackground(Void... voids) {
            try {

                return TaskResult.OK;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            // Tabs are rebuilt from scratch in bucket order, one per non-empty bucket, so once a
            // bucket is skipped a tab's place in the strip no longer equals its tag.
            indicator3.removeAllViews();
            switch (result) {
                case OK:
                    if (video.size()>0 ){
                        tv0 = creatTextView("视频", 0);
                        tv0.setOnClickListener(MyTwoScrollView.this);
                        // Only the first tab created on the first run sets the category counter
                        // and the highlight.
                        if (flag_tv) {
                            tv_num_part.setText("视频"+ "1" + "/" + video.size());
                            flag_tv=false;
                            changeTextView(tv0, 0);
                        }
                    }
                    if (effect.size()>0){
                        tv1 = creatTextView("效果图", 1);
                        tv1.setOnClickListener(MyTwoScrollView.this);
                        if (flag_tv) {
                            tv_num_part.setText("效果图"+ "1" + "/" + effect.size());
                            flag_tv=false;
                            changeTextView(tv1, 1);
                        }
                    }
                    if (scenery.size()>0){
                        tv2 = creatTextView("实景图", 2);
                        tv2.setOnClickListener(MyTwoScrollView.this);
                        if (flag_tv) {
                            tv_num_part.setText("实景图"+"1" + "/" + scenery.size());
                            flag_tv=false;
                            changeTextView(tv2, 2);
                        }
                    }
                    if (periphery.size()>0){
                        tv3 = creatTextView("样板图", 3);
                        tv3.setOnClickListener(MyTwoScrollView.this);
                        if (flag_tv) {
                            tv_num_part.setText("样板图"+"1" + "/" + periphery.size());
                            flag_tv=false;
                            changeTextView(tv3, 3);
                        }
                    }
                    if (sample.size()>0){
                        tv4 = creatTextView("户型图", 4);
                        tv4.setOnClickListener(MyTwoScrollView.this);
                        if (flag_tv) {
                            tv_num_part.setText("户型图"+"1" + "/" + sample.size());
                            flag_tv=false;
                            changeTextView(tv4, 4);
                        }
                    }
                    if (position.size()>0){
                        tv5 = creatTextView("配套图", 5);
                        tv5.setOnClickListener(MyTwoScrollView.this);
                        if (flag_tv) {
                            tv_num_part.setText("配套图"+ "1" + "/" + position.size());
                            flag_tv=false;
                            changeTextView(tv5, 5);
                        }
                    }
                    if (position2.size()>0){
                        tv6 = creatTextView("区位图", 6);
                        tv6.setOnClickListener(MyTwoScrollView.this);
                        if (flag_tv) {
                            tv_num_part.setText("区位图"+"1" + "/" + position2.size());
                            flag_tv=false;
                            changeTextView(tv6, 6);
                        }
                    }
                    if (position7.size()>0){
                        tv7 = creatTextView("预售证/现房许可证", 7);
                        tv7.setOnClickListener(MyTwoScrollView.this);
                        if (flag_tv) {
                            tv_num_part.setText("预售证/现房许可证"+"1" + "/" + position7.size());
                            flag_tv=false;
                            changeTextView(tv7, 7);
                        }
                    }
                    if (position8.size()>0){
                        tv8 = creatTextView("开发商营业执照", 8);
                        tv8.setOnClickListener(MyTwoScrollView.this);
                        if (flag_tv) {
                            tv_num_part.setText("开发商营业执照"+ "1" + "/" + position8.size());
                            flag_tv=false;
                            changeTextView(tv8, 8);
                        }
                    }
                    // With fewer than five tabs the strip is spread across the screen width, so
                    // 1080 pixels and three tabs give 360 each; tabs 7 and 8 keep their fixed
                    // width.
                    if(indicator3.getChildCount()<5){
                        for (int i3=0;i3<indicator3.getChildCount();i3++){
                            int tabWidth=screenWidth/indicator3.getChildCount();
                            MyTextView textView=(MyTextView)indicator3.getChildAt(i3);
                            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)textView.getLayoutParams();
                            if ((int)textView.getTag()!=7&&(int)textView.getTag()!=8){
                                layoutParams.width=tabWidth;
                            }
                            textView.setLayoutParams(layoutParams);
                        }
                    }
                    // Replaces any earlier listener and keeps mode, URLs, both counters and the
                    // tab highlight in step with the page shown.
                    iv_centers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int page) {
                            // Photo pages are counted without the videos: with 2 videos and 10
                            // entries, page 4 shows 3/8. Video pages show their position among the
                            // videos.
                            if (TextUtils.isEmpty(all_two.get(page).getAddress())) {
                                mVideoUrl = "";
                                showPic();
                                url_image=all_two.get(page).getPathUrl();
                                tv_all_num.setText((page+1-video.size())+"/"+(all_two.size()-video.size()));
                            } else {
                                showVideo();
                                tv_all_num.setText((page+1)+"/"+video.size());
                                mVideoUrl = all_two.get(page).getAddress();
                                url_image=all_two.get(page).getUrl();
                            }
                            // While expanded the category counter is shown; while collapsed, the
                            // total counter.
                            if (!flag){
                                tv_all_num.setVisibility(View.GONE);
                                tv_num_part.setVisibility(View.VISIBLE);
                            }else {
                                tv_all_num.setVisibility(View.VISIBLE);
                                tv_num_part.setVisibility(View.GONE);
                            }
                            // Finds the bucket from cumulative size ranges in all_two order and
                            // shows the index within it: with video 2, effect 3, scenery 4, page 6
                            // falls in scenery as 6 - 2 - 3 + 1 = 2 of 4.
                            if (page<video.size()){
                                tv_num_part.setText("视频"+(page+1)+"/"+video.size());
                                changeTextView(tv0,0);
                            } else if (page>=video.size()&&page<video.size()+effect.size()){
                                tv_num_part.setText("效果图"+(page-video.size()+1)+"/"+effect.size());
                                changeTextView(tv1,1);
                            }else if (page>=video.size()+effect.size()&&page<video.size()+effect.size()+scenery.size()){
                                tv_num_part.setText("实景图"+(page-video.size()-effect.size()+1)+"/"+scenery.size());
                                changeTextView(tv2,2);
                                // Pages in buckets 2 and 4 scroll the tab strip to its start, and
                                // buckets 5 to 8 scroll it to its end, since HorizontalScrollView
                                // clamps a scroll past its range; buckets 0, 1 and 3 leave it
                                // where it is.
                                indicator2.scrollTo(0,0);
                            }  else if (page>=video.size()+effect.size()+scenery.size()&&page<video.size()+effect.size()+scenery.size()+periphery.size()){
                                tv_num_part.setText("样板图"+(page-video.size()-effect.size()-scenery.size()+1)+"/"+periphery.size());
                                changeTextView(tv3,3);
                            } else if (page>=video.size()+effect.size()+scenery.size()+periphery.size()&&page<video.size()+effect.size()+scenery.size()+periphery.size()+sample.size()){
                                tv_num_part.setText("户型图"+(page-video.size()-effect.size()-scenery.size()-periphery.size()+1)+"/"+sample.size());
                                changeTextView(tv4,4);
                                indicator2.scrollTo(0,0);
                            } else if (page>=video.size()+effect.size()+scenery.size()+periphery.size()+sample.size()&&page<video.size()+effect.size()+scenery.size()+periphery.size()+sample.size()+position.size()){
                                tv_num_part.setText("配套图"+(page-video.size()-effect.size()-scenery.size()-periphery.size()-sample.size()+1)+"/"+position.size());
                                changeTextView(tv5,5);
                                indicator2.scrollTo(indicator2.getWidth(),0);
                            } else if (page>=video.size()+effect.size()+scenery.size()+periphery.size()+sample.size()+position.size()&&page<video.size()+effect.size()+scenery.size()+periphery.size()+sample.size()+position.size()+position2.size()){
                                tv_num_part.setText("区位图"+(page-video.size()-effect.size()-scenery.size()-periphery.size()-sample.size()-position.size()+1)+"/"+position2.size());
                                changeTextView(tv6,6);
                                indicator2.scrollTo(indicator2.getWidth(),0);
                            }else if (page>=video.size()+effect.size()+scenery.size()+periphery.size()+sample.size()+position.size()+position2.size()&&page<video.size()+effect.size()+scenery.size()+periphery.size()+sample.size()+position.size()+position2.size()+position7.size()){
                                tv_num_part.setText("预售证/现房许可证"+(page-video.size()-effect.size()-scenery.size()-periphery.size()-sample.size()-position.size()-position2.size()+1)+"/"+position7.size());
                                changeTextView(tv7,7);
                                indicator2.scrollTo(indicator2.getWidth(),0);
                            }else if (page>=video.size()+effect.size()+scenery.size()+periphery.size()+sample.size()+position.size()+position2.size()+position7.size()&&page<video.size()+effect.size()+scenery.size()+periphery.size()+sample.size()+position.size()+position2.size()+position7.size()+position8.size()){
                                tv_num_part.setText("开发商营业执照"+(page-video.size()-effect.size()-scenery.size()-periphery.size()-sample.size()-position.size()-position2.size()-position7.size()+1)+"/"+position8.size());
                                changeTextView(tv8,8);
                                indicator2.scrollTo(indicator2.getWidth(),0);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    break;
                // FAILED is returned only if doInBackground throws, and then a toast is shown.
                case FAILED:
                    Utils.toast("图片加载失败");
                    break;
            }
            super.onPostExecute(result);
        }
    }
}
