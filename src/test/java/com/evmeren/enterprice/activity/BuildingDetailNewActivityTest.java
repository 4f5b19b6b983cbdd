/*
 * Exercises the estate detail screen for estate 1 and the screens, dialogs and intents it leads
 * to. open() signs in, sets or clears the guide-seen flags and builds the detail activity from an
 * intent with buildingId 1. Taps go through AppTestBase. touch() sends a real down/up pair through
 * the window for views that react to touches, not clicks. shown() moves bottom sheets onto the
 * screen so that tap size checks can pass. Intents to other apps, such as a call or a map, are
 * read with started(), which takes the next started intent whatever its target.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.web.WebViewActivity;
import com.evmeren.enterprice.share.NewShareDialog;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.view.BottomDialog;
import com.evmeren.enterprice.view.building.CaseTelListDialog;
import com.evmeren.enterprice.view.building.CommssionRuelsDialog;
import com.evmeren.enterprice.view.building.DiscountRecongnizeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Estate detail, news, call the sales office, map, save a picture, share. */
public class BuildingDetailNewActivityTest extends AppTestBase {

    /** The signed-in user opens estate 1 (滨江壹号) from the list, with the guide pages already seen. */
    private BuildingDetailNewActivity open(String mobile, boolean guidesSeen) {
        // Signing in runs the splash and reaches MainActivity with a saved token. The guide flags
        // are then written so the detail screen reads them on create.
        startSignedIn(mobile, MainActivity.class);
        SharePreferenceUtil.COMMON.setBoolean("meselfFirst_building", guidesSeen);
        SharePreferenceUtil.COMMON.setBoolean("meselfFirst_building1", guidesSeen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildingDetailNewActivity.class)
                .putExtra("buildingId", 1);
        BuildingDetailNewActivity detail = Robolectric.buildActivity(BuildingDetailNewActivity.class, intent).setup().get();
        // Without the guides seen, the guide overlays come first and the caller dismisses them
        // before the title can be read.
        if (guidesSeen) {
            waitFor(() -> text(detail, R.id.tv_build_title).equals("滨江壹号"));
        }
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(BuildingDetailNewActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A finger taps the middle of the view: the touch goes down through the window, as the screen sends it. */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The finger lands at the view's centre in window coordinates: a view at (0, 200) of
        // 400×300 is touched at (200, 350).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending through the root view lets hit-testing choose the target, as on a device;
        // performClick would skip the pager's own touch handling.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A condition that always holds just runs the main looper for one 50 ms round, so the
        // tap's effects take place.
        waitFor(() -> true);
    }

    /**
     * The window of a dialog now shown, once it is laid out on the screen. The app places its bottom sheets at the
     * screen's height, which Android's window manager turns into the bottom edge (it keeps a window on the screen);
     * Robolectric's leaves them below the screen, so the sheet is put where Android puts it.
     */
    private static View shown(Dialog dialog) {
        WindowManager.LayoutParams at = dialog.getWindow().getAttributes();
        int screen = dialog.getContext().getResources().getDisplayMetrics().heightPixels;
        // A window placed at or past the screen's height is given bottom gravity and no offset,
        // which puts it flush with the bottom edge.
        if (at.y >= screen) {
            at.gravity = Gravity.BOTTOM;
            at.y = 0;
            dialog.getWindow().setAttributes(at);
        }
        View window = dialog.getWindow().getDecorView();
        int[] where = new int[2];
        waitFor(() -> {
            window.getLocationOnScreen(where);
            // Done once the window has a size and its bottom is on screen: on an 800-pixel screen,
            // a 300-pixel window at y 500 ends at 800 and passes.
            return window.getHeight() > 0 && where[1] + window.getHeight() <= screen;
        });
        return window;
    }

    /** The next intent the app starts, whatever its target. */
    private static Intent started() {
        Intent[] out = new Intent[1];
        // This removes the intent from the application's queue of started activities, so a later
        // next() does not see it.
        waitFor(() -> (out[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return out[0];
    }

    @Test
    public void guidesThenFiguresMediaAndASpecialPriceHouse() {
        BuildingDetailNewActivity detail = open("13800000001", false);
        View page = detail.getWindow().getDecorView();
        // Each 我知道了 closes one guide, so two taps clear both.
        tapText(page, "我知道了"); // the second guide comes first
        tapText(page, "我知道了");
        waitFor(() -> text(detail, R.id.tv_build_title).equals("滨江壹号"));
        assertEquals("均价85000元/㎡", text(detail, R.id.tv_price_content));
        assertEquals("85000", text(detail, R.id.tv_cooperative_agent));
        assertEquals("全部户型(3)", text(detail, R.id.tv_all_shape));
        assertEquals("1/1", text(detail, R.id.tv_all_num));   // the media pager opens on the estate's video
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_tejiafang).getVisibility());
        // Closing the guides saves the flag, so they are not shown again.
        assertTrue(SharePreferenceUtil.COMMON.getBoolean("meselfFirst_building", false));

        ListView specials = (ListView) detail.findViewById(R.id.lv_tejiafang);
        clickRow(specials, "2室2厅1厨1卫89");
        CheepHouseDetailActivity house = next(CheepHouseDetailActivity.class);
        ViewPager pictures = (ViewPager) house.findViewById(R.id.vp_cheep_house_image);
        tapIcon(pictures.getChildAt(0));
        ShowBigPictureActivity big = next(ShowBigPictureActivity.class);
        // The big picture screen gets the house's first picture through the "bigimagerurl" extra.
        assertEquals("http://service.example/files/house/11.jpg", big.getIntent().getStringExtra("bigimagerurl"));
    }

    /** 同层数据 opens its tabs; each tab names its own figures. */
    @Test
    public void floorDataTabsShowTheirFigures() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        tapText(detail.getWindow().getDecorView(), "同层数据");
        DataActivity data = next(DataActivity.class);
        assertTrue(texts(data), texts(data).contains("总报备数：1"));
        tapText(data.getWindow().getDecorView(), "带看");
        assertTrue(texts(data), texts(data).contains("总带看数：1") && data.findViewById(R.id.tv_look).isSelected());
        // Tapping a tab selects it and deselects the report tab.
        assertFalse(data.findViewById(R.id.tv_baobei).isSelected());
    }

    @Test
    public void floorDataReportTabKeepsItsFigureAfterTheForSaleTab() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        tapText(detail.getWindow().getDecorView(), "同层数据");
        DataActivity data = next(DataActivity.class);
        tapText(data.getWindow().getDecorView(), "在售房源");
        assertTrue(texts(data), texts(data).contains("在售房源总数：0"));
        tapText(data.getWindow().getDecorView(), "报备");
        assertTrue(texts(data), texts(data).contains("报备总数：4"));
        // After the for-sale tab shows zero houses, the report tab brings its own total and the
        // list back.
        assertEquals(View.VISIBLE, data.findViewById(R.id.lv_content).getVisibility());
    }

