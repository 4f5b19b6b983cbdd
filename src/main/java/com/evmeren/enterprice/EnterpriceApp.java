/*
 * Application subclass that holds app-wide state and does one-time library setup. The constructor
 * and onCreate both store the instance in a static field, so getSelf and getContext can reach it
 * from anywhere. onCreate then runs init, which prepares the shared toast first, then the map SDK,
 * HuanxinProxy, ShareSDK, the image loader, JPush and logging. The class also caches the logged-in
 * user and saves or clears user fields in preferences. It keeps a list of open activities that can
 * be finished together, and turns update results delivered through a Handler into a launch of
 * UpdateActivity.
 */
package com.evmeren.enterprice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.evmeren.enterprice.activity.UpdateActivity;
import com.evmeren.enterprice.bean.common.Update;
import com.evmeren.enterprice.bean.user.UserPersonInfo;
import com.evmeren.enterprice.collector_log.logcollector.LogCollector;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.constants.UpdateAPKConstants;
import com.evmeren.enterprice.db.DbOperator;
import com.evmeren.enterprice.manager.HuanxinProxy;
import com.evmeren.enterprice.manager.UpdateManager;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.view.BaseLayout;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * 描述：主要负责应用程序全局配置信息，例如获取上下文、初始化图片框架、异常错误日志
 */

public class EnterpriceApp extends MultiDexApplication implements CommonConstants, UpdateAPKConstants {

    public static final String RECEIVER_ACTION="message_detail_action";

    private UserPersonInfo user;
    /**
     * Set in the constructor, so it is non-null before onCreate runs; getSelf, getContext, init
     * and initImageLoader all read it.
     */
    private static EnterpriceApp mApp;
    /**
     * Tracked activities in push order, each held at most once; push and pull match entries by
     * reference, not equals.
     */
    private ArrayList<Activity> mActivitys = new ArrayList<Activity>();

    private DbOperator db;
    /**
     * When showUpdate is true, the handler opens the update screen even if the server version is
     * not newer. The handler sets it back to false after handling one response.
     */
    private boolean showUpdate = false, isHomeUpdate;
    private UpdateManager updateManager;
    private String startDate,endDate;
    private BaseLayout ll_view;
    public boolean downloading = false;

    public EnterpriceApp() {
        mApp = this;
    }
    
    public boolean isHomeUpdate() {
        return isHomeUpdate;
    }

    public void setHomeUpdate(boolean isHomeUpdate) {
        this.isHomeUpdate = isHomeUpdate;
    }

    public BaseLayout getLl_view() {
        return ll_view;
    }

