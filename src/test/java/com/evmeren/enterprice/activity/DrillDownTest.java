/*
 * Follows each drill-down from the home tab's statistics: estates to their stores, organisations
 * to areas to a store, and agents to their estates. It also checks scroll paging and the -3000
 * refusal. DeviceTextBounds replaces Paint's text measuring for this class through @Config, so the
 * form tables get real column widths. homeLastThreeMonths signs a manager in, switches home to
 * 近三个月 and waits for that period's total; each test then taps a block's 查看详情 and takes the next
 * activity. Several tests change the server's data under its lock, either before opening the
 * screens or between two taps.
 */
package com.evmeren.enterprice.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

import java.time.LocalDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Estate, organisation/store and agent drill-down from the home statistics, paging and the -3000 message. */
@Config(shadows = DrillDownTest.DeviceTextBounds.class)
public class DrillDownTest extends AppTestBase {

    /**
     * The host's text measure. Robolectric's legacy Paint leaves getTextBounds empty, so the tables, which size
     * their columns from it, would get their padding alone; this gives the bounds a device would (about an em a
     * CJK character, half an em other characters).
     */
    @Implements(Paint.class)
    public static class DeviceTextBounds extends ShadowPaint {
        @Implementation
        protected void getTextBounds(String text, int start, int end, Rect bounds) {
            float ems = 0;
            for (int i = start; i < end; i++) {
                // Characters below 0x2E80 count half an em, all others a full em. For example,
                // "ab张" gives 0.5 + 0.5 + 1 = 2 ems.
                ems += text.charAt(i) < 0x2E80 ? 0.5f : 1f;
            }
            // The width is the ems times the text size, rounded; the height is one text size. At
            // size 14, "滨江" gives a 28×14 box and "16.32" gives a 35×14 box.
            bounds.set(0, 0, Math.round(ems * getTextSize()), Math.round(getTextSize()));
        }
    }

    /** A manager opens the app, picks 近三个月 on the home tab and taps 查看详情 of a block. */
    private MainActivity homeLastThreeMonths(String mobile, String total) {
        // Both flags are set before the activity starts, so they are in place when it opens.
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        SharePreferenceUtil.COMMON.setBoolean("home_fg_help", true);
        MainActivity main = startSignedIn(mobile, MainActivity.class);
        // Waiting first for the default period's total (16.32) keeps the switch to 近三个月 from
        // racing the first load.
        waitFor(() -> shows(main, R.id.tv_total_performance, "总业绩:16.32"));
        tapText(main.findViewById(R.id.rg_date), "近三个月");
        // The expected total depends on the manager: 31.98 for 13800000001 and 45.21 for
        // 13800000004.
        waitFor(() -> shows(main, R.id.tv_total_performance, total));
        return main;
    }

    private static void detail(MainActivity main, int block) {
        tapText(main.findViewById(block), "查看详情");
    }

    private static boolean shows(Activity a, int id, String text) {
        // This is an exact match on the whole text, so a total that only contains the expected
        // text does not count.
        return text.equals(((TextView) a.findViewById(id)).getText().toString());
    }

    @Test
    public void estateToItsStores() {
        MainActivity main = homeLastThreeMonths("13800000001", "总业绩:31.98");
        detail(main, R.id.layout_estate);
        EstateStatisticsActivity estates = next(EstateStatisticsActivity.class);
        // The period carries over from the home tab.
        assertTrue(((android.widget.RadioButton) estates.findViewById(R.id.rb_last_three_month)).isChecked());
        waitFor(() -> texts(estates).contains("浦东花园"));
        assertTrue(texts(estates), texts(estates).contains("总业绩:31.98"));
        // Tapping an estate's name in the fv_es table opens its stores.
        tapText(estates.findViewById(R.id.fv_es), "滨江壹号");
        EstateStatisticsChildActivity stores = next(EstateStatisticsChildActivity.class);
        waitFor(() -> texts(stores).contains("南京东路店"));
        assertTrue(texts(stores).contains("滨江壹号"));
    }

    @Test
    public void organisationToAreaToStore() {
        MainActivity main = homeLastThreeMonths("13800000004", "总业绩:45.21");
        detail(main, R.id.layout_shop);
        ShopStatistActivity orgs = next(ShopStatistActivity.class);
        waitFor(() -> texts(orgs).contains("浦西区域"));
        assertTrue(texts(orgs), texts(orgs).contains("浦东区域"));
        tapText(orgs.findViewById(R.id.fv_es), "浦西区域");
        ShopStatistChildActivity area = next(ShopStatistChildActivity.class);
        waitFor(() -> texts(area).contains("徐家汇店"));
        tapText(area.findViewById(R.id.fv_es), "南京东路店");
        // A store (agency_shop) is asked of statisticOrg: its rows are estates.
        ShopStatistChildActivity store = next(ShopStatistChildActivity.class);
        waitFor(() -> texts(store).contains("滨江壹号"));
        // A store is opened with isAgencyShop set, which sets it apart from the area screen of the
        // same class.
        assertTrue(store.getIntent().getBooleanExtra("isAgencyShop", false));
        // The store lists estates, not the area's other stores.
        assertFalse(texts(store).contains("徐家汇店"));
    }

