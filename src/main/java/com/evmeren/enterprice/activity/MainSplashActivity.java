/*
 * Fades the splash logo in over three seconds, then sends the user to the intro, main or login
 * screen. When the fade ends, the animation listener may install a launcher shortcut and then
 * posts a message to the handler. The handler moves on only when both its animation and database
 * flags are set. On a first launch it opens the intro screen. Otherwise a stored token leads to a
 * user-info request that decides between the main screen and `getSingleLogin`, and a missing token
 * opens login.
 */
package com.evmeren.enterprice.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.Apn;
import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.user.LoginResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 第一次开启应用的应用加载动画界面
 */
public class MainSplashActivity extends BaseActivity {

    public static final int INITDB_END_MSG = 2;
    @ViewInject(R.id.iv_logo)
    private ImageView iv_logo;

    @ViewInject(R.id.tv_header_middle)
    private TextView tv_header_middle;

    private Animation animation;

    private String version = "";


    public static final int ANIMATION_END_MSG = 1;

    private boolean animEnd = false;
    /**
     * Starts as true, so the handler's gate in practice waits only for the animation-end message.
     */
    private boolean initDb = true;


    /**
     * Each message sets one flag and then re-checks the gate, so the two messages may arrive in
     * either order.
     */
    private Handler  handler  = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ANIMATION_END_MSG:
                    animEnd = true;

                    break;
                case INITDB_END_MSG:
                    initDb = true;
                    break;
            }
            if (animEnd && initDb) {
                // 第一次登陆进入引导界面，否则进入主功能界面
                if (SharePreferenceUtil.COMMON.getBoolean("firstEnter", true)) {
                    startActivityForAnima(new Intent(mContext, IntroductActivity.class));
                    // Cleared after the intro is started, so every later launch takes the token
                    // branch instead.
                    SharePreferenceUtil.COMMON.setBoolean("firstEnter", false);
                    finish();
                } else {
                    String mToken = SharePreferenceUtil.USER.getString("token", "no_login");
                    // "no_login" is the default returned when no token is stored; an empty token
                    // is also treated as logged out and goes to login.
                    if (!mToken.equals("no_login") && !TextUtils.isEmpty(mToken)) {
                        getAndSaveUserInfo();
                    } else {
                        startActivityForAnima(new Intent(mContext, LoginActivity.class));
                        finish();
                    }
                }
            }
        }

    };
    private static final int          MSG_SET_ALIAS   = 1001;
   private Animation.AnimationListener mAnimationListener           = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // `addShortCut` sets this preference, so the launcher providers are queried only until
            // a shortcut broadcast has been sent once.
            if (!SharePreferenceUtil.COMMON.getBoolean("has_shortcut", false)) {
                if (!IfaddShortCut())
                    addShortCut();
            }
            // The shortcut work runs first and the message is sent from a posted Runnable, so
            // navigation happens in a later handler pass after `onAnimationEnd` returns.
            handler.post(new Runnable() {
                public void run() {
                    handler.obtainMessage(ANIMATION_END_MSG).sendToTarget();
                }
            });
        }
    };


    /**
     * Back is consumed so the splash cannot be dismissed before it navigates away.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests "userinfo" from the server. On success it stores the returned data and opens
     * `MainActivity`; on failure it calls `getSingleLogin` and closes the splash. Either way the
     * splash finishes.
     */
    private void getAndSaveUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("messagegroup", "no_method");
        params.put("messagename", "userinfo");
        NetManager.INSTANCES.doHttpPost(params, new NetManager.NetRequestCallBack<LoginResult>(LoginResult.class, new NetManager.NetResultCallBack<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                EnterpriceApp.getSelf().saveUserInfo(result.getData(), false);
                jumpToInterface(MainActivity.class);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                getSingleLogin();
                MainSplashActivity.this.finish();
            }
        }, this,false,false));
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.splash);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        Apn.init();
        // `Build.VERSION.SDK` is a string, so it is parsed. Below API level 8, HTTP keep-alive is
        // turned off for the whole process.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            System.setProperty("http.keepAlive", "false");
        }

        // 加载动画
        animation = new AlphaAnimation(0.1f, 1.0f);
        // 3000 ms fade from 10% to full opacity; the listener attached next drives everything
        // after the splash.
        animation.setDuration(3000);
        animation.setAnimationListener(mAnimationListener);
        iv_logo.startAnimation(animation);

    }


    private void addShortCut() {
        Intent localIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        localIntent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name));
        // Asks the launcher not to add a second icon if one with this name already exists.
        localIntent.putExtra("duplicate", false);
        localIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource
                .fromContext(this, R.drawable.ic_launcher));
        // The shortcut relaunches this activity with MAIN and LAUNCHER, so it behaves like the
        // app's own launcher icon.
        Intent intent = new Intent(this, getClass());
        intent.setAction("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);


        localIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
        sendBroadcast(localIntent);
        // Marked as done right after the broadcast, without checking that the launcher accepted
        // it.
        SharePreferenceUtil.COMMON.setBoolean("has_shortcut", true);
    }

    // The shortcut counts as present only if both launcher providers list it
    private boolean IfaddShortCut() {
        // Stays false if the first query returns null or no rows; the second provider is queried
        // only when the first has a matching title.
        boolean result = false;
        final ContentResolver resolver = getContentResolver();
        final Uri launcherUri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
        final Cursor c = resolver.query(launcherUri, new String[]{"title", "iconResource"},
                "title=?", new String[]{getString(R.string.app_name)}, null);
        if (c != null && c.getCount() > 0) {
            final Uri launcher2Uri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
            final Cursor c2 = resolver.query(launcher2Uri, new String[]{"title", "iconResource"},
                    "title=?", new String[]{getString(R.string.app_name)}, null);
            if (c2 != null && c2.getCount() > 0) {
                result = true;
            }
            // The second cursor is closed whether or not it matched, and before the first cursor
            // is closed.
            if (c2 != null) {
                c2.close();
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

}
