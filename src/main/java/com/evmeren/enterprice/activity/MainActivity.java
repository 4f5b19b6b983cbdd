package com.evmeren.enterprice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.MessageUnReadModel;
import com.evmeren.enterprice.bean.user.UserPersonInfo;
import com.evmeren.enterprice.collector_log.logcollector.LogCollector;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.constants.NetConstants;
import com.evmeren.enterprice.constants.UpdateAPKConstants;
import com.evmeren.enterprice.fragment.HomeFragment;
import com.evmeren.enterprice.fragment.HouseFragment;
import com.evmeren.enterprice.fragment.MenuLeftFragment;
import com.evmeren.enterprice.fragment.MenuRightFragment;
import com.evmeren.enterprice.fragment.MySelfFragment;
import com.evmeren.enterprice.fragment.StatisticsFragment;
import com.evmeren.enterprice.jpush.ExampleUtil;
import com.evmeren.enterprice.manager.HuanxinProxy;
import com.evmeren.enterprice.manager.SystemBarTintManager;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.ControlScrollViewPager;
import com.evmeren.enterprice.view.NestRadioGroup;
import com.hyphenate.chat.EMMessage;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 主布局
 */
public class MainActivity extends SlidingFragmentActivity implements CommonConstants, UpdateAPKConstants, NetConstants {
    
    private static final int MSG_SET_ALIAS = 1001;

    public static int bottom_height;
    
    @ViewInject(R.id.rb_home)
    private RadioButton rb_home;
    @ViewInject(R.id.rb_house)
    private RadioButton rb_house;
    @ViewInject(R.id.rb_myself)
    private RadioButton rb_myself;
    
    @ViewInject(R.id.viewpager)
    private ControlScrollViewPager mViewPager;
    
    @ViewInject(R.id.radio_group)
    private NestRadioGroup   radioGroup;
    
    @ViewInject(R.id.main_bottem)
    private FrameLayout main_bottem;
    
    private MySelfFragment meselfFragment;
    private int switchid = 0;
    @ViewInject(R.id.fl_house_layout)
    private FrameLayout fl_house_layout;
    
    private List<Fragment> mFragments            = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;
    public FragmentManager                 fragmentManager;
    
    public static MainActivity getIntance() {
        return ma;
    }
    
    /**
     * 实例
     */
    public static MainActivity       ma;
    private UserPersonInfo            user;
    protected final String TAG = "app_zhanggui";
    public int unReadNum = 0;
    private int CHANGE_ROLE = 102;

    public ControlScrollViewPager getmViewPager() {
        return mViewPager;
    }

