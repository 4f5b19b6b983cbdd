/*
 * Covers session-wide flows around MainActivity for the manager account. These are the update
 * offer and its download, log-out, being signed out elsewhere through either a server code or a
 * chat disconnect, the maintenance screen, and the first-use help overlays. openMain marks the
 * overlays as seen and sets the server's version to the installed one, so no update or help screen
 * gets in the way. Tests that need the update offer or the overlays skip those settings.
 * userinfoCode queries the server directly to show that an old token is refused.
 */
package com.evmeren.enterprice.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update, log out, signed out from elsewhere, maintenance notice, first-use help overlays. */
public class SessionTest extends AppTestBase {

    /**
     * The mobile of the account every test here signs in with.
     */
    private static final String MANAGER = "13800000001";

    /** The manager opens the app with the help overlays seen, and the server holds the installed version (34). */
    private MainActivity openMain() {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        // meselfFirst marks the 我的 overlay as seen, so opening that tab starts no help screen.
        SharePreferenceUtil.COMMON.setBoolean("meselfFirst", true);
        serverVersion(34, "2.5.1");
        return startSignedIn(MANAGER, MainActivity.class);
    }

    private void serverVersion(int vcode, String name) {
        // The server's version object is edited under its monitor.
        synchronized (server) {
            JsonObject version = server.data().getAsJsonObject("version");
            version.addProperty("vcode", vcode);
            version.addProperty("version", name);
        }
    }

