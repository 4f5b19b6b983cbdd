/*
 * Drives the signed-in user's own page end to end: each test opens it for phone 13800000001, taps
 * rows by their visible text, follows the activities they start and checks both the screens and
 * the fake server's JSON data. The role tests check the server record, the app's cached user and
 * which rows the page shows afterwards. The avatar test registers Gallery as the media store
 * before the page opens, so the picture picker finds exactly one prepared photo.
 */
package com.evmeren.enterprice.fragment;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeren.enterprice.Apn;
import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.AboutUsActivity;
import com.evmeren.enterprice.activity.ChangeBelongActivity;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.activity.PersonalHeadPicConfirmActivity;
import com.evmeren.enterprice.activity.PersonalInfoActivity;
import com.evmeren.enterprice.activity.PersonalPictureSelectionActivity;
import com.evmeren.enterprice.activity.SuggestionActivity;
import com.evmeren.enterprice.activity.UseAboutAppActivity;
import com.evmeren.enterprice.activity.UseHelpActivity;
import com.evmeren.enterprice.activity.UserWelcomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "我的" rows: switch role, profile and avatar, clear the cache, about pages, feedback. */
public class MySelfFragmentTest extends AppTestBase {

    /**
     * Looks a user up by position, not by searching: id 1 reads element 0 of the server's users
     * array, so it relies on users being stored in id order from 1, under the same lock on server
     * as other readers.
     */
    private JsonObject user(int id) {
        synchronized (server) {
            return server.data().getAsJsonArray("users").get(id - 1).getAsJsonObject();
        }
    }

    @Test
    public void switchRole() {
        // This number signs in as the store manager; the header line and the right-hand button are
        // checked before any switch.
        MainActivity main = openMe("13800000001");
        assertTrue(texts(main).contains("恒信地产-南京东路店-店长"));
        assertEquals("更换角色", main.getRightTv().getText().toString());
        tapText(main.getWindow().getDecorView(), "更换角色");
        ChangeBelongActivity change = next(ChangeBelongActivity.class);
        ListView roles = (ListView) change.findViewById(R.id.lv_change_belong_radiobutton);
        assertTrue(texts(roles), texts(roles).contains("南京东路店上海店长(默认)"));
        // The role is chosen through the radio icon rb_light inside the row whose text contains
        // the role name.
        tapIcon(row(roles, "确客负责人").findViewById(R.id.rb_light));
        tapText(change.getWindow().getDecorView(), "确定");
        // Server and app state are checked only after ChangeBelongActivity finishes: roleId 2 on
        // the server and role type qk_manager in the app's cached user.
        waitFor(change::isFinishing);
        assertEquals(2, user(1).get("roleId").getAsInt());
        assertEquals("qk_manager", EnterpriceApp.getSelf().getUser_2().getRole().getType());
        back(change, main);
        // The header is polled, not asserted at once, as it refreshes after the return to
        // MainActivity; in the confirm manager role the messages row is hidden.
        waitFor(() -> texts(main).contains("恒信确客中心-确客负责人"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_myself_my_message).getVisibility());
        tapText(main.getWindow().getDecorView(), "首页");
    }

    @Test
    public void messagesAndVersionRowsComeBackAfterSwitchingBackFromTheConfirmManagerRole() {
        MainActivity main = openMe("13800000001");
        // Switches to the confirm manager role and then back, with the same pick, confirm and
        // return steps each time.
        for (String role : new String[]{"确客负责人", "南京东路店上海店长"}) {
            tapText(main.getWindow().getDecorView(), "更换角色");
            ChangeBelongActivity change = next(ChangeBelongActivity.class);
            tapIcon(row((ListView) change.findViewById(R.id.lv_change_belong_radiobutton), role).findViewById(R.id.rb_light));
            tapText(change.getWindow().getDecorView(), "确定");
            waitFor(change::isFinishing);
            back(change, main);
        }
        waitFor(() -> texts(main).contains("恒信地产-南京东路店-店长"));
        // Both hidden rows must come back with the original role, not only the header.
        assertTrue(texts(main), texts(main).contains("我的消息") && texts(main).contains("版本更新"));
    }