    public void setmViewPager(ControlScrollViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    protected SystemBarTintManager mTintManager;
    @ViewInject(R.id.iv_meself_state)
    private ImageView                 iv_meself_state;
    private SharePreferenceUtil       sp_home;
    private SharePreferenceUtil       meselfShare;

    private String userOneUrl = "http://cdn.estate.example/images/estate/2015/08/25/9407808c-d13a-4f1c-ae28-520ea5c5686e.jpg";
    private String userTwoUrl = "http://img1.gamersky.com/image2013/05/20130518u_6/gamersky_24small_48_20135181047D16.jpg";

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(!isExit){
                isExit = true;
                Utils.toast("再按一次退出程序");
                mHandler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }else{
                finish();
            }
            
        } 
        return false;
    }

    private boolean isExit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main, "统计", false);
        mFragments.clear();
        user = EnterpriceApp.getSelf().getUser_2();
        ma = this;
        ViewUtils.inject(this);
        getReadStateNum();
        initFragment();
        initMenu();
        initViewPager();
        registerListener();
        initJPush();
        initReceiver();
        initHuanXin();
        LogCollector.upload(true);
    }

    private void initReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hjh.sendnoorder");
        Utils.registerOwnReceiver(this, myReceiver, filter);
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            intent.getStringExtra("msg_id");
            LogUtil.v("butcher", "MySelfFragment-->onResume:" +type);
            getReadStateNum();
        }
    };

    /**
     * 环信登陆
     */
    private void initHuanXin() {
            HuanxinProxy.getInstance().setUserPhoto(userTwoUrl);
            String userName = StringUtil.isNullOrEmpty(EnterpriceApp.getSelf().getUser_2().getUser().getEasemobUsers().getUsername()) ? "key" : EnterpriceApp.getSelf().getUser_2().getUser().getEasemobUsers().getUsername();
            String passWord = StringUtil.isNullOrEmpty(EnterpriceApp.getSelf().getUser_2().getUser().getEasemobUsers().getPassword()) ? "key" : EnterpriceApp.getSelf().getUser_2().getUser().getEasemobUsers().getPassword();
            
            HuanxinProxy.getInstance().loginAccount(this, userName, passWord, new HuanxinProxy.LoginCallBack() {
                     @Override
                     public void onSuccess() {
                         HuanxinProxy.getInstance().registerMessageReceiver(MainActivity.this, new HuanxinProxy.MessageReceiverCallBack() {
                              @Override
                              public void onMessageReceiver(List<EMMessage> message) {
                                     LogUtils.v("收到消息"+message);
                                    Set<String> temp = new TreeSet<String>();
                                     for(int i=0;i<message.size();i++){
                                         String sendUser = message.get(i).getFrom();
                                         temp.add(sendUser);
                                     }
                                     for (String string : temp) {
                                         Intent intent = new Intent("message_detail_action");
                                         intent.putExtra("sendUser",string);
                                         sendBroadcast(intent);
                                     }

                                     showUnReadPoint();
                                 }
                             });
                        showUnReadPoint();
                    }

                     @Override
                     public void onError(String msg) {
                         super.onError(msg);
                     }
                 });
    }

    /**
     * 设置极光推送
     */
    private void initJPush() {
        Message msg = mHandler.obtainMessage();
        Bundle mBundle = new Bundle();
        mBundle.putString("alias", TAG_PUSH + EnterpriceApp.getSelf().getUser_2().getId());
        mBundle.putString("tags", TAG);
        msg.setData(mBundle);
        msg.what = MSG_SET_ALIAS;
        mHandler.sendMessage(msg);
        JPushInterface.resumePush(EnterpriceApp.getSelf());
    }

    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtil.d("JPush", "Set alias in handler.");
                    Bundle mBundle = msg.getData();
                    Set<String> tagSet = new HashSet<String>();
                    tagSet.add(mBundle.getString("tags"));
                    JPushInterface.setAliasAndTags(mContext, mBundle.getString("alias"), tagSet, mAliasCallback);
                    break;
                default:
                    LogUtil.d("JPush", "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogUtil.d("JPush", "Set tag and alias success-->alias:" + alias.toString());
                    SharePreferenceUtil.COMMON.setString("jpush_alias", "");
                    break;
                case 6002:
                    LogUtil.d("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (ExampleUtil.isConnected(mContext)) {
                        Message msg = mHandler.obtainMessage();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("alias", TAG_PUSH + EnterpriceApp.getSelf().getUser_2().getId());
                        mBundle.putString("tags", TAG);
                        msg.setData(mBundle);

                        msg.what = MSG_SET_ALIAS;
                        mHandler.sendMessageDelayed(msg, 1000 * 60);
                    } else {
                        LogUtil.d("JPush", "No network");
                    }
                    break;

                default:
                    LogUtil.d("JPush", "Failed with errorCode = " + code);
            }

        }

    };

    private void registerListener() {
        radioGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.rb_home) {                   
                    boolean isHelp = SharePreferenceUtil.COMMON.getBoolean("isHelp", false);
                    if(!isHelp){
                        Bundle b = new Bundle();
                        b.putInt("type", 7);
                        Intent intent = new Intent(MainActivity.this, com.evmeren.enterprice.activity.StatisitcsHelperActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//用于判断跳转到页面是否需要销毁重新创建
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }
                if (group.getCheckedRadioButtonId() == R.id.rb_myself) {                   
                    boolean isHelp = SharePreferenceUtil.COMMON.getBoolean("meselfFirst", false);
                    if(!isHelp){
                        Bundle b = new Bundle();
                        b.putInt("type", 8);
                        Intent intent = new Intent(MainActivity.this, com.evmeren.enterprice.activity.StatisitcsHelperActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//用于判断跳转到页面是否需要销毁重新创建
                        intent.putExtras(b);
                        startActivity(intent);
                        overridePendingTransition(0, 0);//用于判断是否需要跳转动画
                    }
                }
                
                RadioButton b = (RadioButton) radioGroup.findViewById(checkedId);
                switchid = Integer.parseInt(b.getTag().toString());
                mViewPager.setCurrentItem(switchid,false);
            }
        });
        RadioButton radio = (RadioButton) radioGroup.findViewById(R.id.rb_home);
        radio.setChecked(true);
    }

    private void initFragment() {
        Log.e("bhccc", "initFragment: "+(user != null && user.getRole() != null ? user.getRole().getType() : null));
        if (user != null && user.getRole() != null && !TextUtils.isEmpty(user.getRole().getType())) {
            Log.e("bhccc", "initFragment: "+2);
            Fragment firstFragment = new Fragment();
            if ("manager".equals(user.getRole().getType())) {
                fl_house_layout.setVisibility(View.VISIBLE);
                firstFragment = new HomeFragment();
            } else if("qk_manager".equals(user.getRole().getType())){
                fl_house_layout.setVisibility(View.GONE);
                firstFragment = new StatisticsFragment();
            } 
            HouseFragment houseFragment = new HouseFragment();
            meselfFragment = new MySelfFragment();
            mFragments.add(firstFragment);
            mFragments.add(houseFragment);
            mFragments.add(meselfFragment);
        }else{
            Log.e("bhccc", "initFragment: "+3);
            HouseFragment houseFragment = new HouseFragment();
            HomeFragment statiticsFragment = new HomeFragment();
            meselfFragment = new MySelfFragment();

            mFragments.add(statiticsFragment);
            mFragments.add(houseFragment);
            mFragments.add(meselfFragment);

        }
    }
    
    private void initViewPager() {
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }
            
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setNoScroll(true);
    }
    
    private void initMenu() {
        // sliding menu
        Fragment leftMenuFragment = new MenuLeftFragment();
        setBehindContentView(R.layout.left_menu_frame);
        getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, leftMenuFragment).commit();
        
        SlidingMenu sm = getSlidingMenu();
        sm.setMode(SlidingMenu.LEFT_RIGHT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setBehindScrollScale(1.0f);
        sm.setSecondaryShadowDrawable(R.drawable.shadow);
        // 设置右滑菜单
        sm.setSecondaryMenu(R.layout.right_menu_frame);
        Fragment rightMenuFragment = new MenuRightFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.right_menu_frame, rightMenuFragment).commit();
        
    }
    
    public void showLeftMenu(View v) {
        getSlidingMenu().showMenu();
    }
    
    public void showRightMenu(View v) {
        getSlidingMenu().showSecondaryMenu();
    }

    private void getReadStateNum(){
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("messagegroup", "sysmsg");
        postParams.put("messagename", "unReadCntByMsgType");
        postParams.put("msgType", "1,2,4");

        NetManager.INSTANCES.doHttpPost(postParams, new NetManager.NetRequestCallBack<MessageUnReadModel>(MessageUnReadModel.class, new NetManager.NetResultCallBack<MessageUnReadModel>() {
            @Override
            public void onSuccess(MessageUnReadModel result) {
                unReadNum = result.getData().getUnreadCnt();
                setMessageReadState(unReadNum);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        }, this, false,false));
    }

    public void setMessageReadState(int readState){
        if (readState > 0) {
            iv_meself_state.setVisibility(View.VISIBLE);
        } else {
            iv_meself_state.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    protected void onStart() {
      super.onStart();
      EnterpriceApp.getSelf().setShowUpdate(false);
      EnterpriceApp.getSelf().getUpdateManager().checkForUpDate(0, this);
    }
    
    @Override
    public void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
      showUnReadPoint();
    }
    
    @Override
    public void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK){
            return;
        }

        if(requestCode == CHANGE_ROLE){
            if ("manager".equals(user.getRole().getType())) {
                ((HomeFragment)mFragments.get(0)).setRoleChange();
                ((HouseFragment)mFragments.get(1)).setRoleChange();
            }else if("qk_manager".equals(user.getRole().getType())){
                ((StatisticsFragment)mFragments.get(0)).setRoleChange();
            }

        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ma == this) {
            ma = null;
        }
        unregisterReceiver(myReceiver);
        HuanxinProxy.getInstance().unRegisterMessageReceiver();
        HuanxinProxy.getInstance().logout();

    }

    private void showUnReadPoint(){
    }
}
