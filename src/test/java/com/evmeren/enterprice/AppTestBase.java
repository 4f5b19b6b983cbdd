package com.evmeren.enterprice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeren.enterprice.activity.MainSplashActivity;
import com.evmeren.enterprice.server.StandInServer;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the app tests: the backend stand-in, the proxy setting, and the host's part of screen changes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The SharePreferenceUtil enum keeps the files of the first test's application: start each test clean.
        SharePreferenceUtil.USER.getSharedPreferences().edit().clear().commit();
        SharePreferenceUtil.COMMON.getSharedPreferences().edit().clear().commit();
    }

    @After
    public void stopServer() {
        waitForReplies(); // no reply of this test reaches the next one's main looper
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Points the proxy setting at a port with no server behind it: every request fails as with no network. */
    protected static void dropTheNetwork() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Points the proxy setting at the backend stand-in again. */
    protected void restoreTheNetwork() {
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Waits for the screen's 刷新 after a failed load, points the proxy at the stand-in again and taps 刷新. */
    protected void refreshOnceTheNetworkIsBack(Activity screen) {
        waitFor(() -> texts(screen).contains("刷新"));
        restoreTheNetwork();
        tapText(screen.getWindow().getDecorView(), "刷新");
    }

    /** Runs the main looper (and its clock) until the condition holds; the app's requests run on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Runs the main looper until no request of the app is on its way (their threads are idle). */
    protected static void waitForReplies() {
        // A pool thread handed a new request may still read as parked for a moment: wait for five quiet rounds.
        int[] quiet = {0};
        waitFor(() -> (quiet[0] = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getState() == Thread.State.RUNNABLE
                && (t.getName().equals("HttpUtils") || t.getName().startsWith("RxIoScheduler"))) ? 0 : quiet[0] + 1) >= 5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity of the given type, and starts it as Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A user whose token is saved starts the app: splash → MainActivity. */
    protected <T extends Activity> T startSignedIn(String mobile, Class<T> home) {
        SharePreferenceUtil.COMMON.setBoolean("firstEnter", false);
        SharePreferenceUtil.USER.setString("token", server.issueToken(mobile));
        Robolectric.buildActivity(MainSplashActivity.class).setup();
        return next(home);
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text == null && ShadowToast.getLatestToast() != null) { // the app's own toast view (EnterpriceApp.toastMgr)
            text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText();
        }
        return text == null ? null : text.toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A signed-in user (help overlays already seen) opens the 我的 tab and its data has come in. */
    protected com.evmeren.enterprice.activity.MainActivity openMe(String mobile) {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        SharePreferenceUtil.COMMON.setBoolean("meselfFirst", true);
        synchronized (server) {
            server.data().getAsJsonObject("version").addProperty("vcode", 1); // the app is up to date
        }
        com.evmeren.enterprice.activity.MainActivity main = startSignedIn(mobile, com.evmeren.enterprice.activity.MainActivity.class);
        tapText(main.getWindow().getDecorView(), "我的");
        waitFor(() -> main.findViewById(R.id.tv_myself_username) != null && texts(main).contains("姓名："));
        waitForReplies();
        return main;
    }

    /** The stand-in's data gains a report of the customer to the estate by the agent, at the time. */
    protected void addReport(int id, int customerId, int estateId, int agentId, LocalDateTime time) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("customerId", customerId);
        r.addProperty("estateId", estateId);
        r.addProperty("agentId", agentId);
        r.addProperty("reportTime", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        synchronized (server) {
            server.data().getAsJsonArray("reports").add(r);
        }
    }

    /** The scroll view of a table (a FormView and its kin), which loads the next page at its bottom. */
    protected static MyVeritcalScrollView scrollView(View v) {
        if (v instanceof MyVeritcalScrollView) {
            return (MyVeritcalScrollView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MyVeritcalScrollView found = scrollView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row now on screen that shows the text. */
    protected static View row(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Taps the list row that shows the text. */
    protected static void clickRow(android.widget.ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the list row to the left, which slides out the row's swipe menu (e.g. 删除). */
    protected static void swipeOpen(android.widget.ListView list, View row) {
        float x = list.getWidth() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x - 40, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, x - 300, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x - 300, y, 0));
        waitFor(() -> row.getScrollX() > 0);
    }

    /** Taps the shown text as a finger would: the nearest view around it that takes clicks. */
    protected static void tapText(View root, String text) {
        View v = findShown(root, text);
        assertNotNull("no view shows " + text + ": " + texts(root), v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        tap(v, text);
    }

    /** Taps a control that shows a picture, not a word (an icon, a photo), as a finger would. */
    protected static void tapIcon(View icon) {
        assertTrue("the icon is hidden", icon.isShown());
        tap(icon, "the icon");
    }

    /** Scrolls the control into sight, checks that a finger can hit it there, clear of the header bar, and clicks it. */
    private static void tap(View v, String what) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        float finger = 40 * v.getResources().getDisplayMetrics().density;
        assertTrue(what + " is too small to tap: " + seen, v.getGlobalVisibleRect(seen) && seen.width() >= finger && seen.height() >= finger);
        View bar = v.getRootView().findViewById(v.getResources().getIdentifier("action_bar_container", "id", "android"));
        android.graphics.Rect barSeen = new android.graphics.Rect();
        assertTrue(what + " lies under the header bar", bar == null || !bar.getGlobalVisibleRect(barSeen) || isIn(v, bar) || seen.top >= barSeen.bottom);
        click(v);
    }

    private static boolean isIn(View v, View group) {
        return v == group || v.getParent() instanceof View && isIn((View) v.getParent(), group);
    }

    private static View findShown(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = findShown(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** A screen has finished: Android hands its result to the screen that started it, which resumes. */
    protected static void back(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        android.app.Instrumentation host = new android.app.Instrumentation();
        host.callActivityOnPause(caller);
        host.callActivityOnResume(caller);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees in a view tree. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
