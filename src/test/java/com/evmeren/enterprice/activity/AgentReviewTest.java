/*
 * Each test opens the shop-change review screen as a signed-in manager, acts on one request and
 * reads the outcome in two places. The server's shopChanges entries show what the app sent. The
 * list row texts show what the screen now displays. change(id) reads an entry under the server's
 * lock, because the app's request threads change the same data.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Review agents' shop-change requests, and the 30-character reason limit. */
public class AgentReviewTest extends AppTestBase {

    /**
     * Waiting for the first request's row means the list has loaded before any test taps in it.
     */
    private AgentReviewActivity openReview() {
        MainActivity main = openMe("13800000001");
        tapText(main.getWindow().getDecorView(), "经纪人审核");
        AgentReviewActivity review = next(AgentReviewActivity.class);
        waitFor(() -> texts(review).contains("姓名：赵磊"));
        return review;
    }

    private static ListView list(AgentReviewActivity review) {
        return (ListView) review.findViewById(R.id.xlv_agent_review);
    }

    /**
     * Assumes the requests are stored in id order from 1, so id 2 is at index 1.
     */
    private JsonObject change(int id) {
        synchronized (server) {
            return server.data().getAsJsonArray("shopChanges").get(id - 1).getAsJsonObject();
        }
    }

    @Test
    public void approveARequest() {
        AgentReviewActivity review = openReview();
        tapText(row(list(review), "姓名：赵磊"), "通过");
        waitFor(() -> "审核完成!".equals(latestToast()));
        // Status 1 follows 通过; the reject tests expect 2 after 驳回.
        assertEquals(1, change(1).get("status").getAsInt());
        waitFor(() -> texts(row(list(review), "姓名：赵磊")).contains("状态：审核通过"));
        // texts() joins every text with '|'. A bare "通过" button would show as "|通过|", while the
        // status text "状态：审核通过|" has no bar before 通过, so only a button would match.
        assertFalse(texts(row(list(review), "姓名：赵磊")).contains("|通过|")); // a decided request has no buttons
        assertTrue(texts(row(list(review), "姓名：赵磊")).contains("门店：徐家汇店"));
    }

    @Test
    public void rejectWithAReason() {
        AgentReviewActivity review = openReview();
        tapText(row(list(review), "姓名：吴芳"), "驳回");
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_failed_reason)).setText("门店编制已满");
        tapText(dialog.getWindow().getDecorView(), "确定");
        waitFor(() -> "审核完成!".equals(latestToast()));
        assertEquals(2, change(2).get("status").getAsInt());
        assertEquals("门店编制已满", change(2).get("reason").getAsString());
        waitFor(() -> texts(row(list(review), "姓名：吴芳")).contains("状态：审核失败"));
        // the failed mark shows the reason
        tapIcon(row(list(review), "姓名：吴芳").findViewById(R.id.iv_status)); // the failed mark: an icon, no word
        assertEquals("门店编制已满", ((EditText) latestDialog().findViewById(R.id.et_failed_reason)).getText().toString());
    }

    @Test
    public void aReasonOverThirtyCharactersIsRefused() {
        AgentReviewActivity review = openReview();
        tapText(row(list(review), "姓名：吴芳"), "驳回");
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_failed_reason)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        tapText(dialog.getWindow().getDecorView(), "确定");
        assertEquals("最多输入30个汉字", latestToast());
        assertTrue(dialog.isShowing());
        // The refused reason sends nothing, so the request stays at status 0.
        assertEquals(0, change(2).get("status").getAsInt());
        // thirty are accepted
        ((EditText) dialog.findViewById(R.id.et_failed_reason)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        tapText(dialog.getWindow().getDecorView(), "确定");
        // Exactly thirty passes the check. The reply arrives on another thread, so the test waits
        // for it.
        waitFor(() -> change(2).get("status").getAsInt() == 2);
    }

    @Test
    public void filterByStatusAndSearch() {
        AgentReviewActivity review = openReview();
        tapText(review.getWindow().getDecorView(), "全部");
        // The status filter opens as a popup window, found as the latest one the application
        // showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(popup.getContentView(), "待审核");
        waitFor(() -> !texts(list(review)).contains("姓名：周杰"));
        assertTrue(texts(list(review)).contains("姓名：吴芳"));
        ((EditText) review.findViewById(R.id.et_search)).setText("赵");
        tapText(review.getWindow().getDecorView(), "搜索");
        // The search applies on top of the 待审核 filter, which the label kept by tv_search confirms.
        waitFor(() -> !texts(list(review)).contains("姓名：吴芳"));
        assertTrue(texts(list(review)).contains("姓名：赵磊"));
        assertEquals("待审核", ((TextView) review.findViewById(R.id.tv_search)).getText().toString());
    }
}