    /** The phone's picture gallery (the media store) holding one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Absolute path of the one photo query returns; set by the test before the provider is
         * registered.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor takes the caller's projection as its columns and addRow throws when the
            // row's length differs, so the query must ask for exactly two columns, id then path.
            // Only paths ending in images/media get the row; any other URI gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().endsWith("images/media")) {
                cursor.addRow(new Object[]{"1", photo});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void changeTheAvatar() throws Exception {
        // A 40 by 40 PNG in the external files directory is the gallery photo; its byte length is
        // later compared with the uploaded size.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        Gallery.photo = photo.getAbsolutePath();
        // media is the authority of Android's media store, so the picker's queries reach Gallery.
        ShadowContentResolver.registerProviderInternal("media", new Gallery());

        MainActivity main = openMe("13800000001");
        tapText(main.getWindow().getDecorView(), "个人信息");
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        waitFor(() -> texts(info).contains("王建国") && texts(info).contains("13800000001"));
        tapIcon(info.findViewById(R.id.iv_personalinfo_head_icon));
        PersonalPictureSelectionActivity pick = next(PersonalPictureSelectionActivity.class);
        GridView grid = (GridView) pick.findViewById(R.id.gv_personal_selection_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PersonalHeadPicConfirmActivity confirm = next(PersonalHeadPicConfirmActivity.class);
        tapText(confirm.getWindow().getDecorView(), "确定");
        waitFor(confirm::isFinishing);
        JsonArray uploads = server.data().getAsJsonArray("uploads");
        assertEquals(1, uploads.size());
        // The upload's size must equal the file's length, and the returned url must become user
        // 1's headPic on the server.
        assertEquals(photo.length(), uploads.get(0).getAsJsonObject().get("size").getAsLong());
        String url = uploads.get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(url, user(1).get("headPic").getAsString());
        back(confirm, pick);
        back(pick, info);
        // The app's cached user is polled, as it may take the new url only after the return to the
        // profile page.
        waitFor(() -> url.equals(EnterpriceApp.getSelf().getUser_2().getUser().getHeadPic()));
    }

    @Test
    public void clearTheCache() throws Exception {
        // A 20 KiB file (20 * 1024 zero bytes) in the cache directory keeps the shown size above
        // 0K before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.json");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[20 * 1024]);
        }
        MainActivity main = openMe("13800000001");
        TextView size = (TextView) main.findViewById(R.id.tv_myself_cache_number);
        assertFalse(size.getText().toString(), "0K".equals(size.getText().toString()));
        tapText(main.getWindow().getDecorView(), "清除缓存");
        Dialog ask = latestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定要清除缓存吗？"));
        tapText(ask.getWindow().getDecorView(), "确认");
        Dialog done = latestDialog();
        // The success dialog must be new, not the question, and still showing; then the file is
        // gone and the label reads 0K.
        assertTrue(done != ask && done.isShowing() && texts(done.getWindow().getDecorView()).contains("清除成功!"));
        assertFalse(cached.exists());
        assertEquals("0K", size.getText().toString());
    }

    @Test
    public void aboutHelpAndWelcomePages() {
        MainActivity main = openMe("13800000001");
        tapText(main.getWindow().getDecorView(), "关于我们");
        AboutUsActivity about = next(AboutUsActivity.class);
        // The about page shows the version Apn reports; each of its three rows is tapped on the
        // about page's own window and opens its own activity.
        assertTrue(texts(about).contains(Apn.getVersion()));
        tapText(about.getWindow().getDecorView(), "欢迎页");
        assertTrue(next(UserWelcomeActivity.class) != null);
        tapText(about.getWindow().getDecorView(), "使用帮助");
        assertTrue(next(UseHelpActivity.class) != null);
        tapText(about.getWindow().getDecorView(), "关于应用");
        assertTrue(texts(next(UseAboutAppActivity.class)).contains("魔掌柜是一款服务于新房渠道销售业务"));
    }

    @Test
    public void sendFeedback() {
        MainActivity main = openMe("13800000001");
        tapText(main.getWindow().getDecorView(), "意见反馈");
        SuggestionActivity suggestion = next(SuggestionActivity.class);
        ((EditText) suggestion.findViewById(R.id.et_suggestion_input)).setText("希望增加按楼盘筛选客户");
        // The counter shows typed length over the 300 limit: the feedback sentence has 11
        // characters, hence 11/300.
        assertTrue(texts(suggestion).contains("11/300"));
        tapText(suggestion.getWindow().getDecorView(), "提交");
        // A showing dialog with a btn_ok button marks the submit's answer, after which the server
        // must hold exactly that one feedback.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.btn_ok) != null);
        JsonArray feedbacks = server.data().getAsJsonArray("feedbacks");
        assertEquals(1, feedbacks.size());
        assertEquals("希望增加按楼盘筛选客户", feedbacks.get(0).getAsJsonObject().get("content").getAsString());
        tapText(latestDialog().getWindow().getDecorView(), "确定");
        assertTrue(suggestion.isFinishing());
    }
}
