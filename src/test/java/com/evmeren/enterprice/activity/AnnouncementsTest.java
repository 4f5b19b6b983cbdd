/*
 * Composes, sends, views and deletes announcements through the screens a store manager reaches
 * from the 我的 tab. Every test starts with compose() or announcements(), which sign in afresh
 * through openMe. The outcome is checked in the server's sentNotices array: the title, the content
 * and the agentIds the app sent. The server's data starts with two sent notices, so a count that
 * stays at 2 means nothing went out.
 */
package com.evmeren.enterprice.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Send an announcement to agents, review and delete sent announcements. */
public class AnnouncementsTest extends AppTestBase {

    @Test
    public void sendAnAnnouncementToSomeAgents() {
        AnnouncementActivity compose = compose();
        ((EditText) compose.findViewById(R.id.et_announcement_title)).setText("周末团建通知");
        ((EditText) compose.findViewById(R.id.et_announcement_content)).setText("周六下午三点门店集合");
        tapText(compose.getWindow().getDecorView(), "接收范围");
        ReceiverActivity receivers = next(ReceiverActivity.class);
        ListView list = (ListView) receivers.findViewById(R.id.lv_receiver);
        // More than two rows and the last expected name together show that the receiver list has
        // filled.
        waitFor(() -> list.getChildCount() > 2 && texts(list).contains("孙丽"));
        tapText(receivers.getWindow().getDecorView(), "全选"); // all are ticked at first: untick them all, then tick three
        clickRow(list, "刘洋");
        clickRow(list, "赵磊");
        clickRow(list, "孙丽");
        tapText(receivers.getWindow().getDecorView(), "完成");
        // The receiver screen finishes, so its result is handed back to the compose screen before
        // the receiver label is read.
        back(receivers, compose);
        assertEquals("部分", ((TextView) compose.findViewById(R.id.tv_announcement_receiver)).getText().toString());
        tapText(compose.getWindow().getDecorView(), "发送");
        waitFor(compose::isFinishing);
        JsonObject sent = last(sentNotices());
        assertEquals("周末团建通知", sent.get("title").getAsString());
        assertEquals("周六下午三点门店集合", sent.get("content").getAsString());
        // The three ticked agents' ids, in list order.
        assertEquals("[102,104,105]", sent.get("agentIds").toString());
        assertEquals("发送成功", latestToast());
    }

    @Test
    public void anEmptyBodyIsToldAndNothingIsSent() {
        AnnouncementActivity compose = compose();
        ((EditText) compose.findViewById(R.id.et_announcement_title)).setText("周末团建通知");
        tapText(compose.getWindow().getDecorView(), "发送");
        assertEquals("公告标题和正文不能为空", latestToast());
        // An empty body is stopped in the app, before any request is made.
        assertEquals(2, sentNotices().size());
        // with the body written and no one picked, every agent on the job gets it
        ((EditText) compose.findViewById(R.id.et_announcement_content)).setText("周六下午三点门店集合");
        tapText(compose.getWindow().getDecorView(), "发送");
        waitFor(compose::isFinishing);
        // Agent 103 is missing from the list of ids.
        assertEquals("[101,102,104,105]", last(sentNotices()).get("agentIds").toString());
    }

    /** With every agent of the store gone, sending to all is refused and 发送 can be tapped again. */
    @Test
    public void aStoreWithoutAgentsIsToldAndCanSendAgain() {
        // Every agent's status is changed before compose() signs in, so the app's receiver list
        // comes back empty.
        synchronized (server) {
            for (JsonElement a : server.data().getAsJsonArray("agents")) {
                a.getAsJsonObject().addProperty("status", "2"); // left the job
            }
        }
        AnnouncementActivity compose = compose();
        ((EditText) compose.findViewById(R.id.et_announcement_title)).setText("周末团建通知");
        ((EditText) compose.findViewById(R.id.et_announcement_content)).setText("周六下午三点门店集合");
        tapText(compose.getWindow().getDecorView(), "发送");
        waitFor(() -> "您门店暂无经纪人，发送失败!".equals(latestToast()));
        // The refused send adds nothing to the server's data.
        assertEquals(2, sentNotices().size());
        assertTrue("发送 stays disabled", compose.findViewById(R.id.tv_headertext_right).isEnabled());
    }

    @Test
    public void reviewASentAnnouncementAndDeleteIt() {
        AnnouncementsActivity announcements = announcements();
        tapText(announcements.getWindow().getDecorView(), "查看");
        NoticeHistoryActivity history = next(NoticeHistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.lv_message_list_view);
        waitFor(() -> texts(list).contains("月度例会"));
        // The list shortens long titles, and the row is found by its shown text.
        clickRow(list, "周末带看安...");
        DetailBulletinActivity detail = next(DetailBulletinActivity.class);
        waitFor(() -> texts(detail).contains("本周末全员到岗，重点带看滨江壹号。"));
        // The detail screen lists the receivers' names joined by commas.
        assertTrue(texts(detail).contains("张伟,刘洋,赵磊,孙丽"));

        View row = row(list, "周末带看安...");
        swipeOpen(list, row);
        // After the swipe, the row's second child holds the menu, and the first button in it is
        // 删除.
        click(((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0)); // 删除
        waitFor(() -> !texts(list).contains("周末带看安..."));
        assertTrue(texts(list).contains("月度例会"));
        synchronized (server) {
            // Deleting marks the notice with a "deleted" field and keeps it in the array, so index
            // 0 is still that notice.
            assertTrue(sentNotices().get(0).getAsJsonObject().has("deleted"));
        }
    }

    private AnnouncementsActivity announcements() {
        MainActivity main = openMe("13800000001");
        // openMe signs in as the store manager, whose 我的 tab shows 公告.
        tapText(main.getWindow().getDecorView(), "公告"); // shown for a store (agency_shop) manager
        return next(AnnouncementsActivity.class);
    }

    private AnnouncementActivity compose() {
        tapText(announcements().getWindow().getDecorView(), "发送公告");
        return next(AnnouncementActivity.class);
    }

    private JsonArray sentNotices() {
        return server.data().getAsJsonArray("sentNotices");
    }

    /**
     * The array must not be empty.
     */
    private static JsonObject last(JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