    /** The server holds 2.5.2 (35): MainActivity.onStart offers it, 立即更新 downloads it and hands it to the installer. */
    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        // DOWNLOAD_PATH was fixed by the first test that read it: the phone's storage is where it points
        ShadowEnvironment.setExternalStorageDirectory(new File(CommonConstants.DOWNLOAD_PATH).getParentFile().getParentFile().toPath());
        startSignedIn(MANAGER, MainActivity.class);
        // openMain is not used here, so the server keeps the newer version and onStart opens
        // UpdateActivity.
        UpdateActivity update = next(UpdateActivity.class);
        assertTrue(texts(update), texts(update).contains("最新版本：V2.5.2|1.新增客户来源统计"));
        tapText(update.getWindow().getDecorView(), "立即更新");
        waitFor(() -> texts(update).contains("下载完成"));
        byte[] served;
        // The served APK is fetched directly, so its bytes can be compared with the file the app
        // saved.
        try (InputStream in = new URL("http://service.example/download/enterprice.apk").openStream()) {
            served = in.readAllBytes();
        }
        File apk = new File(CommonConstants.DOWNLOAD_PATH, "enterprice.apk_2.5.1.apk");
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // After saving, the app starts an activity with the APK MIME type to hand the file to the
        // installer.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The offered version's file is not on the server: the download fails and nothing goes to the installer. */
    @Test
    public void anUpdateWhoseFileIsMissingReportsTheFailure() {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        synchronized (server) {
            // Only the URL changes, so the newer version is still offered, but its file cannot be
            // fetched.
            server.data().getAsJsonObject("version").addProperty("url", "http://service.example/download/missing.apk");
        }
        startSignedIn(MANAGER, MainActivity.class);
        UpdateActivity update = next(UpdateActivity.class);
        tapText(update.getWindow().getDecorView(), "立即更新");
        waitFor(() -> texts(update).contains("下载失败，请重试"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 我的 → 版本更新 shows the update screen even when the installed version is the latest. */
    @Test
    public void meVersionUpdateShowsTheUpdateScreen() {
        MainActivity main = openMain();
        tapText(main.getWindow().getDecorView(), "我的");
        waitFor(() -> texts(main).contains("姓名：王建国"));
        tapText(main.getWindow().getDecorView(), "版本更新");
        UpdateActivity update = next(UpdateActivity.class);
        assertTrue(texts(update), texts(update).contains("最新版本：V2.5.1"));
    }

    @Test
    public void logOutReturnsToLoginAndEndsTheSession() throws Exception {
        MainActivity main = openMain();
        // The token is read before log-out, because log-out replaces it with "no_login".
        String token = SharePreferenceUtil.USER.getString("token", "");
        tapText(main.getWindow().getDecorView(), "我的");
        waitFor(() -> texts(main).contains("姓名：王建国"));
        tapText(main.getWindow().getDecorView(), "退出登录");
        next(LoginActivity.class);
        assertEquals("登出成功", latestToast());
        assertTrue(main.isFinishing());
        assertEquals("no_login", SharePreferenceUtil.USER.getString("token", ""));
        // The server answers the old token with -2001, so log-out also ended the session on the
        // server.
        assertEquals(-2001, userinfoCode(token));
    }

    /** NetManager's -2001: the account logged in on another phone, then 我的 asks for the profile. */
    @Test
    public void aRequestAnsweredSignedOutElsewhereLeadsToLogin() {
        MainActivity main = openMain();
        // Issuing a new token for the same account makes the token the app holds stale, so the
        // profile request from 我的 gets -2001.
        server.issueToken(MANAGER);
        tapText(main.getWindow().getDecorView(), "我的");
        next(LoginActivity.class);
        assertEquals("您的账户已在其它端登录", latestToast());
        assertTrue(main.isFinishing());
        assertEquals("no_login", SharePreferenceUtil.USER.getString("token", ""));
    }

    /** The chat service drops the connection because the account logged in on another device. */
    @Test
    public void chatSignedInElsewhereLeadsToLogin() {
        MainActivity main = openMain();
        // A disconnect with the another-device error leads to the same toast, log-in screen and
        // cleared token as the server's -2001.
        EMClient.getInstance().deliverDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        next(LoginActivity.class);
        assertEquals("您的账户已在其它端登录", latestToast());
        assertTrue(main.isFinishing());
        assertEquals("no_login", SharePreferenceUtil.USER.getString("token", ""));
    }

    @Test
    public void stoppedServiceShowsTheNoticeUntilItIsBack() {
        MainActivity main = openMain();
        waitFor(() -> texts(main).contains("总业绩:16.32"));
        // Tapping 本月 sends a statistics request, whose stopped-service answer opens the
        // maintenance screen.
        server.setServiceStopped(true, null);
        tapText(main.getWindow().getDecorView(), "本月");
        ServicePromptActivity prompt = next(ServicePromptActivity.class);
        assertTrue(texts(prompt), texts(prompt).contains("系统维护中，预计30分钟后恢复，请稍后再试"));
        // The back key is consumed, so the maintenance screen cannot be left while the service is
        // down.
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(prompt.isFinishing());
        server.setServiceStopped(false, null);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming makes the prompt check the service again. Once it is running, the
        // prompt finishes.
        host.callActivityOnPause(prompt);
        host.callActivityOnResume(prompt);
        waitFor(prompt::isFinishing);
    }

    @Test
    public void helpOverlaysShowOnlyTheFirstTime() {
        // isHelp is left unset, so the home overlay opens. The version matches the server's, so no
        // update screen comes first.
        serverVersion(34, "2.5.1");
        MainActivity main = startSignedIn(MANAGER, MainActivity.class);
        StatisitcsHelperActivity home = next(StatisitcsHelperActivity.class);
        assertEquals(R.drawable.usehelp_1, helpImage(home));
        // Tapping the help image closes the overlay.
        tapIcon(home.findViewById(R.id.iv_helper));
        assertTrue(home.isFinishing());
        tapText(main.getWindow().getDecorView(), "我的");
        StatisitcsHelperActivity me = next(StatisitcsHelperActivity.class);
        assertEquals(R.drawable.usehelp_2, helpImage(me));
        // Leaving 我的 and coming back starts no activity, so each overlay shows only once.
        tapText(main.getWindow().getDecorView(), "首页");
        tapText(main.getWindow().getDecorView(), "我的");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Gives the drawable resource the help image was created from, so a test can tell which
     * overlay is showing.
     */
    private static int helpImage(StatisitcsHelperActivity helper) {
        return shadowOf(((ImageView) helper.findViewById(R.id.iv_helper)).getDrawable()).getCreatedFromResId();
    }

    /** The code the stand-in answers to /userinfo with the given token. */
    private static int userinfoCode(String token) throws Exception {
        // The token travels as a request header on a POST, and the code field of the JSON reply is
        // returned.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://service.example/userinfo").openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("token", token);
        try (InputStream in = conn.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("code").getAsInt();
        }
    }
}
