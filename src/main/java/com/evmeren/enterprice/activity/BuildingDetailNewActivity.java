/*
 * Shows the detail page for one real-estate project, identified by an id taken from the launching
 * intent. onCreate sizes and inserts a MyTwoScrollView and injects the views. It then either shows
 * up to two guide overlays, tracked in shared preferences, or starts getDate at once. getDate
 * fetches the project model, stores it in mBulidingInfo for the click handlers, and hands each
 * part to a show* method that fills text and hides empty rows. Three pop-up dialogs shrink the
 * page with initShowAnim and restore it through onDismiss. A receiver and onNewIntent reload the
 * page for a matching id, and refreshUserInfo decides whether the share button appears.
 */
package com.evmeren.enterprice.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.HorizontalListViewAdapter;
import com.evmeren.enterprice.adapter.building.CaseTelListAdapter;
import com.evmeren.enterprice.adapter.building.CheepHouseAdapter;
import com.evmeren.enterprice.bean.MainHouseTypeBean;
import com.evmeren.enterprice.bean.ShareInfo;
import com.evmeren.enterprice.bean.building.BuildingDetailBean;
import com.evmeren.enterprice.bean.building.BuildingInfoModelsData;
import com.evmeren.enterprice.bean.building.CaseTelList;
import com.evmeren.enterprice.bean.building.DiscountListBean;
import com.evmeren.enterprice.bean.building.EstateDynamicMsgList;
import com.evmeren.enterprice.bean.building.HouseList;
import com.evmeren.enterprice.bean.user.LoginResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.share.NewShareDialog;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.BottomDialog;
import com.evmeren.enterprice.view.CustomerDialog;
import com.evmeren.enterprice.view.HorizontalListView;
import com.evmeren.enterprice.view.ListViewForScrollView;
import com.evmeren.enterprice.view.TopScrollView;
import com.evmeren.enterprice.view.building.CaseTelListDialog;
import com.evmeren.enterprice.view.building.CommssionRuelsDialog;
import com.evmeren.enterprice.view.building.DiscountRecongnizeDialog;
import com.evmeren.enterprice.view.building.FlowLayout;
import com.evmeren.enterprice.view.building.MyTwoScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘详情界面
 */
public class BuildingDetailNewActivity extends BaseActivity implements ImageLoaderInterface, View.OnClickListener, AdapterView.OnItemClickListener, TopScrollView.OnScrollListener, MyTwoScrollView.OnScrollListener, BottomDialog.BottomListenerCallback, DialogInterface.OnDismissListener {
    /**
     * Every field marked ViewInject stays null until ViewUtils.inject runs in onCreate after
     * setContentView, so code that touches these views must run after that call; the few views
     * needed earlier are looked up by hand in initView.
     */
    @ViewInject(R.id.tv_top_button)
    private ImageView tv_top_button;
    @ViewInject(R.id.iv_tejiafang_more)
    private ImageView iv_tejiafang_more;
    @ViewInject(R.id.tv_tejiafang_more)
    private TextView tv_tejiafang_more;
    @ViewInject(R.id.rl_tejiafang_more)
    private RelativeLayout rl_tejiafang_more;
    @ViewInject(R.id.rl_loupan_more)
    private RelativeLayout rl_loupan_more;
    @ViewInject(R.id.iv_more_build)
    private ImageView iv_more_build;
    @ViewInject(R.id.more)
    private TextView more;
    @ViewInject(R.id.rl_tese_more)
    private RelativeLayout rl_tese_more;
    @ViewInject(R.id.tv_all_shape)
    private TextView tv_all_shape;
    @ViewInject(R.id.mian_customer_list)
    private RelativeLayout mian_customer_list;
    @ViewInject(R.id.center_locationactivity_btn)
    private LinearLayout center_locationactivity_btn;
    @ViewInject(R.id.tv_discount)
    private TextView tv_discount;
    @ViewInject(R.id.tv_reconginize)
    private TextView tv_reconginize;
    @ViewInject(R.id.rl_all_layout)
    private RelativeLayout rl_all_layout;
    /**
     * Tapping this bar opens the contact list through initCaseTelPopu, but onClick only does so
     * after a load has succeeded and set flag_success.
     */
    @ViewInject(R.id.bottombutton)
    public LinearLayout bottombutton;
    @ViewInject(R.id.tv_cooperative_agent)
    private TextView tv_cooperative_agent;
    @ViewInject(R.id.ll_data)
    private LinearLayout ll_data;
    @ViewInject(R.id.baobei_customer)
    private TextView baobei_customer;
    @ViewInject(R.id.daikan_customer)
    private TextView daikan_customer;
    @ViewInject(R.id.cj_customer)
    private TextView cj_customer;
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;
    @ViewInject(R.id.iv_hot)
    private ImageView iv_hot;
    @ViewInject(R.id.iv_new)
    private ImageView iv_new;
    @ViewInject(R.id.iv_special)
    private ImageView iv_special;
    @ViewInject(R.id.tv_build_title)
    private TextView tv_build_title;
    @ViewInject(R.id.tv_price_content)
    private TextView tv_price_content;
    @ViewInject(R.id.tv_salesPhase)
    private TextView tv_salesPhase;
    @ViewInject(R.id.tv_address_content)
    private TextView tv_address_content;

    /**
     * Rebuilt on every load by showHeader: emptied first, then given one tag view per
     * comma-separated entry of the feature tag, or hidden when the tag is empty.
     */
    @ViewInject(R.id.tv_tag_text)
    private FlowLayout tv_tag_text;

    @ViewInject(R.id.rl_lpjj_layout)
    private RelativeLayout rl_lpjj_layout;
    @ViewInject(R.id.tv_lpjj_content)
    private TextView tv_lpjj_content;
    @ViewInject(R.id.tv_customer_content)
    private TextView tv_customer_content;
    @ViewInject(R.id.rl_main_customer_age)
    private RelativeLayout rl_main_customer_age;
    @ViewInject(R.id.tv_need_content)
    private TextView tv_need_content;
    @ViewInject(R.id.rl_main_buy_need)
    private RelativeLayout rl_main_buy_need;
    @ViewInject(R.id.tv_budget_content)
    private TextView tv_budget_content;
    @ViewInject(R.id.rl_main_buy_budget)
    private RelativeLayout rl_main_buy_budget;
    @ViewInject(R.id.tv_skill_content)
    private TextView tv_skill_content;
    @ViewInject(R.id.rl_main_customer_attribute)
    private RelativeLayout rl_main_customer_attribute;
    @ViewInject(R.id.tv_attribute_content)
    private TextView tv_attribute_content;
    @ViewInject(R.id.rl_main_job_area)
    private RelativeLayout rl_main_job_area;
    @ViewInject(R.id.tv_job_content)
    private TextView tv_job_content;
    @ViewInject(R.id.rl_main_live_area)
    private RelativeLayout rl_main_live_area;
    @ViewInject(R.id.tv_live_content)
    private TextView tv_live_content;
    @ViewInject(R.id.tv_lpmd_content)
    private TextView tv_lpmd_content;
    @ViewInject(R.id.rl_lpmd_layout)
    private RelativeLayout rl_lpmd_layout;

    /**
     * Not injected; initView finds it, and onCreate then adds the scroll view into it, which is
     * why initView must run first.
     */
    private RelativeLayout rl_content;
    @ViewInject(R.id.tv_build_top_name)
    public TextView tv_build_top_name;
    @ViewInject(R.id.tv_buildname)
    private TextView tv_buildname;
    @ViewInject(R.id.tv_build_othertitle)
    private TextView tv_build_othertitle;
    @ViewInject(R.id.location_static_map)
    private ImageView location_static_map;
    @ViewInject(R.id.tv_total_price1)
    public TextView tv_total_price1;
    @ViewInject(R.id.ll_total_price)
    public LinearLayout ll_total_price;
    @ViewInject(R.id.tv_begin_time)
    private TextView tv_begin_time;
    @ViewInject(R.id.tv_end_time)
    private TextView tv_end_time;
    @ViewInject(R.id.ll_begin_time)
    private LinearLayout ll_begin_time;
    @ViewInject(R.id.ll_end_time)
    private LinearLayout ll_end_time;
    @ViewInject(R.id.rl_address_layout)
    private LinearLayout rl_address_layout;
    @ViewInject(R.id.rl_saletime_layout)
    private LinearLayout rl_saletime_layout;
    @ViewInject(R.id.ll_commission_rules)
    private LinearLayout ll_commission_rules;
    /**
     * Unread badge for the news block; showNews shows it with the stored count and jumpToDynamic
     * hides it.
     */
    @ViewInject(R.id.zxdt_unread_num)
    private TextView zxdt_unread_num;
    @ViewInject(R.id.ll_zxdt_rules)
    private LinearLayout ll_zxdt_rules;
    @ViewInject(R.id.zxdt_title)
    private TextView zxdt_title;
    @ViewInject(R.id.zxdt_num)
    private TextView zxdt_num;
    /**
     * Root layout that initShowAnim and initHiddenAnim scale, tilt and move; its height is
     * captured once into fHeight after the first layout pass.
     */
    private RelativeLayout rl_all;

    /**
     * Each title layout and content text pair in this group forms one row: showEstateDetails
     * passes both to showViewOrNot, which hides the row when the value is null or empty and
     * otherwise writes the value into the text view.
     */
    @ViewInject(R.id.rl_jgxq_title)
    private RelativeLayout rl_jgxq_title;
    @ViewInject(R.id.tv_jgxq_content)
    private TextView tv_jgxq_content;