    public void setLl_view(BaseLayout ll_view) {
        this.ll_view = ll_view;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Never returns null: an empty UserPersonInfo is created and cached on first access.
     * Named getUser_2 because Context already declares getUser() (returning a UserHandle).
     */
    public UserPersonInfo getUser_2(){
        if (user == null)
            user = new UserPersonInfo();
        return user;
    }

    public void setUser(UserPersonInfo user) {
        this.user = user;
    }

    /**
     * With istoken true, only the token is stored and the cached user is left unchanged. Otherwise
     * the profile fields from user.getUser() are stored, the area name goes to the COMMON
     * preferences, and the object becomes the cached user. That branch needs getUser() and its
     * getOrg() to be non-null.
     */
    public void saveUserInfo(UserPersonInfo user,boolean istoken){
        if (istoken){
            SharePreferenceUtil.USER.setString("token", user.getToken());
        }else {
            SharePreferenceUtil.USER.setString("userName", user.getUser().getNickname());
            SharePreferenceUtil.USER.setString("userMobile",user.getUser().getMobile());
            SharePreferenceUtil.USER.setString("userHeaderPic", user.getUser().getHeadPic());
            SharePreferenceUtil.USER.setInt("sex", user.getUser().getGender());
            SharePreferenceUtil.USER.setInt("user_id", user.getUser().getId());
            SharePreferenceUtil.COMMON.setString("address",user.getUser().getOrg().getAreaName());
            setUser(user);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned again here; init and initJPush reach the app through mApp and getSelf().
        mApp = this;
        init();
    }

    private void initJPush(){
        // Debug output is on exactly when Apn.isOnline is false.
        JPushInterface.setDebugMode(!Apn.isOnline);//开启调试模式
        JPushInterface.init(this);
        // Push is stopped right after init, so the push service is not running when startup ends.
        JPushInterface.stopPush(getSelf());//先关闭极光推送
    }

    public void processLog(){
        // Every LogUtils level follows the same rule: enabled only when Apn.isOnline is false.
        LogUtils.allowD = !Apn.isOnline;
        LogUtils.allowE = !Apn.isOnline;
        LogUtils.allowI = !Apn.isOnline;
        LogUtils.allowV = !Apn.isOnline;
        LogUtils.allowW = !Apn.isOnline;
        LogUtils.allowWtf = !Apn.isOnline;
    }

    public void setShowUpdate(boolean isshow) {
        showUpdate = isshow;
    }

    /**
     * Created while the application is constructed on the main thread, so handleMessage runs
     * there. It expects an Update in msg.obj and an update flag in arg1, and it is handed to the
     * UpdateManager built in getUpdateManager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Update update = (Update) msg.obj;
            //服务器版本信息主线

            if (update.getData().getAndroid().isFlag()) {
                // A set flag on the Android entry ends handling: nothing is shown and showUpdate
                // keeps its value.
                return;
            }

            // Opens the update screen when the server version code is newer, or when showUpdate
            // was set. Example: server 12 and installed 10 opens it; server 10 and installed 10
            // opens it only if showUpdate is true.
            if (update.getData().getAndroid().getVcode() > Apn.versionCode || (update.getData().getAndroid().getVcode() <= Apn.versionCode && showUpdate)) {
                // Reset first so a requested check opens the screen only once.
                showUpdate = false;
                String updateClient = update.getData().getAndroid().getUrl();

                Intent intent = new Intent(getApplicationContext(), UpdateActivity.class);

                intent.putExtra("force_update", update.getData().getAndroid().isForce());
                intent.putExtra("update_describe", update.getData().getAndroid().getUpgradeText());

                intent.putExtra("update_url", updateClient); // update.data.url
                // The file name is the last path segment of the URL, then an underscore, then
                // Apn.getVersion(). For a URL ending in /app.apk and version 1.2 this gives
                // app.apk_1.2.
                intent.putExtra("app_name", updateClient.subSequence(updateClient.lastIndexOf("/") + 1, updateClient.length())+"_" + Apn.getVersion());// update.data.url

                intent.putExtra("app_version", update.getData().getAndroid().getVersion());
                intent.putExtra("app_version_code", update.getData().getAndroid().getVcode());

                intent.putExtra("updateFlag", msg.arg1);
                // NEW_TASK is required because the start comes from the application context, not
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }else if (update.getData().getAndroid().getVcode() <= Apn.versionCode && showUpdate)
            {showUpdate = false;}
        }

    };

    private void init(){
        // Must run first: every toastMgr.display call uses the views and Toast created in this
        // init.
        getBuilder().init(mApp);
            /*百度地图*/
        SDKInitializer.initialize(this);
        /*环信*/
        HuanxinProxy.getInstance().init(mApp,true);
        /*分享*/
        ShareSDK.initSDK(this);
        /*初始化图片加载器*/
        initImageLoader();
        /*极光推送*/
        initJPush();
        /*初始化日志设置*/
        processLog();
        LogCollector.setDebugMode(!Apn.isOnline);
        LogCollector.init(getApplicationContext(), "http://ms.example/api/exception/addException", null);
    }

    /*app的升级管理*/
    public UpdateManager getUpdateManager(){
        // Created on first request and given this app's handler; later calls return the same
        // instance.
        if (updateManager == null)
            updateManager = new UpdateManager(handler);
        return updateManager;
    }

    /**
     * @return 应用程序实例
     */
    public static EnterpriceApp getSelf(){
        return mApp;
    }

    /**
     * @return 系统上下文(Application Context)
     */
    public static Context getContext(){
        return mApp.getApplicationContext();
    }

    /*
     程序中Activity堆栈
 */
    public void push(Activity act){
        // An activity that is already tracked is not added a second time.
        for(int i=0; i<mActivitys.size(); i++){
            if(mActivitys.get(i)==act) return;
        }
        mActivitys.add(act);
    }

    /**
     * Removes only the first reference match; an activity that is not tracked is ignored.
     */
    public void pull(Activity act){
        for(int i=0; i<mActivitys.size(); i++){
            if(mActivitys.get(i)==act){
                mActivitys.remove(i);
                return;
            }
        }
    }

    /*
    开启一个公共的Toast
     */
    public toastMgr getBuilder(){
        return toastMgr.builder;
    }

    /**
     * Single-constant enum used as one shared toast. Its fields stay null until init runs, so any
     * display call before then would fail.
     */
    public enum toastMgr {
        builder;
        private TextView tv;
        private Toast toast;
        private View v;

        private void init(Context context){
            v = LayoutInflater.from(context).inflate(R.layout.toast, null);
            tv = (TextView)v.findViewById(R.id.tv_toast);
            // One Toast is reused for every message, so a new display changes the text and
            // duration of the same toast.
            toast = new Toast(context);
            toast.setView(v);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        public void display(CharSequence text, int time){
            // Empty text shows nothing.
            if(text.length()==0) return;
            tv.setText(text);
            toast.setDuration(time);
            toast.show();
        }

        public void display(int resId, int time){
            // Resource id 0 is treated as no message.
            if(resId==0) return;
            tv.setText(resId);
            toast.setDuration(time);
            toast.show();
        }

        /**
         * The no-argument overload hides the current toast instead of showing one.
         */
        public void display(){
            toast.cancel();
        }

        public Toast getToast(){
            return toast;
        }
    }

    /**
     * Synchronized so the null check and the assignment happen together when threads call this
     * concurrently.
     */
    public synchronized DbOperator getDb(){

        if(db==null) db = DbOperator.getInstance(this);

        return db;
    }

    private void initImageLoader() {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(mApp);
        ImageLoader.getInstance().init(config);
    }

    /**
     * 得到设备的存储路径
     */
    public String getMobilePath() {

        // Falls back to a path under /data/data plus the package name when external storage is not
        // mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return Environment.getExternalStorageDirectory().toString();
        else
            return "/data/data/" + mApp.getPackageName();
    }

    /*
   * 描述：清除用户信息
   * */
    public void clearUserInfo() {
        // The token is set to "no_login" rather than deleted. userMobile and the COMMON address
        // that saveUserInfo stores are not touched here.
        SharePreferenceUtil.USER.setString("token", "no_login");
        SharePreferenceUtil.USER.deleteString("userName");
        SharePreferenceUtil.USER.deleteString("userHeaderPic");
        SharePreferenceUtil.USER.deleteString("sex");
        SharePreferenceUtil.USER.deleteString("user_id");
        SharePreferenceUtil.USER.deleteString("jpush_alias");
        // The next getUser_2 call then creates a fresh, empty UserPersonInfo.
        user = null;

    }

    /**
     * Finishes each non-null tracked activity; the list itself is not emptied here.
     */
    public void clearAllActivity() {
        for (Activity avtivity : mActivitys) {
            if (avtivity!= null){
                avtivity.finish();
            }
        }
    }
}
