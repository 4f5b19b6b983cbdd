/*
 * Signs in a manager, opens the 楼盘 tab of MainActivity and checks HouseFragment's estate list
 * against the test server's data. Covers filters, paging, pull-to-refresh, pinning and search.
 * openHouseTab finds the fragment, stores its list in the field list and waits for the first page
 * of ten rows. rows, scroll and footer all read that field, so tests that move to another screen's
 * list reassign it first. Changes to server data, such as cities or topEstates, are made before
 * openHouseTab so the first load already sees them.
 */
package com.evmeren.enterprice.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.BuildingDetailNewActivity;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.activity.MainSplashActivity;
import com.evmeren.enterprice.activity.SearchBuildingActivity;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse estates, search estates, pin/unpin an estate, and the rules they rest on. */
public class HouseFragmentTest extends AppTestBase {

    /**
     * Set by openHouseTab or by the refresh test; the search tests use it to reach getLl_right.
     */
    private MainActivity main;
    /**
     * The list read by rows, scroll and footer. Search and refresh tests point it at the list they
     * are checking.
     */
    private ListView list;

    /** Manager 13800000001 (home city 上海, estate 3 pinned) opens the 楼盘 tab. */
    private View openHouseTab() {
        main = startSignedIn("13800000001", MainActivity.class);
        tapText(main.getWindow().getDecorView(), "楼盘");
        // The view of the HouseFragment found among the activity's fragments; the 楼盘 tap comes
        // first so that the fragment is in place.
        View root = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseFragment) {
                root = f.getView();
            }
        }
        list = (ListView) root.findViewById(R.id.xlistview_house_list);
        // Ten titles is the size of the first page that every later step starts from.
        waitFor(() -> rows().size() == 10);
        return root;
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Positions 0 and count-1 are skipped as the list's header and footer. For example, a
        // count of 12 yields positions 1 to 10, which is ten titles. A null adapter yields an
        // empty list.
        for (int i = 1; a != null && i < a.getCount() - 1; i++) {
            // Passing a null convertView makes the adapter build a fresh row, so the titles do not
            // depend on which rows are on screen.
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.tv_house_title)).getText().toString());
        }
        return out;
    }

    /** One of the lists of the filter window now shown. */
    private static ListView popupList(int listId) {
        return (ListView) popup().getContentView().findViewById(listId);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View footer(ListView lv) {
        // The last adapter position holds the load-more footer, whose hint text shows the paging
        // state.
        return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
    }

    /** A finger scrolls the list to its end (1) or back to its top (-1). */
    private void scroll(int direction) {
        // At most 20 steps of half the list's height, stopping once the list can scroll no further
        // that way. Idling the main looper after each step lets scroll callbacks such as load-more
        // run.
        for (int i = 0; i < 20 && list.canScrollList(direction); i++) {
            list.scrollListBy(direction * list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(ListView lv) {
        // The finger goes down at y=10, moves from 60 to 610 in steps of 50 (twelve moves) and
        // lifts at 610. The resulting drag of 600 pixels is long enough to release into a refresh.
        lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            lv.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        lv.onTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 100, 610, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each filter narrows the previous result. 重点楼盘 plus a price sort gives six rows, 黄浦区 gives
     * three, 学区房 gives none and 地铁房 gives one. The labels in the bar are checked to match each
     * choice.
     */
    @Test
    public void browseWithDataAreaAndFeatureFilters() {
        View root = openHouseTab();
        assertEquals("浦东花园", rows().get(0)); // the pinned estate heads the list

        tapText(root, "数据");
        clickRow(popupList(R.id.lv_popWindow), "重点楼盘");
        clickRow(popupList(R.id.lv_popWindow3), "均价从高到低"); // → reload
        waitFor(() -> rows().size() == 6);
        assertEquals(Arrays.asList("浦东花园", "外滩源墅", "黄浦新天地苑", "前滩天地", "滨江壹号", "徐汇云庭"), rows());
        assertEquals("重点楼盘", ((TextView) root.findViewById(R.id.tv_data)).getText().toString());

        tapText(root, "区域");
        clickRow(popupList(R.id.lv_popWindow), "黄浦区");
        waitFor(() -> rows().size() == 3);
        assertEquals("黄浦区", ((TextView) root.findViewById(R.id.tv_area)).getText().toString());

        assertFalse(texts(root).contains("暂无数据"));

        tapText(root, "特色");
        clickRow(popupList(R.id.lv_popWindow), "学区房"); // no such estate in 黄浦区: the empty view says so
        waitFor(() -> texts(root).contains("暂无数据"));

        // The feature bar now reads 学区房, so that word is the one to tap to reopen the feature
        // filter.
        tapText(root, "学区房");
        clickRow(popupList(R.id.lv_popWindow), "地铁房");
        waitFor(() -> rows().size() == 1 && !texts(root).contains("暂无数据"));
        assertEquals("滨江壹号", rows().get(0));
        assertEquals("地铁房", ((TextView) root.findViewById(R.id.tv_feature)).getText().toString());

        clickRow(list, "滨江壹号");
        BuildingDetailNewActivity detail = next(BuildingDetailNewActivity.class);
        // The detail receives the estate id as an int extra; 0 is only the default for a missing
        // extra.
        assertEquals(1, detail.getIntent().getIntExtra("buildingId", 0));
    }

    /** 数据: A级门店 then a sort keeps the A-level estates; 不限 clears the data filters again. */
    @Test
    public void dataFilterChoosesAShopLevelAndNoLimitClearsIt() {
        View root = openHouseTab();
        tapText(root, "数据");
        // The shop level is picked in the second list of the 数据 window and the sort in the third;
        // the eight rows come back in descending price order.
        clickRow(popupList(R.id.lv_popWindow2), "A级门店");
        clickRow(popupList(R.id.lv_popWindow3), "均价从高到低");
        waitFor(() -> rows().size() == 8);
        assertEquals(Arrays.asList("外滩源墅", "黄浦新天地苑", "静安公馆", "前滩天地", "徐汇滨江壹品", "滨江壹号", "滨江华府", "徐汇云庭"), rows());

        tapText(root, "数据");
        clickRow(popupList(R.id.lv_popWindow2), "不限");
        // 不限 brings back the full first page and resets the bar's label to 数据.
        waitFor(() -> rows().size() == 10);
        assertEquals("数据", ((TextView) root.findViewById(R.id.tv_data)).getText().toString());
    }

    /** 区域 → a city with no districts lists only 不限, which shows that city's (empty) list. */
    @Test
    public void aCityWithoutDistrictsOffersOnlyNoLimit() {
        // The city must be added to the server before openHouseTab, because the 区域 window is
        // filled from the cities that load brings.
        JsonObject suzhou = new JsonObject();
        suzhou.addProperty("id", 3);
        suzhou.addProperty("name", "苏州");
        suzhou.add("districtList", new JsonArray());
        server.data().getAsJsonArray("cities").add(suzhou);
        View root = openHouseTab();
        tapText(root, "区域");
        clickRow(popupList(R.id.lv_popWindow2), "苏州");
        // With an empty districtList, the district list holds only 不限.
        assertEquals("不限|", texts(popupList(R.id.lv_popWindow)));
        clickRow(popupList(R.id.lv_popWindow), "不限");
        waitFor(() -> texts(root).contains("暂无数据"));
        assertEquals("苏州", ((TextView) root.findViewById(R.id.tv_area)).getText().toString());
    }

    /** After a district of 上海, a tap on 南京 alone lists 南京's estates at the next pull-down. */
    @Test
    public void anotherCityListsItsOwnEstatesNotTheOldDistrictsOnes() {
        View root = openHouseTab();
        tapText(root, "区域");
        clickRow(popupList(R.id.lv_popWindow), "黄浦区");
        // Four rows after choosing 黄浦区 on its own, without other filters.
        waitFor(() -> rows().size() == 4);
        tapText(root, "黄浦区");
        clickRow(popupList(R.id.lv_popWindow2), "南京");
        // Choosing 南京 only closes the window through the shaded area, without picking a district.
        // The list then changes only at the pull-down.
        tapIcon(popup().getContentView().findViewById(R.id.ll_bottom)); // the shaded area under the lists closes the window
        pullDown(list);
        waitForReplies();
        assertFalse(texts(root), texts(root).contains("暂无数据"));
        assertEquals(Arrays.asList("河西明珠", "鼓楼雅苑"), rows());
    }

    /** The 楼盘 tab's first load fails: 刷新 shows, and once the network is back it loads the list. */
    @Test
    public void refreshAfterTheEstateTagsFailedToLoad() throws Exception {
        // firstEnter false and a token issued by the server let the splash go straight on to
        // MainActivity.
        SharePreferenceUtil.COMMON.setBoolean("firstEnter", false);
        SharePreferenceUtil.USER.setString("token", server.issueToken("13800000001"));
        Robolectric.buildActivity(MainSplashActivity.class).setup();
        // The splash needs the server; the 楼盘 tab asks for its tags as soon as MainActivity starts.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The network is dropped after the splash has asked to start MainActivity but before that
        // activity is built, so the tab's first requests fail.
        dropTheNetwork(); // while the tabs load
        main = next(MainActivity.class);
        tapText(main.getWindow().getDecorView(), "楼盘");
        View root = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HouseFragment).findFirst().get().getView();
        waitFor(() -> root.findViewById(R.id.btn_refresh).isShown());
        restoreTheNetwork();
        tapText(root, "刷新");
        // The list is looked up only after 刷新, once the refreshed load fills it.
        list = (ListView) root.findViewById(R.id.xlistview_house_list);
        waitFor(() -> rows().size() == 10);
        assertFalse(root.findViewById(R.id.btn_refresh).isShown());
    }

    @Test
    public void loadMoreStopsAtTheLastPageAndPullRefreshStartsAgain() {
        View root = openHouseTab();
        // The footer's 查看更多 loads the second page, which brings the list to twelve rows and sets
        // the footer to 已加载全部.
        scroll(1);
        tapText(root, "查看更多");
        waitFor(() -> rows().size() == 12);
        assertEquals("已加载全部", ((TextView) footer(list).findViewById(R.id.xlistview_footer_hint_textview)).getText().toString());
        scroll(1);
        tapText(root, "已加载全部");             // no further page is asked for
        waitFor(() -> true);
        // Tapping 已加载全部 must leave the count at twelve.
        assertEquals(12, rows().size());

        scroll(-1);
        // After scrolling back to the top, the pull-down reloads page one, so the count returns to
        // ten.
        pullDown(list);
        waitFor(() -> rows().size() == 10);
    }

    @Test
    public void pinAndUnpinAnEstate() {
        openHouseTab();
        // Estate 3, 浦东花园, is pinned and leads the list, so 滨江壹号 starts second.
        assertEquals("滨江壹号", rows().get(1));
        tapIcon(row(list, "滨江壹号").findViewById(R.id.iv_house_top));
        waitFor(() -> "滨江壹号".equals(rows().get(0)));
        // On the server the new pin is appended after 3, yet the list shows it first.
        assertEquals("[3,1]", user("13800000001").get("topEstates").toString());

        tapIcon(row(list, "滨江壹号").findViewById(R.id.iv_house_top));
        // After unpinning, the order returns to the original list and the server keeps only 3.
        waitFor(() -> rows().size() == 10 && rows().subList(0, 2).equals(Arrays.asList("浦东花园", "滨江壹号")));
        assertEquals("[3]", user("13800000001").get("topEstates").toString());
    }

    @Test
    public void pinningBeyondFifteenShowsTheServersMessage() {
        JsonArray tops = user("13800000001").getAsJsonArray("topEstates");
        // topEstates already holds 3, so ids 100 to 113 are added to reach 15. This is the same
        // JsonArray the server reads, so the limit applies at the first pin.
        for (int id = 100; tops.size() < 15; id++) {
            tops.add(id);
        }
        openHouseTab();
        tapIcon(row(list, "滨江壹号").findViewById(R.id.iv_house_top));
        waitFor(() -> "最多可置顶15个楼盘".equals(latestToast()));
        // A refused pin must leave both the row order and the stored array unchanged.
        assertEquals("滨江壹号", rows().get(1));
        assertEquals(15, tops.size());
    }

    @Test
    public void searchSuggestsKeepsHistoryAndOpensAResult() {
        openHouseTab();
        // getLl_right is the header's search entry on MainActivity.
        tapIcon(main.getLl_right());
        SearchBuildingActivity search = next(SearchBuildingActivity.class);
        ListView suggestions = (ListView) search.findViewById(R.id.auto_listview);
        ((EditText) search.findViewById(R.id.et_search)).setText("滨江");
        waitFor(() -> suggestions.getAdapter().getCount() == 3);
        assertEquals("滨江壹号", suggestions.getAdapter().getItem(0));

        tapText(search.getWindow().getDecorView(), "搜索");
        // The result list is on the search screen, and rows reads it once the field points there.
        list = (ListView) search.findViewById(R.id.xlistview_house_list);
        waitFor(() -> rows().size() == 3);

        SharePreferenceUtil.COMMON.setBoolean("meselfFirst_building", true); // guide pages seen
        SharePreferenceUtil.COMMON.setBoolean("meselfFirst_building1", true);
        clickRow(list, "滨江华府");
        BuildingDetailNewActivity detail = next(BuildingDetailNewActivity.class);
        waitFor(() -> "滨江华府".equals(((TextView) detail.findViewById(R.id.tv_build_title)).getText().toString()));

        tapIcon(main.getLl_right());             // a new search screen lists the last searches
        SearchBuildingActivity again = next(SearchBuildingActivity.class);
        // A new search screen shows the last search term, 滨江, as its first entry.
        assertEquals("滨江", ((ListView) again.findViewById(R.id.auto_listview)).getAdapter().getItem(0));
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyView() {
        openHouseTab();
        tapIcon(main.getLl_right());
        SearchBuildingActivity search = next(SearchBuildingActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("无此楼盘");
        tapText(search.getWindow().getDecorView(), "搜索");
        // With no match, the nomessage view becomes visible and shows 暂无数据.
        waitFor(() -> search.findViewById(R.id.nomessage).getVisibility() == View.VISIBLE);
        assertTrue(texts(search).contains("暂无数据"));
    }

    /**
     * Returns the live user object from the server's data, so changes made to it reach the server.
     * Throws an AssertionError naming the mobile when no user matches.
     */
    private JsonObject user(String mobile) {
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(mobile);
    }
}