    // 楼盘基本信息
    @ViewInject(R.id.rl_lpmc_title)
    private RelativeLayout rl_lpmc_title;
    @ViewInject(R.id.tv_lpmc_content)
    private TextView tv_lpmc_content;
    @ViewInject(R.id.rl_kprq_title)
    private RelativeLayout rl_kprq_title;
    @ViewInject(R.id.tv_kprq_content)
    private TextView tv_kprq_content;
    @ViewInject(R.id.rl_jj_title)
    private RelativeLayout rl_jj_title;
    @ViewInject(R.id.tv_jj_content)
    private TextView tv_jj_content;
    @ViewInject(R.id.rl_mjqj_title)
    private RelativeLayout rl_mjqj_title;
    @ViewInject(R.id.tv_mjqj_content)
    private TextView tv_mjqj_content;
    @ViewInject(R.id.rl_wylx_title)
    private RelativeLayout rl_wylx_title;
    @ViewInject(R.id.tv_wylx_content)
    private TextView tv_wylx_content;
    @ViewInject(R.id.rl_zxbz_title)
    private RelativeLayout rl_zxbz_title;
    @ViewInject(R.id.tv_zxbz_content)
    private TextView tv_zxbz_content;
    @ViewInject(R.id.rl_tsbq_title)
    private RelativeLayout rl_tsbq_title;
    @ViewInject(R.id.tv_tsbq_content)
    private TextView tv_tsbq_content;
    @ViewInject(R.id.rl_kpsj_title)
    private RelativeLayout rl_kpsj_title;
    @ViewInject(R.id.tv_kpsj_content)
    private TextView tv_kpsj_content;
    @ViewInject(R.id.rl_jfsj_title)
    private RelativeLayout rl_jfsj_title;
    @ViewInject(R.id.tv_jfsj_content)
    private TextView tv_jfsj_content;
    @ViewInject(R.id.rl_cqnx_title)
    private RelativeLayout rl_cqnx_title;
    @ViewInject(R.id.tv_cqnx_content)
    private TextView tv_cqnx_content;
    @ViewInject(R.id.rl_kfs_title)
    private RelativeLayout rl_kfs_title;
    @ViewInject(R.id.tv_kfs_content)
    private TextView tv_kfs_content;
    @ViewInject(R.id.rl_ysxk_title)
    private RelativeLayout rl_ysxk_title;
    @ViewInject(R.id.tv_ysxk_content)
    private TextView tv_ysxk_content;
    @ViewInject(R.id.rl_ksldh_title)
    private RelativeLayout rl_ksldh_title;
    @ViewInject(R.id.tv_ksldh_content)
    private TextView tv_ksldh_content;
    @ViewInject(R.id.rl_ksfy_title)
    private RelativeLayout rl_ksfy_title;
    @ViewInject(R.id.tv_ksfy_content)
    private TextView tv_ksfy_content;
    @ViewInject(R.id.rl_wyfy_title)
    private RelativeLayout rl_wyfy_title;
    @ViewInject(R.id.tv_wyfy_content)
    private TextView tv_wyfy_content;
    @ViewInject(R.id.rl_wygs_title)
    private RelativeLayout rl_wygs_title;
    @ViewInject(R.id.tv_wygs_content)
    private TextView tv_wygs_content;
    @ViewInject(R.id.rl_zts_title)
    private RelativeLayout rl_zts_title;
    @ViewInject(R.id.tv_zts_content)
    private TextView tv_zts_content;
    @ViewInject(R.id.rl_jzmj_title)
    private RelativeLayout rl_jzmj_title;
    @ViewInject(R.id.tv_jzmj_content)
    private TextView tv_jzmj_content;
    @ViewInject(R.id.rl_zdmj_title)
    private RelativeLayout rl_zdmj_title;
    @ViewInject(R.id.tv_zdmj_content)
    private TextView tv_zdmj_content;
    @ViewInject(R.id.rl_rjl_title)
    private RelativeLayout rl_rjl_title;
    @ViewInject(R.id.tv_rjl_content)
    private TextView tv_rjl_content;
    @ViewInject(R.id.rl_lhl_title)
    private RelativeLayout rl_lhl_title;
    @ViewInject(R.id.tv_lhl_content)
    private TextView tv_lhl_content;
    @ViewInject(R.id.rl_tcw_title)
    private RelativeLayout rl_tcw_title;
    @ViewInject(R.id.tv_tcw_content)
    private TextView tv_tcw_content;
    @ViewInject(R.id.rl_cwzb_title)
    private RelativeLayout rl_cwzb_title;

    @ViewInject(R.id.tv_cwzb_content)
    private TextView tv_cwzb_content;
    @ViewInject(R.id.addtop_layout)
    private RelativeLayout addtop_layout;
    /**
     * Assigned both by injection and in initView; onScroll recolours its background as the page
     * scrolls.
     */
    @ViewInject(R.id.ll_header)
    public LinearLayout ll_header;
    /**
     * showEstateDetails hides each of these three feature sections when its fields are empty, and
     * hides the whole first tab when all three are empty.
     */
    @ViewInject(R.id.ll_building_specail_top)
    private LinearLayout ll_building_specail_top;
    @ViewInject(R.id.ll_building_specail_bottem)
    private LinearLayout ll_building_specail_bottem;
    @ViewInject(R.id.ll_building_specail_center)
    private LinearLayout ll_building_specail_center;
    /**
     * Shown only when the license text is cut to three lines in registerListener; tapping it opens
     * the full text from the model.
     */
    @ViewInject(R.id.tv_ysxk_more)
    private TextView tv_ysxk_more;
    @ViewInject(R.id.tv_ksldh_more)
    private TextView tv_ksldh_more;

    /**
     * Content view shared by the discount, commission and contact dialogs; it is inflated once by
     * whichever of those methods runs first and reused by later dialogs.
     */
    private FrameLayout pop_window_discount_view = null;

    /**
     * Replaced with a freshly inflated view each time the save-image or share dialog opens.
     */
    private FrameLayout pop_window_share_view;

