package com.evmeren.enterprice.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home statistics of a manager for a period, the timeType ranges and refreshing after a network error. */
public class HomeStatisticsTest extends AppTestBase {

    private MainActivity main;

    /** Manager 13800000001 (store 南京东路店) opens the app on tab 0; help overlays already seen. */
    @Before
    public void openHome() {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        SharePreferenceUtil.COMMON.setBoolean("home_fg_help", true);
        main = startSignedIn("13800000001", MainActivity.class);
        waitFor(() -> total().equals("总业绩:16.32"));
        waitForReplies();
    }

    private String total() {
        return ((TextView) main.findViewById(R.id.tv_total_performance)).getText().toString();
    }

    @Test
    public void periodsShowTotalsAndTopFive() {
        // TODAY holds one confirmed commission (16.32万); the last three months add two more.
        tapText(main.findViewById(R.id.rg_date), "近三个月");
        waitFor(() -> total().equals("总业绩:31.98"));
        View figure = (View) main.findViewById(R.id.tv_last_three_month_data).getParent();
        assertEquals("31.98|近三个月|", texts(figure));
        View estates = main.findViewById(R.id.layout_estate);
        tapText(estates, "展开");
        String chart = texts(estates);
        assertTrue(chart, chart.contains("第1名：滨江壹号, 业绩：16.32万元"));
        assertTrue(chart, chart.contains("第2名：浦东花园, 业绩：8.10万元"));
        assertTrue(texts(main.findViewById(R.id.layout_agency)).contains("张伟"));
    }

    @Test
    public void customRangeFromTheDatePicker() {
        tapText(main.findViewById(R.id.rg_date), "自定义");
        Dialog picker = latestDialog();
        assertTrue(picker.isShowing());
        LocalDate start = LocalDate.now().minusDays(40);
        turn(picker, R.id.year, start.getYear());
        turn(picker, R.id.month, start.getMonthValue());
        turn(picker, R.id.day, start.getDayOfMonth());
        tapText(picker.getWindow().getDecorView(), "搜索");
        // From 40 days ago to today: 16.32 + 7.56 confirmed.
        waitFor(() -> total().equals("总业绩:23.88"));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        assertEquals(f.format(start) + "-" + f.format(LocalDate.now()),
                ((TextView) main.findViewById(R.id.tv_time_zone)).getText().toString());
        assertEquals(start.toString(), SharePreferenceUtil.COMMON.getString("startDate", ""));
        // A second tap on the checked 自定义 (id 2131100142 in @OnClick) opens the picker on the saved range.
        tapText(main.findViewById(R.id.rg_date), "自定义");
        assertTrue(latestDialog() != picker && latestDialog().isShowing());
        assertEquals(start.toString(), ((TextView) latestDialog().findViewById(R.id.tv_startdate)).getText().toString());
    }

    @Test
    public void refreshAfterANetworkError() throws Exception {
        dropTheNetwork();
        tapText(main.findViewById(R.id.rg_date), "近三个月");
        waitFor(() -> "网络异常".equals(latestToast()));
        // The placeholder with 刷新 takes the place of the figures.
        waitFor(() -> main.findViewById(R.id.btn_refresh).isShown());
        assertFalse(main.findViewById(R.id.sv_container).isShown());
        assertEquals("总业绩:16.32", total());
        restoreTheNetwork();
        // 刷新 (id 2131099698 in @OnClick) fetches again.
        tapText(main.findViewById(R.id.layout_no_wifi_refresh), "刷新");
        waitFor(() -> total().equals("总业绩:31.98"));
        assertTrue(main.findViewById(R.id.sv_container).isShown());
        assertFalse(main.findViewById(R.id.btn_refresh).isShown());
        // The header refresh icon fetches again too: a commission confirmed meanwhile shows.
        synchronized (server) {
            for (JsonElement r : server.data().getAsJsonArray("reports")) {
                if (((JsonObject) r).get("id").getAsInt() == 9) {
                    ((JsonObject) r).addProperty("commissionConfirmed", true);
                }
            }
        }
        tapIcon(main.findViewById(R.id.ll_header_right));
        waitFor(() -> total().equals("总业绩:42.18"));
    }

    /** A tap on the estate chart opens the estate drill-down for the period shown. */
    @Test
    public void tappingTheEstateChartOpensTheDrillDown() {
        View chart = main.findViewById(R.id.layout_estate).findViewById(R.id.hsv_performance);
        click(((android.view.ViewGroup) chart).getChildAt(0)); // the drawn bars: no word to tap
        android.app.Activity estates = next(com.evmeren.enterprice.activity.EstateStatisticsActivity.class);
        waitFor(() -> texts(estates).contains("滨江壹号"));
    }

    /** Turns a wheel of the date picker as a finger would. */
    private static void turn(Dialog picker, int id, int value) {
        NumberPicker p = (NumberPicker) picker.findViewById(id);
        int old = p.getValue();
        p.setValue(value);
        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
    }
}
