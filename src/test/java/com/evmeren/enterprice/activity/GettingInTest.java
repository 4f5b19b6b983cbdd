/*
 * Walks the ways into the app: splash, intro and login on a first start; a saved token leading
 * straight to MainActivity, whose tabs depend on the account's role; log-in checks and failures; a
 * password reset by SMS code; and the forced change of a flagged password. Results are read from
 * SharePreferenceUtil, from toasts and from the server's users array. Helpers type into fields by
 * id and tap by visible text. toastsFromNowOn hooks the app's single reused toast view, so one
 * test can see several toasts in order.
 */
package com.evmeren.enterprice.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.fragment.MenuLeftFragment;
import com.evmeren.enterprice.fragment.MenuRightFragment;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, retrieve a forgotten password, change the password; NetManager's answer rules behind them. */
public class GettingInTest extends AppTestBase {

    @Test
    public void firstStartShowsIntroThenLogin() {
        // setup() takes the splash through its lifecycle. On a first start it opens the intro and
        // stores firstEnter as false, which the read below (default true) tells apart.
        Robolectric.buildActivity(MainSplashActivity.class).setup();
        IntroductActivity intro = next(IntroductActivity.class);
        assertFalse(SharePreferenceUtil.COMMON.getBoolean("firstEnter", true));
        ViewPager pager = (ViewPager) intro.findViewById(R.id.vp_introduct);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager keeps only pages near the current one as children, so it must move to index 3
        // before pageImage can find the fourth page's image.
        pager.setCurrentItem(3);
        click(pageImage(pager, R.drawable.introduct_4));
        LoginActivity login = next(LoginActivity.class);
        assertTrue(intro.isFinishing());
        // Passing texts(login) as the assertion message shows what was on screen if the check
        // fails.
        assertTrue(texts(login), texts(login).contains("登录|忘记密码"));
    }