    @Test
    public void houseTypesAndLicenceOpenTheirPages() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        View page = detail.getWindow().getDecorView();
        tapText(page, "全部户型(3)");
        AllHouseShapeActivity all = next(AllHouseShapeActivity.class);
        ListView types = (ListView) all.findViewById(R.id.lv_maincustomer_list);
        assertEquals(3, types.getAdapter().getCount());
        clickRow(types, "B户型");
        CheepHouseDetailActivity type = next(CheepHouseDetailActivity.class);
        // The second row, B户型, passes position 1, which is zero-based.
        assertEquals(1, type.getIntent().getIntExtra("position", -1));

        tapText(page, "基本信息");
        assertTrue(texts(page), texts(page).contains("预售许可证|沪房管(黄浦)预字0001号"));
        // 更多 shows once the licence takes more than three lines; Robolectric lays text out on one line, so it never does here
        click(detail.findViewById(R.id.tv_ysxk_more));
        BuildingDetailInfoMoreActivity more = next(BuildingDetailInfoMoreActivity.class);
        assertTrue(texts(more), texts(more).contains("沪房管(黄浦)预字0001号"));
    }

    @Test
    public void commissionRulesAndDiscountDialogs() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        View page = detail.getWindow().getDecorView();
        tapText(page, "佣金规则");
        Dialog rules = latestDialog();
        assertTrue(rules instanceof CommssionRuelsDialog);
        assertTrue(texts(rules.getWindow().getDecorView()), texts(rules.getWindow().getDecorView()).contains("成交总价的1.5%-2.0%"));
        rules.dismiss();
        // The page shrinks while the dialog is up and grows back once it is dismissed.
        waitFor(() -> page.findViewById(R.id.rl_all).getScaleX() == 1f); // the page is back to its size

        tapText(page, "优惠");
        Dialog discounts = latestDialog();
        assertTrue(discounts instanceof DiscountRecongnizeDialog);
        ListView other = (ListView) discounts.findViewById(R.id.lv_discount_content);
        // The discount dialog's list has one entry.
        assertEquals(1, other.getAdapter().getCount());
    }

    @Test
    public void tappingTheVideoOpensItInAWebPage() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        ViewPager media = (ViewPager) detail.findViewById(R.id.iv_centers);
        // The first pager page is the estate's video; it is touched, not clicked.
        touch(media.getChildAt(0));
        WebViewActivity web = next(WebViewActivity.class);
        // The web page gets the video's address through "h5_url".
        assertEquals("http://service.example/files/estate/1.mp4", web.getIntent().getStringExtra("h5_url"));
    }

    @Test
    public void readingTheNewsClearsTheUnreadBadge() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        assertEquals("2条未读", text(detail, R.id.zxdt_unread_num));
        assertEquals("(共2条)", text(detail, R.id.zxdt_num));
        tapText(detail.getWindow().getDecorView(), "最新动态");
        BuildingDynamicListActivity news = next(BuildingDynamicListActivity.class);
        assertEquals(2, ((ListView) news.findViewById(R.id.lv_zxdt_list)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.zxdt_unread_num).getVisibility());
        // Opening the news stores 0 under the key "1", which keeps the unread badge hidden.
        assertEquals(0, SharePreferenceUtil.COMMON.getInt("1", -1));
    }

    @Test
    public void callingTheSalesOfficeDialsItsNumber() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        tapText(detail.getWindow().getDecorView(), "联系案场");
        CaseTelListDialog dialog = (CaseTelListDialog) latestDialog();
        ListView tels = (ListView) dialog.findViewById(R.id.case_listView);
        // The tel list sits in a bottom sheet that must be on screen, or tapIcon's size check
        // fails.
        shown(dialog);
        View row = row(tels, "黄案场");
        assertEquals("黄案场", text(row, R.id.tv_case_name));
        tapIcon(row.findViewById(R.id.iv_case_phone));
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes out directly with ACTION_CALL and the office's number as a tel: URI.
        assertEquals("tel:02160000001", call.getDataString());
    }

    @Test
    public void theAddressOpensTheMap() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        tapText(detail.getWindow().getDecorView(), "地址");
        HouseLocationActivity map = next(HouseLocationActivity.class);
        assertTrue(texts(map), texts(map).contains("黄浦区中山南路100号"));
        // The estate's latitude reaches the map screen as a double extra, compared with a
        // tolerance of 1e-9.
        assertEquals(31.2304, map.getIntent().getDoubleExtra("saleLatitude", 0), 1e-9);
    }

    /** With the Baidu Map app installed and the phone's place known, a tap on the map's address starts its navigation. */
    @Test
    public void theMapsAddressStartsTheBaiduMapAppsNavigation() {
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        // Installing the map app's package is how the app finds it present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.4);
        // The phone's last known GPS place, 31.2 and 121.4, is the place the navigation starts
        // from.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true); // no help overlay and no update screen start meanwhile
        synchronized (server) {
            server.data().getAsJsonObject("version").addProperty("vcode", 1);
        }
        BuildingDetailNewActivity detail = open("13800000001", true);
        tapText(detail.getWindow().getDecorView(), "地址");
        HouseLocationActivity map = next(HouseLocationActivity.class);
        tapText(map.getWindow().getDecorView(), "黄浦区中山南路100号");
        // started() takes whatever intent comes next, so any other screen started in between would
        // be taken instead.
        Intent navi = started();
        assertEquals(navi.toString(), "com.baidu.BaiduMap", navi.getPackage());
        // The estate's coordinates go in a geo: URI, while the phone's place goes in the "start"
        // extra as "lat,lon".
        assertEquals("geo:31.2304,121.4906", navi.getDataString());
        assertEquals("31.2,121.4", navi.getStringExtra("start"));
    }

    @Test
    public void savingThePictureWritesItToTheDownloadFolder() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        View page = detail.getWindow().getDecorView();
        assertFalse(detail.findViewById(R.id.save).isShown()); // the page opens on the video, with no save
        tapText(page, "图片");
        ViewPager media = (ViewPager) detail.findViewById(R.id.iv_centers);
        // The picture shown now is the one the 图片 tab turned the pager to.
        touch(media.getChildAt(media.getCurrentItem()));         // the picture opens large, with save
        tapIcon(detail.findViewById(R.id.save));
        BottomDialog sheet = (BottomDialog) latestDialog();
        tapText(shown(sheet), "保存到手机");
        File folder = new File(Environment.getExternalStorageDirectory(), "DemoApp/download");
        // The file is written before the toast, so the size is only checked after it appears.
        waitFor(() -> "保存成功".equals(latestToast()));
        assertTrue(new File(folder, "1-1.jpg").length() > 0); // the picture of the page shown: the first picture
    }

    @Test
    public void sharingAsksForAPhoneNumberThenOffersThePlatforms() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        waitFor(() -> detail.findViewById(R.id.share).getVisibility() == View.VISIBLE);
        tapIcon(detail.findViewById(R.id.share));
        Dialog ask = latestDialog();
        EditText phone = (EditText) ask.findViewById(R.id.et_input_phone);
        // Seven digits are too short for a phone number.
        phone.setText("1390000");
        tapText(shown(ask), "确定");
        assertEquals("手机号输入有误", latestToast());
        phone.setText("1,900000000"); // a comma, the phone keypad's pause, is refused too
        tapText(shown(ask), "确定");
        // The same dialog is still the latest, so no share sheet opened.
        assertSame(ask, latestDialog());
        phone.setText("13900000000");
        tapText(ask.getWindow().getDecorView(), "确定");
        Dialog share = latestDialog();
        assertTrue(share instanceof NewShareDialog);
        // The share sheet offers the WeChat friend row.
        assertEquals(View.VISIBLE, share.findViewById(R.id.rl_weixin).getVisibility());
        tapText(shown(share), "微信好友");
        waitFor(() -> "分享成功".equals(latestToast()));
    }

    /** After 保存到手机, the share sheet opens, and again for a second share of the same estate. */
    @Test
    public void everyShareOpensAfterASaveAndAgain() {
        BuildingDetailNewActivity detail = open("13800000001", true);
        tapText(detail.getWindow().getDecorView(), "图片");
        ViewPager media = (ViewPager) detail.findViewById(R.id.iv_centers);
        touch(media.getChildAt(media.getCurrentItem()));
        tapIcon(detail.findViewById(R.id.save));
        tapText(shown(latestDialog()), "保存到手机");
        waitFor(() -> "保存成功".equals(latestToast()));
        // A second touch on the large picture brings back the page that shows share.
        touch(media.getChildAt(media.getCurrentItem()));         // the picture goes back, with share
        // Two rounds show that a second share of the same estate also opens its sheet.
        for (int i = 0; i < 2; i++) {
            tapIcon(detail.findViewById(R.id.share));
            Dialog ask = latestDialog();
            ((EditText) ask.findViewById(R.id.et_input_phone)).setText("13900000000");
            tapText(shown(ask), "确定");
            Dialog share = latestDialog();
            // The sheet must be both created and showing.
            assertTrue(share instanceof NewShareDialog && share.isShowing());
            tapText(shown(share), "取消");
        }
    }
}
