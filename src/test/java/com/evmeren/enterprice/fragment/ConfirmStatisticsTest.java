package com.evmeren.enterprice.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.view.MyVeritcalScrollView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer-confirmation statistics of a qk_manager: filters (privilege areas, time, state), list and export. */
public class ConfirmStatisticsTest extends AppTestBase {

    @Test
    public void filterTheConfirmedCustomersAndExportThem() {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        MainActivity main = startSignedIn("13800000003", MainActivity.class);
        assertTrue(texts(main), texts(main).contains("确客机构负责人"));
        View table = main.findViewById(R.id.fv_es);

        pick(main, "时间", "近三个月");
        waitFor(() -> texts(table).contains("周先生"));
        assertTrue(texts(table), texts(table).contains("杨女士"));
        // The areas come from the privilege areas of the user.
        pick(main, "城市", "上海");
        waitFor(() -> !texts(table).contains("杨女士") && texts(table).contains("周先生"));
        pick(main, "状态", "已签约");
        waitFor(() -> !texts(table).contains("周先生") && texts(table).contains("郑先生"));

        tapIcon(main.findViewById(R.id.iv_header_right2));
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("qk@example.com");
        tapText(dialog.getWindow().getDecorView(), "确定");
        waitFor(() -> "导出成功".equals(latestToast()));
        List<JsonObject> mails = server.mails();
        assertEquals(1, mails.size());
        assertEquals("qk@example.com", mails.get(0).get("to").getAsString());
        assertEquals("确客统计", mails.get(0).get("subject").getAsString());
        // The mail holds the filtered rows: the five signed customers of 上海 in the last three months.
        assertEquals(5, mails.get(0).get("rows").getAsInt());
    }

    /** A list that has reached its end pages again after a refresh: page 1, then scrolling down adds page 2, none repeated. */
    @Test
    public void aRefreshedListLoadsItsNextPage() {
        for (int i = 0; i < 5; i++) { // five more reports yesterday: 18 in the last three months, 15 a page
            addReport(200 + i, 1001, 1, 101, LocalDateTime.now().minusDays(1));
        }
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        MainActivity main = startSignedIn("13800000003", MainActivity.class);
        View table = main.findViewById(R.id.fv_es);
        pick(main, "时间", "近三个月");
        for (int round = 0; round < 2; round++) {
            waitForReplies();
            MyVeritcalScrollView sv = scrollView(table);
            sv.scrollTo(0, 0);
            sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight());
            waitFor(() -> texts(table).contains("全部加载完成"));
            ListView ranks = (ListView) ((ViewGroup) ((ViewGroup) sv.getChildAt(0)).getChildAt(0)).getChildAt(0);
            assertEquals(18, ranks.getAdapter().getCount());
            tapIcon(main.findViewById(R.id.ll_header_right)); // 刷新
        }
    }

    /** Opens the filter of the bar that shows the word and taps an entry of its drop-down list, which then names it. */
    private static void pick(MainActivity main, String filter, String entry) {
        tapText(main.findViewById(R.id.ll_top), filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_popWindow);
        waitFor(() -> texts(list).contains(entry));
        clickRow(list, entry);
        assertFalse(popup.isShowing());
        assertTrue(texts(main.findViewById(R.id.ll_top)).contains(entry));
    }
}