    @Test
    public void savedTokenOpensMainWithTheTabsOfTheRole() {
        MainActivity main = startSignedIn("13800000001", MainActivity.class);
        // The user name stored in preferences comes from the signed-in account's profile.
        assertEquals("王建国", SharePreferenceUtil.USER.getString("userName", ""));
        waitFor(() -> texts(main).contains("总业绩:16.32"));
        assertTrue(texts(main), texts(main).contains("首页|楼盘|我的"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame) instanceof MenuLeftFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.right_menu_frame) instanceof MenuRightFragment);
    }

    @Test
    public void qkManagerHasStatisticsHomeAndNoEstateTab() {
        MainActivity main = startSignedIn("13800000003", MainActivity.class);
        // For this role the estate tab's whole layout is GONE, and the text check below confirms
        // its label is absent.
        assertEquals(View.GONE, main.findViewById(R.id.fl_house_layout).getVisibility());
        waitFor(() -> texts(main).contains("确客机构负责人"));
        assertTrue(texts(main), texts(main).contains("首页|我的") && !texts(main).contains("楼盘|"));
        tapText(main.getWindow().getDecorView(), "我的"); // 我的 shows no row of the agency shop and none that MySelfFragment hides for qk_manager
        waitFor(() -> texts(main).contains("姓名：赵确客"));
        assertTrue(texts(main), texts(main).contains("个人信息|经纪人审核|关于我们|意见反馈|清除缓存|"));
        // Each of these rows must be missing for this role, not just the estate tab.
        for (String row : new String[]{"我的消息", "公告", "经纪人管理", "我的客户", "版本更新"}) {
            assertFalse(texts(main), texts(main).contains(row));
        }
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = (EditText) login.findViewById(R.id.et_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The eye button swaps the transformation method, so the password shows as plain text.
        tapIcon(login.findViewById(R.id.ib_password_show)); // the eye shows the password
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        logIn(login, "13800000001", "abc123");
        MainActivity main = next(MainActivity.class);
        // LoginActivity finishes itself once it has started MainActivity.
        assertTrue(login.isFinishing());
        assertEquals("13800000001", SharePreferenceUtil.USER.getString("userMobile", ""));
        waitFor(() -> texts(main).contains("总业绩:16.32"));
    }

    @Test
    public void emptyFieldsAreToldBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each bad input gets its own local toast. A ten-digit mobile fails the format check,
        // while the eleven-digit ones used elsewhere pass it.
        logIn(login, "", "abc123");
        assertEquals("账户不能为空", latestToast());
        logIn(login, "13800000001", "");
        assertEquals("密码不能为空", latestToast());
        logIn(login, "1380000000", "abc123");
        assertEquals("手机号输入有误，请重试", latestToast());
        // None of the three attempts started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A negative code other than -2001 fails the request and shows the server's msg. */
    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000001", "abc124");
        waitFor(() -> "密码错误".equals(latestToast()));
        // The test waits for the button to be clickable again, which shows the failure handler has
        // finished before the checks below run.
        waitFor(() -> login.findViewById(R.id.btn_login).isClickable());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The default "no_login" passes both when no token was stored and when "no_login" was
        // stored, so no session was saved.
        assertEquals("no_login", SharePreferenceUtil.USER.getString("token", "no_login"));
    }

    /** NetManager.onStart: with no network the user is told "网络断开" and the screen's failure runs. */
    @Test
    public void noNetworkIsTold() throws Exception {
        // Every network the connectivity service reports is marked disconnected, so the app's
        // connectivity check sees no network.
        for (NetworkInfo network : ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        dropTheNetwork();
        // The listener is attached before the log-in, so the first toast of the attempt is
        // captured too.
        List<String> shown = toastsFromNowOn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000001", "abc123");
        // Two toasts are expected: "网络断开" must come first, and "网络异常" comes after it from the
        // screen's failure path.
        waitFor(() -> shown.contains("网络异常"));
        assertEquals(shown.toString(), "网络断开", shown.get(0));
        // After the failure the button is usable again and no screen was opened.
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapText(login.getWindow().getDecorView(), "忘记密码");
        RetrievePassWordActivity retrieve = next(RetrievePassWordActivity.class);
        type(retrieve, R.id.ed_retrieve_mobile, "13800000004");
        tapText(retrieve.getWindow().getDecorView(), "获取验证码");
        // The countdown text appears only after the code request has been sent, so by then the
        // server has recorded a code for the mobile.
        waitFor(() -> texts(retrieve).contains("s后重新获取"));
        String code = server.lastSmsCode("13800000004");
        type(retrieve, R.id.et_retrieve_code, code);
        type(retrieve, R.id.et_retrieve_newpwd, "new789");
        type(retrieve, R.id.et_retrieve_againpwd, "new789");
        tapText(retrieve.getWindow().getDecorView(), "确定");
        // The screen finishes once the reset reply has come back, and then the server's stored
        // password is checked.
        waitFor(retrieve::isFinishing);
        assertEquals("new789", user("13800000004").get("password").getAsString());
        // The LoginActivity from the start is still alive. Logging in there with the new password
        // must reach MainActivity.
        logIn(login, "13800000004", "new789");
        next(MainActivity.class);
    }

    /** The log-in branch for a password the server flags, and the password change as the code reaches it (ModifyPassWordActivity for result). */
    @Test
    public void flaggedPasswordIsChangedBeforeEntering() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server flags this password, so log-in opens ModifyPassWordActivity with the mobile
        // filled in, instead of MainActivity.
        logIn(login, "13800000002", "123456");
        ModifyPassWordActivity modify = next(ModifyPassWordActivity.class);
        assertEquals("您的密码过于简单，请修改密码", latestToast());
        assertEquals("13800000002", ((TextView) modify.findViewById(R.id.et_modify_telephone)).getText().toString());
        tapText(modify.getWindow().getDecorView(), "获取验证码");
        // The code request is asynchronous, so the test waits until the server has recorded a code
        // before typing it.
        waitFor(() -> server.lastSmsCode("13800000002") != null);
        type(modify, R.id.et_modify_code, server.lastSmsCode("13800000002"));
        type(modify, R.id.et_modify_currentpwd, "123456");
        type(modify, R.id.et_modify_newpwd, "abc789");
        type(modify, R.id.et_modify_againpwd, "abc789");
        tapText(modify.getWindow().getDecorView(), "确定");
        waitFor(modify::isFinishing);
        assertEquals("abc789", user("13800000002").get("password").getAsString());
        // Robolectric does not deliver activity results on its own. receiveResult hands
        // ModifyPassWordActivity's result intent back to LoginActivity, whose result handling must
        // then open MainActivity.
        shadowOf(login).receiveResult(modify.getIntent(), Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        next(MainActivity.class);
        assertEquals("李晓梅", SharePreferenceUtil.USER.getString("userName", ""));
    }

    /**
     * Empty strings are typed as given, so the empty-field checks can be reached.
     */
    private static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_telephone, mobile);
        type(login, R.id.et_password, password);
        tapText(login.getWindow().getDecorView(), "登录");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The users array is scanned under the server's monitor, the same lock the tests take around
     * edits. The result is the first user whose mobile matches, or null when none does.
     */
    private JsonObject user(String mobile) {
        synchronized (server) {
            for (com.google.gson.JsonElement u : server.data().getAsJsonArray("users")) {
                if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                    return u.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Only the pager's current children are searched, and each is assumed to contain an imgPage
     * image. The result is null when no child shows the drawable.
     */
    private static View pageImage(ViewPager pager, int drawable) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.imgPage);
            if (shadowOf(image.getDrawable()).getCreatedFromResId() == drawable) {
                return image;
            }
        }
        return null;
    }

    /** Every text the app's one reused toast shows from now on (latestToast() sees only the last). */
    private static List<String> toastsFromNowOn() {
        List<String> shown = new ArrayList<>();
        // The app shows every toast through one shared toast view, so watching its tv_toast text
        // catches each new message.
        TextView tv = (TextView) EnterpriceApp.getSelf().getBuilder().getToast().getView().findViewById(R.id.tv_toast);
        tv.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole new text is recorded, in the order the changes happen.
                shown.add(s.toString());
            }

            public void afterTextChanged(android.text.Editable s) {
            }
        });
        return shown;
    }
}