    @Test
    public void agentToHisEstates() {
        MainActivity main = homeLastThreeMonths("13800000001", "总业绩:31.98");
        detail(main, R.id.layout_agency);
        AgentStatistSecondActivity agents = next(AgentStatistSecondActivity.class);
        waitFor(() -> texts(agents).contains("刘洋"));
        tapText(agents.getWindow().getDecorView(), "张伟");
        AgentStatistThirdActivity his = next(AgentStatistThirdActivity.class);
        waitFor(() -> texts(his).contains("外滩源墅"));
        assertTrue(texts(his), texts(his).contains("滨江壹号"));
        // 浦东花园 is among the estates but not among 张伟's, so the list is limited to his estates.
        assertFalse(texts(his).contains("浦东花园"));
    }

    @Test
    public void scrollingToTheBottomLoadsTheSecondPage() {
        // Nine more estates reported today: 14 rows, 10 a page.
        int[] estateIds = {2, 6, 7, 9, 10, 11, 12, 13, 14};
        // The new reports get ids 100 to 108, all for customer 1001 and agent 101, at 08:00 today.
        // That gives 14 rows: 10 on page 1 and 4 on page 2.
        for (int i = 0; i < estateIds.length; i++) {
            addReport(100 + i, 1001, estateIds[i], 101, LocalDateTime.now().withHour(8));
        }
        MainActivity main = homeLastThreeMonths("13800000001", "总业绩:31.98");
        detail(main, R.id.layout_estate);
        EstateStatisticsActivity estates = next(EstateStatisticsActivity.class);
        View table = estates.findViewById(R.id.fv_es);
        waitFor(() -> texts(table).contains("浦东花园"));
        // Before scrolling, only page 1 is shown, and 黄浦新天地苑 is not on it.
        assertFalse(texts(table).contains("黄浦新天地苑"));
        MyVeritcalScrollView sv = scrollView(table);
        // Scrolling by the content's full measured height reaches the bottom, which requests the
        // next page.
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight());
        waitFor(() -> texts(table).contains("黄浦新天地苑"));
        // After the 4 rows of the last page, the table shows that everything has loaded.
        assertTrue(texts(table).contains("全部加载完成"));
    }

    @Test
    public void serverRefusalMinus3000IsShown() {
        MainActivity main = homeLastThreeMonths("13800000004", "总业绩:45.21");
        detail(main, R.id.layout_shop);
        ShopStatistActivity orgs = next(ShopStatistActivity.class);
        waitFor(() -> texts(orgs).contains("浦西区域"));
        // Meanwhile the manager's role is moved to 浦东区域: 浦西区域 is no longer his.
        synchronized (server) {
            // Moves role 4 to org 5 after the organisation list has loaded. The next tap then asks
            // for 浦西区域, which the role no longer covers.
            for (com.google.gson.JsonElement r : server.data().getAsJsonArray("roles")) {
                if (((JsonObject) r).get("id").getAsInt() == 4) {
                    ((JsonObject) r).addProperty("orgId", 5);
                }
            }
        }
        tapText(orgs.findViewById(R.id.fv_es), "浦西区域");
        ShopStatistChildActivity area = next(ShopStatistChildActivity.class);
        waitFor(() -> "无权查看该机构".equals(latestToast()));
        // After the refusal, the screen shows its refresh layout instead of rows.
        assertEquals(View.VISIBLE, area.findViewById(R.id.layout_no_wifi_refresh).getVisibility());
    }

    /** Scrolling the agents to the bottom adds their page 2 (10 a page) once. */
    @Test
    public void theAgentsSecondPageShowsOnce() {
        synchronized (server) { // ten more agents of 南京东路店, each with a report yesterday
            for (int i = 0; i < 10; i++) {
                JsonObject a = new JsonObject();
                a.addProperty("id", 150 + i);
                a.addProperty("nickname", "新人" + (char) ('A' + i));
                a.addProperty("shopId", 3);
                server.data().getAsJsonArray("agents").add(a);
                // Report ids 150 to 159 each belong to their own new agent and are dated
                // yesterday, inside 近三个月. That makes 12 agents: 10 on page 1 and 2 on page 2.
                addReport(150 + i, 1001, 1, 150 + i, LocalDateTime.now().minusDays(1));
            }
        }
        MainActivity main = homeLastThreeMonths("13800000001", "总业绩:31.98");
        detail(main, R.id.layout_agency);
        AgentStatistSecondActivity agents = next(AgentStatistSecondActivity.class);
        waitFor(() -> texts(agents).contains("张伟"));
        MyVeritcalScrollView sv = scrollView(agents.findViewById(R.id.secondFormView));
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight());
        waitFor(() -> texts(agents).contains("全部加载完成"));
        for (int i = 0; i < 10; i++) {
            // Splitting on a name that appears exactly once gives 2 parts; a page appended twice
            // would give 3.
            assertEquals(texts(agents), 2, texts(agents).split("新人" + (char) ('A' + i)).length);
        }
    }
}