    private Context context = this;
    /**
     * Always a string; when the intent's type extra is not "1" it comes from an int extra, so a
     * missing id becomes "0".
     */
    private String estateId;// 楼盘ID
    private String tv_deal;
    // 百度地图在静态图上面的经纬度
    private double latitude;
    private double longgitude;
    private String mapImgUrl;
    /**
     * Replaced by every load result, including null when the server returns no data; jumpToMap and
     * jumoToAllHouseShape return early while it is null.
     */
    public BuildingInfoModelsData mBulidingInfo;
    private CaseTelListDialog mCaseTelListDialog;
    // 产生搜索和分享时的标题和内容
    private ShareInfo mShareInfo;
    private String avgPrice;
    // 用于存放报备，带看数
    private String baobei, daikan;
    /**
     * Passed unchanged, together with fromAPPShare and shareRange, to every NewShareDialog this
     * page creates.
     */
    private int shareType = 1;// 分享类别
    private int fromAPPShare = 0;
    /**
     * Set to true by refreshUserInfo once the share range holds a non-empty entry; nothing in this
     * class resets it.
     */
    public boolean share_flag = false;
    /**
     * Integer tag of the checked radio button in rg_check; 0 means the first tab, and
     * showAllBuildMessage reads it to decide which section gets a relayout and scroll correction.
     */
    private int switchid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: getFromDate sets estateId before any request, getScreen computes
        // the sizes that setContantInt needs, requestWindowFeature must come before setContentView
        // or Android throws, and initView must find rl_content before the scroll view is added to
        // it.
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        getFromDate();
        getScreen();
        sv = new MyTwoScrollView(context);
        sv.setActivity(this);
        sv.setContantInt(screenWidth, screenHeight, maxBothHeight);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.buliding_detail_news);
        initView();
        rl_content.addView(sv);
        // Injection runs only after setContentView so every annotated view can be found; the guide
        // flags, listeners and requests below all rely on it.
        ViewUtils.inject(this);
        // Guide flow: with neither flag stored, the second guide shows first; tapping tv_guide2
        // stores its flag and shows the first guide; tapping tv_guide1 stores that flag and calls
        // getDate. So on a first visit no data is requested until both guides are dismissed, while
        // on later visits getDate runs here directly.
        flag = SharePreferenceUtil.COMMON.getBoolean("meselfFirst_building", false); // 判断是否是第一次进入
        flag2 = SharePreferenceUtil.COMMON.getBoolean("meselfFirst_building1", false); // 判断是否是第一次进入
        if (!flag2) {// 显示第二个引导页
            iv_guide2.setVisibility(View.VISIBLE);
        } else {// 第二个引导页已看过，按需显示第一个引导页
            iv_guide2.setVisibility(View.GONE);
            if (!flag) {
                iv_guide1.setVisibility(View.VISIBLE);
            } else {
                iv_guide1.setVisibility(View.GONE);
                getDate();
            }
        }
        /***
         * 默认隐藏分享按钮
         */
        share.setVisibility(View.GONE);
        refreshUserInfo();
        registerListener();
        // The height is only known after layout, so a one-shot global layout listener reads it and
        // then removes itself; fHeight stays 0 until then, which makes the dialog animations shift
        // the page by nothing.
        rl_all.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {


                fHeight = rl_all.getHeight();
                rl_all.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
        // Lets another screen ask for a reload: a broadcast with this action and a matching
        // estate_id extra calls getDate again.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hjh.sendnoorder3");
        Utils.registerOwnReceiver(this, myReceiver, intentFilter);

    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String estateIds = intent.getStringExtra("estate_id");
            // Only the project currently shown reloads; broadcasts for other ids are ignored.
            if (estateId.equals(estateIds)) getDate();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String destination = intent.getStringExtra("type");
        if ("1".equals(destination)) {
            String estateId = intent.getStringExtra("buildingId");
            LogUtil.d("prf", "estateId=" + estateId);
            if (this.estateId.equals(estateId)) {
                return;
            }
            this.estateId = estateId;
            getDate();
        }
    }

    /**
     * Example: type "1" with a string buildingId "123" gives "123"; any other type reads an int
     * extra, so an int 456 gives "456" and a missing extra gives "0".
     */
    private void getFromDate() {
        Intent intent = getIntent();
        String destination = intent.getStringExtra("type");
        if ("1".equals(destination)) {
            estateId = intent.getStringExtra("buildingId");
        } else {
            estateId = String.valueOf(intent.getIntExtra("buildingId", 0));
        }
        LogUtil.d("prf", "getFromDate  estateId=" + estateId);
    }

    /**
     * Description : 弹出框出现时缩小页面的动画
     */
    private void initShowAnim() {
        // All six animators start together: scale and alpha drop from 1 to 0.8 in 350 ms, the page
        // tilts 10 degrees over 200 ms and returns over the next 150 ms, and it slides up by a
        // tenth of fHeight, e.g. 180 px for a 1800 px root. Every part ends at 350 ms, the same
        // delay the contact dialog waits before dialing.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(rl_all, "scaleX",
                new float[]{1.0f, 0.8f});
        oa1.setDuration(350);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(rl_all, "scaleY",
                new float[]{1.0f, 0.8f});
        oa2.setDuration(350);
        ObjectAnimator oa5 = ObjectAnimator.ofFloat(rl_all, "alpha", new float[]{1f, 0.8f});
        oa5.setDuration(350);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(rl_all, "rotationX", new float[]{0, 10});
        oa3.setDuration(200);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(rl_all, "rotationX", new float[]{10, 0});
        oa4.setStartDelay(200);
        oa4.setDuration(150);
        ObjectAnimator oa6 = ObjectAnimator.ofFloat(rl_all, "translationY", new float[]{0, (fHeight * (-0.1f))});
        oa6.setDuration(350);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(oa1, oa3, oa4, oa6, oa5, oa2);
        as.start();
    }

    /**
     * Description : 弹出框消失时恢复页面的动画
     */
    private void initHiddenAnim() {
        // Reverses initShowAnim's scale, alpha and shift back to their rest values; the tilt runs
        // the same 0 to 10 to 0 sequence, so the page ends flat either way.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(rl_all, "scaleX",
                new float[]{0.8f, 1.0f});
        oa1.setDuration(350);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(rl_all, "scaleY",
                new float[]{0.8f, 1.0f});
        oa2.setDuration(350);
        ObjectAnimator oa5 = ObjectAnimator.ofFloat(rl_all, "alpha", new float[]{0.8f, 1f});
        oa5.setDuration(350);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(rl_all, "rotationX", new float[]{0, 10});
        oa3.setDuration(200);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(rl_all, "rotationX", new float[]{10, 0});
        oa4.setStartDelay(200);
        oa4.setDuration(150);
        ObjectAnimator oa6 = ObjectAnimator.ofFloat(rl_all, "translationY", new float[]{(fHeight * (-0.1f)), 0});
        oa6.setDuration(350);

        AnimatorSet as = new AnimatorSet();
        as.playTogether(oa1, oa3, oa4, oa6, oa5, oa2);
        as.start();
    }

    private void initView() {
        // Looks up the views onCreate needs before ViewUtils.inject runs; rl_content, rl_all and
        // iv_guide2 have no ViewInject annotation, so this is their only assignment.
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        addtop_layout = (RelativeLayout) findViewById(R.id.addtop_layout);
        bottombutton = (LinearLayout) findViewById(R.id.bottombutton);
        iv_guide1 = (RelativeLayout) findViewById(R.id.iv_guide1);
        iv_guide2 = (RelativeLayout) findViewById(R.id.iv_guide2);
        layout_no_wifi_refresh = (LinearLayout) findViewById(R.id.layout_no_wifi_refresh);
    }

    private void getScreen() {
        // Display.getWidth and getHeight give the pixel size of the default display.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽(像素，如：480px)
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();// 屏幕高(像素，如：800p)
        int statusBarHeight = getStatusBarHeight(context);
        // Half of the height left after the status bar and a 250 dp block. Example: a 1920 px
        // screen, a 72 px status bar and 750 px for 250 dp give (1920 - 72 - 750) / 2 = 549, which
        // onCreate hands to the scroll view.
        maxBothHeight = (screenHeight - statusBarHeight - dip2px(context, 250)) / 2;
    }

    // 用反射来获取状态栏高度
    public int getStatusBarHeight(Context context) {
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0;

        int statusBarHeight = 0;

        try {

            // Reads the status-bar dimension id from the platform's internal resource class by
            // reflection and converts it to pixels; if any step fails, the exception is printed
            // and 0 is returned, so getScreen then subtracts nothing for the bar.
            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            e1.printStackTrace();
        }

        return statusBarHeight;
    }

    private void getDate() {
        // The request runs asynchronously and getData receives the parsed model. A null model
        // shows the no-data view and leaves every other view as it was.
        RxNet.INSTANCES.getEstateDetailBean(estateId).exec(new NetSubscriber.NetCallBack<BuildingInfoModelsData>() {
            @Override
            public void getData(BuildingInfoModelsData result, boolean hasNetData) {
                mBulidingInfo = result;
                if (mBulidingInfo == null) {// 没有查询到信息，显示无信息页面
                    layout_no_message_view.setVisibility(View.VISIBLE);
                    return;
                } else {// 有楼盘信息
                    // A successful result clears both the no-data and the no-network views, so a
                    // refresh that succeeds after an error restores the page.
                    layout_no_message_view.setVisibility(View.GONE);
                    layout_no_wifi_refresh.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);
                    sv.setVisibility(View.VISIBLE);
                }

                // Each section is filled only when its part of the model is present; a null part
                // leaves that section as the previous load or the layout left it.
                if (mBulidingInfo.getEstate() != null) {
                    showHeader(mBulidingInfo.getEstate());
                }
                if (mBulidingInfo.getDiscountList() != null) {
                    showDiscounts(mBulidingInfo.getDiscountList());

                }
                // Called without a null check because it reads only fields of the top-level model.
                showAgencyFigures(mBulidingInfo);

                if (mBulidingInfo.getHouseList() != null) {
                    showSpecialPriceHouses(mBulidingInfo.getHouseList());

                }
                // Both a null list and an empty list hide the house-type strip.
                if (mBulidingInfo.getHouseTypeList() != null && mBulidingInfo.getHouseTypeList().size() > 0) {
                    ll_all_house.setVisibility(View.VISIBLE);
                    showHouseTypes(mBulidingInfo.getHouseTypeList());
                } else {
                    ll_all_house.setVisibility(View.GONE);
                }


                if (mBulidingInfo.getEstate() != null) {
                    showEstateDetails(mBulidingInfo.getEstate());
                }
                if (mBulidingInfo.getEstateDynamicMsgList() != null) {
                    showNews(mBulidingInfo.getEstateDynamicMsgList());
                }
                if (mBulidingInfo.getEstate() != null) {
                    // The sale-room row belongs to the second tab but is filled here, alongside
                    // the location, under the same estate null check.
                    showViewOrNot(tv_ksfy_content, rl_ksfy_title, mBulidingInfo.getEstate().getSaleRoomNumber());
                    showLocation(mBulidingInfo);
                }


                // The scroll view gets the model only after every section is filled; then the
                // badges are set and flag_success is raised, which is what lets the contact button
                // work.
                sv.setDate(mBulidingInfo);


                firstSet(mBulidingInfo);
                flag_success = true;
            }

            @Override
            public void onError(int code, String message) {
                layout_no_wifi_refresh.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    private void firstSet(BuildingInfoModelsData mBulidingInfo2) {
        // Each badge shows only when its flag is exactly "1"; null, empty, "0" or any other value
        // hides it.
        if (!StringUtil.isNullOrEmpty(mBulidingInfo2.getIsHot()) && "1".equals(mBulidingInfo2.getIsHot())) {
            iv_hot.setVisibility(View.VISIBLE);
        } else {
            iv_hot.setVisibility(View.GONE);
        }
        if (!StringUtil.isNullOrEmpty(mBulidingInfo2.getIsNew()) && "1".equals(mBulidingInfo2.getIsNew())) {
            iv_new.setVisibility(View.VISIBLE);
        } else {
            iv_new.setVisibility(View.GONE);
        }
        if (!StringUtil.isNullOrEmpty(mBulidingInfo2.getIsSpecialPrice()) && "1".equals(mBulidingInfo2.getIsSpecialPrice())) {
            iv_special.setVisibility(View.VISIBLE);
        } else {
            iv_special.setVisibility(View.GONE);
        }

    }

    private void showLocation(BuildingInfoModelsData mBulidingInfo2) {
        // With no address the location button is hidden and the following block gets a 10 dp top
        // margin instead. Otherwise the static map URL is built with the marker given as longitude
        // then latitude, zoom 18 and scale 2, and loaded into location_static_map.
        if (TextUtils.isEmpty(mBulidingInfo2.getEstate().getAddress())) {
            // 交通位置不显示，显示项目详情
            center_locationactivity_btn.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) ll_two_loupan.getLayoutParams();
            layoutParams.setMargins(0, dip2px(mContext, 10), 0, 0);
            ll_two_loupan.setLayoutParams(layoutParams);
        } else {
            latitude = mBulidingInfo2.getEstate().getLatitude();
            longgitude = mBulidingInfo2.getEstate().getLongitude();
            mapImgUrl = "http://api.map.baidu" + ".com/staticimage/v2?ak=YOUR_BAIDU_AK&mcode" + "=" + "YOUR_MCODE;" + Utils.getMyPackageName(mContext) + "&markers=" + longgitude + "," + latitude + "&zoom=18" + "&scale=2";
            imageLoader.displayImage(mapImgUrl, location_static_map,
                    options_big);
            tv_buildname.setText(mBulidingInfo2.getEstate().getName());
            tv_buildname.setVisibility(View.VISIBLE);

        }

    }

    private void showNews(List<EstateDynamicMsgList> estateDynamicMsgList) {
        // 动态消息未读数
        flag_first_into = SharePreferenceUtil.COMMON.getBoolean(userId + estateId, false);
        if (!flag_first_into) {
            SharePreferenceUtil.COMMON.setInt(estateId, estateDynamicMsgList.size());
        }
        buildingDynamicNum = SharePreferenceUtil.COMMON.getInt(
                estateId, 0);
        if (buildingDynamicNum > 0) {
            zxdt_unread_num.setVisibility(View.VISIBLE);
            zxdt_unread_num.setText(buildingDynamicNum + "条未读");
        } else {
            zxdt_unread_num.setVisibility(View.GONE);
        }
        // The preview row shows the total count and the first message's text; an empty list hides
        // the whole row.
        if (estateDynamicMsgList != null && estateDynamicMsgList.size() > 0) {
            estateDynamicMsgList.get(0).getChatUserNick();

            ll_zxdt_rules.setVisibility(View.VISIBLE);
            zxdt_num.setText("(共" + estateDynamicMsgList.size() + "条)");
            zxdt_title.setText(estateDynamicMsgList.get(0).getInfo());
        } else {
            ll_zxdt_rules.setVisibility(View.GONE);
        }

    }

    private void showEstateDetails(BuildingDetailBean mBulidingInfo2) {
        // 六开始项目的基本信息
        /**
         * 售楼处地址（estateSell）、楼盘介绍（description） 主力客源（mainCustomer） 购房需求（buyHouseDemand
         * ） 购房预算（buyHouseBudget） 客户属性（customerGenera） 客户工作区域（customerWorkArea
         * ） 客户居住区域（customerLiveArea） 客源技巧（expandSkills ）
         */
        // 显示营销信息中项目的主要信息详情
        showViewOrNot(tv_lpmd_content, rl_lpmd_layout, mBulidingInfo2.getEstateSell());
        // These calls fill the first tab's three feature sections; the checks below then hide each
        // section whose fields are all empty.
        showViewOrNot(tv_lpjj_content, rl_lpjj_layout, mBulidingInfo2.getDescription());
        showViewOrNot(tv_customer_content, rl_main_customer_age, mBulidingInfo2.getMainCustomer());
        showViewOrNot(tv_need_content, rl_main_buy_need, mBulidingInfo2.getBuyHouseDemand());
        showViewOrNot(tv_budget_content, rl_main_buy_budget, mBulidingInfo2.getBuyHouseBudget());
        showViewOrNot(tv_attribute_content, rl_main_customer_attribute, mBulidingInfo2.getCustomerGenera());
        showViewOrNot(tv_job_content, rl_main_job_area, mBulidingInfo2.getCustomerWorkArea());
        showViewOrNot(tv_live_content, rl_main_live_area, mBulidingInfo2.getCustomerLiveArea());
        showViewOrNot(tv_skill_content, ll_building_specail_bottem, mBulidingInfo2.getExpandSkills());

        boolean isTopVisiable = false, isCenterVisiable = false, isBottomVisiable = false;
        if (!TextUtils.isEmpty(mBulidingInfo2.getEstateSell()) || !TextUtils.isEmpty(mBulidingInfo2.getDescription())) {
            isTopVisiable = true;
        } else {
            ll_building_specail_top.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBulidingInfo2.getMainCustomer()) || !TextUtils.isEmpty(mBulidingInfo2.getBuyHouseDemand()) || !TextUtils.isEmpty(mBulidingInfo2.getBuyHouseBudget()) || !TextUtils.isEmpty(mBulidingInfo2.getCustomerGenera()) || !TextUtils.isEmpty(mBulidingInfo2.getCustomerWorkArea()) || !TextUtils.isEmpty(mBulidingInfo2.getCustomerLiveArea())) {
            isCenterVisiable = true;
        } else {
            ll_building_specail_center.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBulidingInfo2.getExpandSkills())) {
            isBottomVisiable = true;
        } else {
            ll_building_specail_bottem.setVisibility(View.GONE);
        }
        // When all three sections are empty, the first tab and its radio button are hidden and the
        // second button is checked and restyled; checking it fires the rg_check listener from
        // registerListener, which shows ll_two.
        if (!isTopVisiable && !isCenterVisiable && !isBottomVisiable) {
            // 项目特色中三部分信息都不显示
            ll_one.setVisibility(View.GONE);
            rb_sys_msg.setVisibility(View.GONE);
            ((RadioButton) rg_check.findViewById(R.id.rb_sys_notice)).setChecked(true);
            ((RadioButton) rg_check.findViewById(R.id.rb_sys_notice)).setBackgroundResource(R.drawable.message_selector_bg_line);
            ((RadioButton) rg_check.findViewById(R.id.rb_sys_notice)).setTextColor(getResources().getColor(R.color.right_item_text_color));
        }
        // The remaining calls fill the basic-information rows of the second tab, one title layout
        // and value per field, each hidden when its value is empty.
        showViewOrNot(tv_lpmc_content, rl_lpmc_title, mBulidingInfo2.getName());
        showViewOrNot(tv_kprq_content, rl_kprq_title, mBulidingInfo2.getAlias());
        showViewOrNot(tv_jj_content, rl_jj_title, mBulidingInfo2.getPrice());
        showViewOrNot(tv_mjqj_content, rl_mjqj_title, mBulidingInfo2.getAcreageType());
        showViewOrNot(tv_wylx_content, rl_wylx_title, mBulidingInfo2.getPropertyType());
        showViewOrNot(tv_zxbz_content, rl_zxbz_title, mBulidingInfo2.getDecorationType());
        showViewOrNot(tv_tsbq_content, rl_tsbq_title, mBulidingInfo2.getFeatureTag());
        showViewOrNot(tv_kpsj_content, rl_kpsj_title, mBulidingInfo2.getOpenDiscTime());
        showViewOrNot(tv_jfsj_content, rl_jfsj_title, mBulidingInfo2.getSoughtTime());
        showViewOrNot(tv_cqnx_content, rl_cqnx_title, mBulidingInfo2.getPropertyRightDeadline());
        showViewOrNot(tv_kfs_content, rl_kfs_title, mBulidingInfo2.getDeveloperName());
        showViewOrNot(tv_ysxk_content, rl_ysxk_title, mBulidingInfo2.getLicense());
        showViewOrNot(tv_ksldh_content, rl_ksldh_title, mBulidingInfo2.getSignBuildingNumber());
        showViewOrNot(tv_wyfy_content, rl_wyfy_title, mBulidingInfo2.getPropertyFee());
        showViewOrNot(tv_wygs_content, rl_wygs_title, mBulidingInfo2.getPropertyCompanyName());
        showViewOrNot(tv_zts_content, rl_zts_title, mBulidingInfo2.getRoomNumber());
        showViewOrNot(tv_jzmj_content, rl_jzmj_title, mBulidingInfo2.getBuiltUpArea());
        showViewOrNot(tv_zdmj_content, rl_zdmj_title, mBulidingInfo2.getLandArea());
        showViewOrNot(tv_rjl_content, rl_rjl_title, mBulidingInfo2.getVolumeRatio());
        showViewOrNot(tv_lhl_content, rl_lhl_title, mBulidingInfo2.getGreeningRatio());
        showViewOrNot(tv_tcw_content, rl_tcw_title, mBulidingInfo2.getParkingSeat());
        showViewOrNot(tv_cwzb_content, rl_cwzb_title, mBulidingInfo2.getParkingProportion());
        showViewOrNot(tv_jgxq_content, rl_jgxq_title, mBulidingInfo2.getPriceDesc());
    }

    private void showHouseTypes(List<MainHouseTypeBean> houseTypeList) {
        // getDate calls this only with a non-empty list, so for that caller the else branch always
        // runs.
        if (houseTypeList.size() == 0) {
            ll_all_house.setVisibility(View.GONE);
        } else {
            ll_all_house.setVisibility(View.VISIBLE);

            tv_all_shape.setText("全部户型" + "(" + houseTypeList.size() + ")");

            // The horizontal list is looked up here on each call rather than injected, and a new
            // adapter replaces any previous one.
            id_horizontalScrollView = (HorizontalListView) this.findViewById(R.id.id_horizontalScrollView);
            hlva = new HorizontalListViewAdapter(this, houseTypeList);
            hlva.notifyDataSetChanged();
            id_horizontalScrollView.setAdapter(hlva);
            // The horizontal list gets an explicit height: the first item is built and measured
            // with both specs unspecified (0), and its measured height is copied to the list.
            // Position 0 exists because this branch runs only for a non-empty list.
            View view_ = hlva.getView(0, null, id_horizontalScrollView);
            view_.measure(0, 0);
            int height = view_.getMeasuredHeight();
            id_horizontalScrollView.getLayoutParams().height = height;
            id_horizontalScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 所有户型的点击事件

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent intent = new Intent(BuildingDetailNewActivity.this, CheepHouseDetailActivity.class);
                    // The whole list is passed with the tapped position and type "1"; the cast
                    // needs the list to be an ArrayList at runtime, and the building name is read
                    // from mBulidingInfo at tap time.
                    intent.putExtra("HouseList", (ArrayList<MainHouseTypeBean>) (houseTypeList));
                    intent.putExtra("buildingName", mBulidingInfo.getEstate().getName());
                    intent.putExtra("position", position);
                    intent.putExtra("type", "1");
                    startActivityForAnima(intent);
                }
            });

        }

    }

    private void showSpecialPriceHouses(List<HouseList> houseList) {
        // Example: 3 houses show the section titled "特价房(3)" with the more button; 1 house shows
        // the section with the layout's own title and no more button; 0 hides the section.
        if (houseList.size() == 0) {
            ll_tejiafang.setVisibility(View.GONE);
        } else {
            ll_tejiafang.setVisibility(View.VISIBLE);
            if (houseList.size() != 1) {
                tv_tejiafang.setText("特价房(" + houseList.size() + ")");
            }
        }
        if (houseList.size() < 2) {
            rl_tejiafang_more.setVisibility(View.GONE);
        } else {
            rl_tejiafang_more.setVisibility(View.VISIBLE);
        }

        // setFlag(true) matches the initial flag_cheep value of true, the state showAllCheep
        // treats as collapsed.
        cheepHouseAdapter = new CheepHouseAdapter(this, houseList);
        cheepHouseAdapter.setFlag(true);
        lv_tejiafang.setAdapter(cheepHouseAdapter);

    }

    private void showAgencyFigures(BuildingInfoModelsData mBulidingInfo2) {
        // For the city id "6563" the agency figures block is hidden; any other or empty city id
        // shows it.
        if (!TextUtils.isEmpty(mBulidingInfo2.getCityId()) && "6563".equals(mBulidingInfo2.getCityId())) {
            ll_data.setVisibility(View.GONE);
        } else {
            ll_data.setVisibility(View.VISIBLE);
            // Each figure reads agency count, a slash, then total, with an empty total shown as
            // "0", e.g. "3/0".
            baobei_customer.setText(mBulidingInfo2.getOrgRecommendationNum() + "/" + setZeroOrReal(mBulidingInfo2.getRecommendationNum()));
            daikan_customer.setText(mBulidingInfo2.getOrgVisitNum() + "/" + setZeroOrReal(mBulidingInfo2.getVisitNum()));
            cj_customer.setText(mBulidingInfo2.getOrgSignNum() + "/" + setZeroOrReal(mBulidingInfo2.getSignNum()));
            // Rounds half up by adding 0.5 before truncating: 12345.5 becomes 12346 and 12345.4
            // becomes 12345.
            tv_cooperative_agent.setText(((int) (mBulidingInfo2.getAvgPrice() + 0.5)) + "");
        }

    }

    /**
     * Null and empty both give "0"; any other string is returned as it is.
     */
    private String setZeroOrReal(String str) {
        if (TextUtils.isEmpty(str)) return "0";
        else return str;
    }

    private void showDiscounts(List<DiscountListBean> discountList) {
        // 根据优惠类型区分优惠识别与其他优惠
        List<DiscountListBean> discountListBeanForRecongnize = new ArrayList<DiscountListBean>();
        List<DiscountListBean> discountListBeanForxinren = new ArrayList<DiscountListBean>();
        // An empty list hides the whole discount bar, which is also the tap target that opens the
        // discount dialog.
        if (discountList.size() == 0) {
            rl_all_layout.setVisibility(View.GONE);
            return;
        } else {
            // Discount type "0" goes to the recognition list; every other value, including null,
            // goes to the other list. Each text view then shows its list's first name, or is
            // hidden if that list is empty.
            for (DiscountListBean discountListBean : discountList) {
                if ("0".equals(discountListBean.getDiscountType())) {
                    discountListBeanForRecongnize.add(discountListBean);
                } else {
                    discountListBeanForxinren.add(discountListBean);
                }
            }
            showViewOrNot(tv_discount, discountListBeanForxinren);
            showViewOrNot(tv_reconginize, discountListBeanForRecongnize);
        }
    }

    private void showHeader(BuildingDetailBean estate) {
        // 第一部分数据
        tv_build_title.setText(estate.getName());
        // The alias line shows "别名：" plus the alias, or is hidden when there is no alias.
        showViewOrNot(tv_build_othertitle, estate.getAlias(), "别名：");
        tv_price_content.setText("均价" + estate.getPrice());
        tv_salesPhase.setText(mBulidingInfo.getSalesPhaseName());
        tv_address_content.setText(estate.getAddress());
        // Both values empty hide the whole price line. With both present the down payment is
        // prefixed by two spaces to separate it from the total; with only a down payment no
        // spacing is added.
        if (TextUtils.isEmpty(estate.getPriceTotal()) && TextUtils.isEmpty(estate.getPriceFirst())) {
            ll_total_price.setVisibility(View.GONE);
        } else {
            ll_total_price.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(estate.getPriceTotal())) {
                tv_total_price.setText("总价" + estate.getPriceTotal());
            }
            if (!TextUtils.isEmpty(estate.getPriceFirst())) {
                if (!TextUtils.isEmpty(estate.getPriceTotal())) {
                    tv_total_price1.setText("  " + "首付款" + estate.getPriceFirst());
                } else {
                    tv_total_price1.setText("首付款" + estate.getPriceFirst());
                }
            }
        }
        // These rows read from mBulidingInfo's estate, the same object getDate passes in as
        // estate. The sale-time block is hidden here when both times are empty.
        showViewOrNot(tv_begin_time, ll_begin_time, mBulidingInfo.getEstate().getOpenDiscTime());
        showViewOrNot(tv_end_time, ll_end_time, mBulidingInfo.getEstate().getSoughtTime());
        showViewOrNot(tv_address_content, rl_address_layout, estate.getAddress());
        if (TextUtils.isEmpty(mBulidingInfo.getEstate().getOpenDiscTime()) && TextUtils.isEmpty(mBulidingInfo.getEstate().getSoughtTime())) {
            rl_saletime_layout.setVisibility(View.GONE);
        }

        // Removing old tags first keeps reloads from stacking duplicates. The tag string is
        // trimmed and split on commas, e.g. "地铁,学区" gives two tag views, each inflated from
        // item_feautre_one.
        tv_tag_text.removeAllViews();
        if (TextUtils.isEmpty(estate.getFeatureTag())) {
            tv_tag_text.setVisibility(View.GONE);
        } else {
            String featureTag = estate.getFeatureTag().trim();
            String[] split = featureTag.split(",");
            int length = split.length;
            for (int i = 0; i < length; i++) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_feautre_one, null);
                TextView situation = (TextView) inflate.findViewById(R.id.tv_situation);
                situation.setText(split[i]);
                tv_tag_text.addView(situation);
            }
        }
    }

    private void registerListener() {
        // The radio tag must parse as an integer, or parseInt throws. Tag 0 shows the first tab;
        // any other value shows the second and prepares its two long rows.
        rg_check.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) rg_check.findViewById(checkedId);
                switchid = (Integer.parseInt(rb.getTag().toString()));
                switch (switchid) {
                    case 0:
                        ll_one.setVisibility(View.VISIBLE);
                        ll_two.setVisibility(View.GONE);
                        break;
                    default:
                        ll_one.setVisibility(View.GONE);
                        ll_two.setVisibility(View.VISIBLE);
                        // Each long row gets up to ten lines, then a one-shot layout listener cuts
                        // it to three. The listener is removed first so the setText below does not
                        // run it again. Example: if the third line ends at offset 60, the first 57
                        // characters plus "..." remain and the more button appears.
                        tv_ysxk_content.setMaxLines(10);
                        tv_ysxk_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // 超过三行时截断并显示“更多”
                                tv_ysxk_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int lineCount = tv_ysxk_content.getLineCount();
                                if (lineCount > 3) {
                                    int offset = tv_ysxk_content.getLayout().getLineEnd(2);
                                    CharSequence subSequence = tv_ysxk_content.getText().subSequence(0, offset - 3);
                                    subSequence = subSequence + "...";
                                    tv_ysxk_content.setText(subSequence);

                                    tv_ysxk_more.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        tv_ksldh_content.setMaxLines(10);
                        tv_ksldh_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // 超过三行时截断并显示“更多”
                                tv_ksldh_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int lineCount = tv_ksldh_content.getLineCount();
                                if (lineCount > 3) {
                                    int offset = tv_ksldh_content.getLayout().getLineEnd(2);
                                    CharSequence subSequence = tv_ksldh_content.getText().subSequence(0, offset - 3);
                                    subSequence = subSequence + "...";
                                    tv_ksldh_content.setText(subSequence);

                                    tv_ksldh_more.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        break;
                }
            }
        });
        ((RadioButton) rg_check.findViewById(R.id.rb_sys_msg)).setChecked(true);
        // Each clickable view routes to onClick below; the share button is left out because
        // refreshUserInfo attaches it only when sharing is allowed.
        rl_all_layout.setOnClickListener(this);
        ll_commission_rules.setOnClickListener(this);
        rl_tejiafang_more.setOnClickListener(this);
        lv_tejiafang.setOnItemClickListener(this);
        mian_customer_list.setOnClickListener(this);
        tv_top_button.setOnClickListener(this);
        ll_zxdt_rules.setOnClickListener(this);
        center_locationactivity_btn.setOnClickListener(this);
        rl_address_layout.setOnClickListener(this);
        bottombutton.setOnClickListener(this);
        tv_guide1.setOnClickListener(this);
        tv_guide2.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        sv.setOnScrollListener(this);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        tv_check_data.setOnClickListener(this);
        tv_ysxk_more.setOnClickListener(this);
        tv_ksldh_more.setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(BuildingDetailNewActivity.this, CheepHouseDetailActivity.class);
        intent.putExtra("HouseList", (ArrayList<HouseList>) (mBulidingInfo.getHouseList()));
        intent.putExtra("position", position);
        intent.putExtra("type", "0");
        startActivityForAnima(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all_layout:
                initDiscountRecongnizePop();
                break;
            case R.id.rl_tejiafang_more:
                // flag_cheep flips on each tap; true collapses the list and false expands it.
                flag_cheep = !flag_cheep;
                showAllCheep(flag_cheep);
                break;
            case R.id.rl_tese_more:
                flag_build = !flag_build;
                showAllBuildMessage(flag_build);
                break;
            case R.id.mian_customer_list:
                jumoToAllHouseShape();
                break;
            case R.id.ll_commission_rules:
                initCommssionPop();
                break;
            case R.id.center_locationactivity_btn:
            case R.id.rl_address_layout:
                jumpToMap();
                break;
            case R.id.ll_zxdt_rules:
                jumpToDynamic();
                break;
            case R.id.bottombutton:// 联系案场
                // Ignored until getDate has completed once, since the dialog reads the contact
                // list from mBulidingInfo.
                if (flag_success) {
                    initCaseTelPopu();
                }
                break;
            case R.id.tv_guide1:
                // Storing the flag keeps the first guide from showing again; the load that
                // onCreate skipped while guides were up starts here.
                SharePreferenceUtil.COMMON.setBoolean("meselfFirst_building",
                        true);
                iv_guide1.setVisibility(View.GONE);
                getDate();
                break;
            case R.id.tv_guide2:
                // Dismissing the second guide leads straight to the first, which must also be
                // tapped before data loads.
                SharePreferenceUtil.COMMON.setBoolean("meselfFirst_building1",
                        true);
                iv_guide2.setVisibility(View.GONE);
                iv_guide1.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_refresh:
                getDate();
                break;
            case R.id.back:
                backMethod();
                break;
            case R.id.save:
                initPopupWindow_Bottom();
                break;
            case R.id.share:
                processShare();
                break;
            case R.id.tv_check_data:
                jumpToData();
                break;
            case R.id.tv_top_button:
                // Hidden right away instead of waiting for onScroll to hide it.
                sv.smoothScrollTo(0, 0);
                tv_top_button.setVisibility(View.GONE);
                break;
            case R.id.tv_ysxk_more: // 预售许可证更多
                // The detail screen receives the full license text from the model, not the
                // three-line cut shown on this page.
                Intent yushou = new Intent(this, BuildingDetailInfoMoreActivity.class);
                yushou.putExtra("title", "预售许可证");
                yushou.putExtra("info", mBulidingInfo.getEstate().getLicense());
                startActivityForAnima(yushou);
                break;
            case R.id.tv_ksldh_more:
                Intent kel = new Intent(this, BuildingDetailInfoMoreActivity.class);
                kel.putExtra("title", "可售楼栋号");
                kel.putExtra("info", mBulidingInfo.getEstate().getSignBuildingNumber());
                startActivityForAnima(kel);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到数据页面
     */
    private void jumpToData() {
        // Passes only the project name, read from mBulidingInfo, so it relies on a completed load.
        Intent intent = new Intent();
        intent.putExtra("name", mBulidingInfo.getEstate().getName());
        intent.setClass(this, DataActivity.class);
        startActivityForAnima(intent);
    }

    /**
     * 由后退键触发
     */
    private void backMethod() {
        // If the scroll view's flag_back is set, the back action calls its close instead of
        // leaving; otherwise the activity finishes with a slide-right transition.
        if (!sv.flag_back) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {// 查看大图，要消失
            sv.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through backMethod; super.onKeyDown is not called, and false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backMethod();
        }
        return false;
    }

    // 保存图片弹出框
    private void initPopupWindow_Bottom() {
        // The dialog is placed at x 0 and at the second value from Utils.getDeviceWH, then
        // stretched to full width with content height; requestWindowFeature must come before
        // setContentView.
        BottomDialog bottomDialog = new BottomDialog(BuildingDetailNewActivity.this, R.style.MessageDialog, this);
        bottomDialog.setCallBack(this);
        Window win = bottomDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int[] wh = Utils.getDeviceWH(BuildingDetailNewActivity.this);
        params.x = 0;
        params.y = wh[1];
        win.setAttributes(params);
        pop_window_share_view = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_bottom_share_img, null);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 消除自带标题栏
        bottomDialog.setContentView(pop_window_share_view);
        bottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.setCallBack(this);
        bottomDialog.show();
    }

    public void downloadImage(String imageURL) {
        try {
            // The outer try only covers starting the load; the listener methods run later and
            // catch their own IOException.
            imageLoader.loadImage(imageURL, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            toast("下载失败");
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            try {
                                String fileName;

                                // The file name is the part of the URL's path and query after the
                                // last slash, keeping that slash, e.g. "/pic.jpg" from
                                // ".../a/pic.jpg"; a path with no slash uses the current time plus
                                // ".jpg".
                                URL url1 = new URL(imageURL);

                                String str = url1.getFile();

                                if (str.indexOf("/") != -1) {

                                    fileName = str
                                            .substring(str.lastIndexOf("/"),
                                                    str.length());

                                } else {

                                    fileName = "" + System.currentTimeMillis()
                                            + ".jpg";

                                }
                                // Saved under a fixed folder on external storage, created if
                                // missing, as a JPEG at quality 100; the finally block closes the
                                // stream even if compressing fails.
                                final String saveFilePaths = Environment
                                        .getExternalStorageDirectory()
                                        .getPath()
                                        + "/DemoApp/download/";
                                File file = new File(saveFilePaths);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                file = new File(file, fileName);
                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                    loadedImage.compress(Bitmap.CompressFormat.JPEG,
                                            100, fos);
                                } finally {
                                    fos.close();
                                }
                                // The broadcast asks the media scanner to index the new file so it
                                // appears in media listings.
                                sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.parse("file://" + file.getPath())));
                                toast("保存成功");
                            } catch (IOException e) {

                                e.printStackTrace();
                                toast("下载失败");

                            }
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setShareInfo(BuildingInfoModelsData bulidingInfo,
                              String phoneNum) {

        // The share URL is the model's share URL with the phone number appended directly; the
        // agency name comes from the stored user preferences and may be null.
        mShareInfo = new ShareInfo();
        mShareInfo.setMinPrice(bulidingInfo.getMinPrice());
        mShareInfo.setTitle(bulidingInfo.getEstate().getName());
        mShareInfo.setHousePrice(bulidingInfo.getEstate().getPrice());
        mShareInfo.setContent(bulidingInfo.getEstate().getEstateSell());
        mShareInfo.setImg(bulidingInfo.getEstate().getPathUrl());
        mShareInfo.setShareUrl(bulidingInfo.getShareUrl() + phoneNum);
        mShareInfo.setEstateSell(bulidingInfo.getEstate().getEstateSell());
        mShareInfo.setPlate(bulidingInfo.getEstate().getPlate());
        mShareInfo.setDistrict(bulidingInfo.getEstate().getDistrict());
        mShareInfo.setAcreageType(bulidingInfo.getSaleAreaSegment());
        mShareInfo.setBedroomSegment(bulidingInfo.getBedroomSegment());
        mShareInfo.setAgencyName(SharePreferenceUtil.USER.getString(
                "userName", null));
        mShareInfo.setMobile(phoneNum);

    }

    private void processShare() {
        // Sharing needs a phone number first: the input dialog checks it with
        // StringUtil.isMobileNO, and only a valid number builds the share info and opens the share
        // dialog; otherwise a toast shows and the input dialog stays open.
        final CustomerDialog c = new CustomerDialog(BuildingDetailNewActivity.this, R.layout.dialog_input_phone);
        c.setOnCustomerViewCreated(new CustomerDialog.CustomerViewInterface() {
            @Override
            public void getCustomerView(Window win, final AlertDialog dlg) {
                EditText et_input_phone = (EditText) win.findViewById(R.id.et_input_phone);
                Button btn_ok = (Button) win.findViewById(R.id.btn_ok);
                Button btn_chencked_cancel = (Button) win.findViewById(R.id.btn_chencked_cancel);
                View.OnClickListener dialog_click = new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_chencked_cancel:
                                c.dismissDlg();
                                break;
                            case R.id.btn_ok:
                                String str = et_input_phone.getText().toString();
                                if (StringUtil.isMobileNO(str)) {
                                    // setShareInfo must run first because initPopupWindow_Share
                                    // hands mShareInfo to the dialog's constructor.
                                    setShareInfo(mBulidingInfo, str);
                                    initPopupWindow_Share(str);
                                    c.dismissDlg();
                                } else {
                                    toast("手机号输入有误");
                                }

                                break;
                        }
                    }
                };
                btn_ok.setOnClickListener(dialog_click);
                btn_chencked_cancel.setOnClickListener(dialog_click);
            }
        });
        c.showDlg();
    }

    private void initPopupWindow_Share(final String phone) {
        // estateId, shareType, fromAPPShare and shareRange go to the dialog as they stand when it
        // opens; shareRange is null if refreshUserInfo has not succeeded.
        NewShareDialog newShareDialog = new NewShareDialog(this, mShareInfo, BuildingDetailNewActivity.this, false, estateId, shareType, fromAPPShare, shareRange);
        Window win = newShareDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int[] wh = Utils.getDeviceWH(BuildingDetailNewActivity.this);
        params.x = 0;
        params.y = wh[1];
        win.setAttributes(params);
        pop_window_share_view = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.pop_window_news_share_action, null);
        newShareDialog.setContentView(pop_window_share_view);
        newShareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        newShareDialog.setCancelable(true);
        newShareDialog.setCanceledOnTouchOutside(true);
        newShareDialog.show();
    }

    private void initCaseTelPopu() {// 联系案场记录查看
        // A null or empty contact list only shows a toast; the shrink animation and dialog start
        // only when there is someone to call.
        if (mBulidingInfo.getCaseTelList() == null || mBulidingInfo.getCaseTelList().size() <= 0) {
            toast("暂无可联系的驻场人员");
        } else {
            initShowAnim();
            mCaseTelListDialog = new CaseTelListDialog(mContext, mBulidingInfo.getCaseTelList());
            WindowManager.LayoutParams params = mCaseTelListDialog.getWindow().getAttributes();
            int[] wh = Utils.getDeviceWH(BuildingDetailNewActivity.this);
            params.x = 0;
            params.y = wh[1];
            params.alpha = 1.0f; //设置透明度
            params.dimAmount = 1.0f;
            // Shares the lazily inflated content view with the other two dialogs.
            if (pop_window_discount_view == null) {// 防止重复创建对象
                pop_window_discount_view = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.activity_info_pop, null);
            }

            mCaseTelListDialog.setContentView(pop_window_discount_view);
            mCaseTelListDialog.setCancelable(true);
            mCaseTelListDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mCaseTelListDialog.setCanceledOnTouchOutside(true);
            mCaseTelListDialog.show();
            // The dismiss listener is this activity, so closing the dialog in any way runs
            // initHiddenAnim.
            mCaseTelListDialog.setOnDismissListener(this);
            mCaseTelListDialog.mCaseTelListAdapter.setClickListener(new CaseTelListAdapter.ClickListener() {
                @Override
                public void onClickde(final int position) {
                    initHiddenAnim();
                    mCaseTelListDialog.dismiss();
                    // The call waits 350 ms, the length of the restore animation, then dials the
                    // number at the tapped position with ACTION_CALL, which Android allows only
                    // with the call-phone permission.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String caseTel = ((CaseTelList) mBulidingInfo.getCaseTelList().get(position)).getCaseTel();
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + caseTel));
                            mContext.startActivity(intent);
                        }
                    }, 350);
                }
            });
        }

    }

    private void jumpToMap() {
        // Returns early before any load; otherwise sends the project's coordinates, address and
        // name to the map screen.
        if (mBulidingInfo == null) return;
        Intent intent = new Intent();
        intent.putExtra("saleLatitude", mBulidingInfo.getEstate().getLatitude());
        intent.putExtra("saleLongitude", mBulidingInfo.getEstate().getLongitude());
        intent.putExtra("saleLocation", mBulidingInfo.getEstate().getAddress());
        intent.putExtra("name", mBulidingInfo.getEstate().getName());
        intent.setClass(this, HouseLocationActivity.class);
        startActivityForAnima(intent);
    }

    /**
     * 跳转到楼盘动态列表，并清除未读数
     */
    private void jumpToDynamic() {
        // Opening the list marks this user's messages for this estate as seen and stores 0 as the
        // unread count. showNews then keeps the badge hidden on later loads.
        SharePreferenceUtil.COMMON.setBoolean(userId + estateId, true);
        Intent intent = new Intent();
        buildingDynamicNum = SharePreferenceUtil.COMMON.getInt(
                estateId, 0);
        intent.putExtra("type", 0);
        SharePreferenceUtil.COMMON.setInt(estateId, 0);
        zxdt_unread_num.setVisibility(View.GONE);
        // The cast needs the list to be an ArrayList at runtime; the whole model is also sent so
        // the list screen has the project data.
        intent.putExtra("dynamicList", (ArrayList<EstateDynamicMsgList>) (mBulidingInfo.getEstateDynamicMsgList()));
        intent.putExtra("mBulidingInfo", mBulidingInfo);
        intent.setClass(this, BuildingDynamicListActivity.class);
        startActivityForAnima(intent);
    }

    private void showAllBuildMessage(boolean flag) {
        if (flag) {
            // Expanding animates each section's height from its collapsed to its full value over
            // 300 ms. For the section on the visible tab each frame relayouts and scrolls to the
            // start offset plus the height gained, e.g. start 400, collapsed 300, full 900 gives
            // 1000.
            final int oldYs = sv.getScrollY();
            final ValueAnimator oneAnimator = ValueAnimator.ofFloat(hideHeight, showHeight);
            oneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) (float) animation.getAnimatedValue();
                    ll_one.getLayoutParams().height = currentValue;
                    if (switchid == 0) {
                        ll_one.requestLayout();
                        ll_one.post(new Runnable() {
                            @Override
                            public void run() {
                                sv.scrollTo(0, oldYs + showHeight - hideHeight);
                            }
                        });
                    }
                }
            });
            oneAnimator.setDuration(300);
            oneAnimator.start();

            final ValueAnimator twoAnimator = ValueAnimator.ofFloat(ll_two_hideHeight, ll_two_showHeight);
            twoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) (float) animation.getAnimatedValue();
                    ll_two.getLayoutParams().height = currentValue;
                    if (switchid == 1) {
                        ll_two.requestLayout();
                        ll_two.post(new Runnable() {
                            @Override
                            public void run() {
                                sv.scrollTo(0, oldYs + ll_two_showHeight - ll_two_hideHeight);
                            }
                        });
                    }
                }
            });
            twoAnimator.setDuration(300);
            twoAnimator.start();
            // The label and arrow switch between "收起" and "全部" to show the next action.
            more.setText("收起");
            iv_more_build.setImageDrawable(getResources().getDrawable(R.drawable.arrows_up));
        } else {
            // Collapsing animates both sections back to their collapsed heights and relayouts
            // every frame, with no scroll correction.
            ValueAnimator oneAnimator = ValueAnimator.ofFloat(showHeight, hideHeight);
            oneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) (float) animation.getAnimatedValue();
                    ll_one.getLayoutParams().height = currentValue;
                    ll_one.requestLayout();
                }
            });
            oneAnimator.setDuration(300);
            oneAnimator.start();
            ValueAnimator twoAnimator = ValueAnimator.ofFloat(ll_two_showHeight, ll_two_hideHeight);
            twoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) (float) animation.getAnimatedValue();
                    ll_two.getLayoutParams().height = currentValue;
                    ll_two.requestLayout();
                }
            });
            twoAnimator.setDuration(300);
            twoAnimator.start();
            more.setText("全部");
            iv_more_build.setImageDrawable(getResources().getDrawable(R.drawable.arrows_down));
        }
    }

    private void jumoToAllHouseShape() {
        if (mBulidingInfo == null) return;
        // Does nothing before a load or when there are no house types; otherwise the whole model
        // goes as a serializable extra under "layouts".
        if (mBulidingInfo.getHouseTypeList() != null && mBulidingInfo.getHouseTypeList().size() > 0) {
            Intent intent = new Intent(mContext, AllHouseShapeActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("layouts", mBulidingInfo);// 传递值
            intent.putExtras(mBundle);
            startActivityForAnima(intent);
        }
    }

    private void showAllCheep(boolean flag) {
        // true collapses: scrolls back to the offset saved when the list was expanded and shows
        // "更多". false saves the current offset, then expands and shows "收起". Both pass the new
        // flag to the adapter and refresh it.
        if (flag) {
            sv.scrollTo(0, oldY);
            tv_tejiafang_more.setText("更多");
            iv_tejiafang_more.setImageDrawable(getResources().getDrawable(R.drawable.arrows_down));
            cheepHouseAdapter.setFlag(flag);
            cheepHouseAdapter.notifyDataSetChanged();
        } else {
            oldY = sv.getScrollY();
            tv_tejiafang_more.setText("收起");
            iv_tejiafang_more.setImageDrawable(getResources().getDrawable(R.drawable.arrows_up));
            cheepHouseAdapter.setFlag(flag);
            cheepHouseAdapter.notifyDataSetChanged();
        }
    }

    private void initDiscountRecongnizePop() {
        // Same pattern as the other two dialogs: shrink the page, place the dialog at the bottom
        // at full width, attach the shared content view, and restore the page in onDismiss.
        initShowAnim();
        DiscountRecongnizeDialog recongnizeDialog = new DiscountRecongnizeDialog(this, mBulidingInfo);
        Window win = recongnizeDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int[] wh = Utils.getDeviceWH(BuildingDetailNewActivity.this);
        params.x = 0;
        params.y = wh[1];
        params.alpha = 1.0f; //设置透明度
        params.dimAmount = 1.0f;
        win.setAttributes(params);
        if (pop_window_discount_view == null) {// 防止重复创建对象
            pop_window_discount_view = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.activity_info_pop, null);
        }
        recongnizeDialog.setContentView(pop_window_discount_view);
        recongnizeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        recongnizeDialog.setCancelable(true);
        recongnizeDialog.setCanceledOnTouchOutside(true);
        recongnizeDialog.show();
        recongnizeDialog.setOnDismissListener(this);
    }


    private void initCommssionPop() {
        // Follows the discount dialog's pattern with the commission rules dialog; the shared view
        // is inflated from commssion_ruels_pop only when it is still null.
        initShowAnim();
        CommssionRuelsDialog dialog = new CommssionRuelsDialog(this, mBulidingInfo);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int[] wh = Utils.getDeviceWH(BuildingDetailNewActivity.this);
        params.x = 0;
        params.y = wh[1];
        win.setAttributes(params);
        if (pop_window_discount_view == null) {// 防止重复创建对象
            pop_window_discount_view = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.commssion_ruels_pop, null);
        }
        dialog.setContentView(pop_window_discount_view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnDismissListener(this);
    }

    private void getSomeHeight() {
        ll_one.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hideHeight = ll_building_specail_top.getHeight();
                hideHeight = hideHeight + dip2px(context, 10);// 收起时的高度加上10dp间距
                ll_one.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sv.setVisibility(View.GONE);
            }
        });
        ll_two.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_two.setVisibility(View.VISIBLE);
                ll_two.requestLayout();
                ll_two.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_two_showHeight = ll_two.getHeight();
                        ll_two.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
                ll_two_hideHeight = ll_building_specail_top.getHeight();
                ll_two_hideHeight = ll_two_hideHeight + dip2px(context, 10);
                ll_two.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sv.setVisibility(View.GONE);
            }
        });
    }

    private void getSomeShowHeight() {
        ll_one.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showHeight = ll_one.getHeight();
                if (showHeight == 0) {// 第一部分没有内容，切换到第二部分
                    ll_one.setVisibility(View.GONE);
                    ll_two.setVisibility(View.VISIBLE);
                    flag_ll_one = true;
                    rb_sys_msg.setVisibility(View.GONE);
                    ((RadioButton) rg_check.findViewById(R.id.rb_sys_notice)).setChecked(false);
                    fragShowOne = true;
                } else if (showHeight < hideHeight) {// 内容不足收起高度，无需展开
                    flag_ll_one = true;
                    if (showHeight < hideHeight) {
                        hideHeight = showHeight;
                    }
                } else {// 内容超过收起高度，显示“全部”
                    flag_ll_one = false;
                    rl_loupan_more.setVisibility(View.VISIBLE);
                }
                if (flag_ll_one) {
                    rl_loupan_more.setVisibility(View.GONE);
                }
                ll_one.getLayoutParams().height = hideHeight;
                ll_one.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        ll_two.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_two.setVisibility(View.VISIBLE);
                ll_two.requestLayout();
                ll_two.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_two_showHeight = ll_two.getHeight();
                        if (ll_two_showHeight < ll_two_hideHeight) {
                            flag_ll_two = true;
                            ll_two_hideHeight = ll_two_showHeight;
                        }
                        if (!fragShowOne) {
                            ll_two.setVisibility(View.GONE);
                        } else {
                            ll_two.setVisibility(View.VISIBLE);
                        }
                        ll_two.getLayoutParams().height = ll_two_hideHeight;
                        ll_two.requestLayout();
                        ll_two.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
                ll_two.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }


    @Override
    public void onScroll(int scrollY) {
        // The back-to-top button appears once the page has scrolled more than 100 px.
        if (scrollY > 100) {
            tv_top_button.setVisibility(View.VISIBLE);
        } else {
            tv_top_button.setVisibility(View.GONE);
        }
        // The header fades in over the first 200 px: alpha is 255 × scrollY / 200, e.g. 100 gives
        // 127, and the project name appears as soon as scrolling starts. At the top the original
        // drawable returns and the name is cleared.
        if (scrollY <= 0) {   //处于顶端
            ll_header.setBackgroundResource(R.drawable.title_bg);
            tv_build_top_name.setText("");
        } else if ((scrollY > 0) && (scrollY <= 200)) { //处于中间位置
            float scale = (float) scrollY / 200;
            float alpha = (255 * scale);
            ll_header.setBackgroundColor(Color.argb((int) alpha, 0x23, 0x69, 0xbd));
            tv_build_top_name.setText(mBulidingInfo.getEstate().getName());
        } else {    //超过200，标题栏完全不透明
            ll_header.setBackgroundColor(Color.argb(255, 0x23, 0x69, 0xbd));
            tv_build_top_name.setText(mBulidingInfo.getEstate().getName());
        }

    }

    /**
     * @param tv       可显示数据的view
     * @param str      本次需要显示的名字
     * @param getAlias 显示在内容前面的前缀
     */
    private void showViewOrNot(TextView tv, String str, String getAlias) {
        // Example: prefix "别名：" and alias "X" show "别名：X"; null or empty hides only the text view.
        if (TextUtils.isEmpty(str)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(getAlias + str);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param tv   可显示数据的view
     * @param list 本次获取的集合一定不能为null
     */
    private void showViewOrNot(TextView tv, List<DiscountListBean> list) {
        // The list must not be null; only its first element's name is shown.
        if (list.size() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(list.get(0).getName());
        }
    }

    /**
     * @param tv           可显示数据textview
     * @param linearLayout 内容为空时隐藏的布局
     * @param string       显示的字符
     */
    private void showViewOrNot(TextView tv, ViewGroup linearLayout, String string) {
        // Only the container is hidden for an empty value, so the text view keeps whatever text it
        // had before.
        if (StringUtil.isNullOrEmpty(string)) {//如果本次字段内容为空
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            tv.setText(string);
        }
    }

    /**
     * true is the collapsed state of the special-price list; each tap on its more button flips it.
     */
    private boolean flag_cheep = true;// 初始化特价房flag
    private boolean flag_build = false;// 楼盘信息是否展开
    /**
     * Boxed values read from shared preferences in onCreate; flag is the first guide's seen flag
     * and flag2 the second's.
     */
    private Boolean flag;// 控制楼盘引导页图样是否显示
    private Boolean flag2;// 控制楼盘引导页图样是否显示
    /**
     * Set from the stored user at the start of refreshUserInfo and used as part of the unread-seen
     * key in showNews.
     */
    private String userId;
    private Boolean flag_first_into;// 动态未读
    private int buildingDynamicNum;// 动态未读
    /**
     * Scroll offset saved when the special-price list expands and restored when it collapses.
     */
    private int oldY;
    /**
     * Collapsed and expanded heights of the first tab section, used by showAllBuildMessage as
     * animation ends; the ll_two height fields below play the same roles for the second tab.
     */
    private int hideHeight;
    private boolean flag_ll_one;
    private int showHeight;
    private int ll_two_hideHeight;
    private int ll_two_showHeight;
    private boolean flag_ll_two = false;
    private boolean fragShowOne = false;
    /**
     * Height of rl_all after its first layout; the dialog animations shift the page by a tenth of
     * it.
     */
    private int fHeight;
    private int screenWidth;
    private int screenHeight;
    /**
     * Computed in getScreen and passed to the scroll view with the screen size.
     */
    private int maxBothHeight;

    private HorizontalListViewAdapter hlva;
    HorizontalListView id_horizontalScrollView;
    private CheepHouseAdapter cheepHouseAdapter;
    // 数据是否可以查看的标志位
    private boolean flag_success = false;
    @ViewInject(R.id.lv_tejiafang)
    private ListViewForScrollView lv_tejiafang;
    @ViewInject(R.id.ll_tejiafang)
    private LinearLayout ll_tejiafang;
    @ViewInject(R.id.tv_tejiafang)
    private TextView tv_tejiafang;
    @ViewInject(R.id.ll_all_house)
    private LinearLayout ll_all_house;
    @ViewInject(R.id.ll_one)
    private LinearLayout ll_one;
    @ViewInject(R.id.ll_two)
    private LinearLayout ll_two;
    @ViewInject(R.id.ll_two_loupan)
    private LinearLayout ll_two_loupan;
    @ViewInject(R.id.tv_check_data)
    private TextView tv_check_data;
    @ViewInject(R.id.rb_sys_msg)
    public RadioButton rb_sys_msg;
    @ViewInject(R.id.back)
    public ImageView back;// 后退键
    @ViewInject(R.id.save)
    public ImageView save;// 保存图片
    @ViewInject(R.id.share)
    public ImageView share;// 分享
    @ViewInject(R.id.rg_check)
    private RadioGroup rg_check;

    /**
     * Created in onCreate, not injected, and added to rl_content there.
     */
    private MyTwoScrollView sv;

    @ViewInject(R.id.btn_refresh)
    private Button btn_refresh;
    @ViewInject(R.id.tv_guide1)
    private TextView tv_guide1;
    @ViewInject(R.id.tv_guide2)
    private TextView tv_guide2;
    @ViewInject(R.id.iv_guide1)
    private RelativeLayout iv_guide1;
    /**
     * No ViewInject annotation; initView is its only assignment.
     */
    private RelativeLayout iv_guide2;
    @ViewInject(R.id.layout_no_message_view)
    private RelativeLayout layout_no_message_view;
    @ViewInject(R.id.layout_no_wifi_refresh)
    private LinearLayout layout_no_wifi_refresh;
    /**
     * null until refreshUserInfo succeeds.
     */
    private String shareRange;

    @Override
    public void onBottonViewClick(int itemCode) {
        // The item code is ignored; any tap saves the image whose URL the scroll view holds, or
        // shows a toast when it has none.
        if (TextUtils.isEmpty(sv.url_image)) {
            toast("暂无图片");
        } else {
            downloadImage(sv.url_image);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Shared by every dialog that registers this activity, so each dismissal plays the restore
        // animation.
        initHiddenAnim();
    }

    public void refreshUserInfo() {
        // userId is read before the request starts, so the unread keys in showNews use the
        // user stored at that moment, not the refreshed one.
        userId = EnterpriceApp.getSelf().getUser_2().getId() + "";
        // Asks the server for the current user's info; on success the data is saved, the share
        // range is read back from the saved user, and the share button appears at the first
        // non-empty entry.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("messagegroup", "no_method");
        paramMap.put("messagename", "userinfo");
        NetManager.INSTANCES.doHttpPost(paramMap,
                new NetManager.NetRequestCallBack<>(
                        LoginResult.class,
                        new NetManager.NetResultCallBack<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult result) {
                                EnterpriceApp.getSelf().saveUserInfo(
                                        result.getData(), false);
                                String cshareRange = EnterpriceApp.getSelf().getUser_2().getUser().getAdditional().getShareRange();
                                BuildingDetailNewActivity.this.shareRange = cshareRange;
                                // String.split drops trailing empty strings, so ",," gives no
                                // entries and returns early, while "a,b" shows the button at the
                                // first entry; an empty value gives one empty entry and leaves the
                                // button hidden.
                                String[] listShareRang = shareRange.split(",");
                                if (listShareRang == null || listShareRang.length == 0) {
                                    return;
                                }
                                for (int i = 0; i < listShareRang.length; i++) {
                                    if (!listShareRang[i].equals("")) {
                                        share_flag = true;
                                        share.setVisibility(View.VISIBLE);//分享出现
                                        share.setOnClickListener(BuildingDetailNewActivity.this);//点击事件
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int status, String failStr) {
                                // Failure only shows a toast; the share button stays hidden.
                                toast("获取信息失败");
                            }
                        }, this, false, false));
    }

}
