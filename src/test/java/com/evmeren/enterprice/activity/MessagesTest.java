/*
 * Exercises the manager's messages screen: two tabs of messages and notices with unread badges,
 * paging through the list footer, opening an item to mark it read, read-all, swipe delete, and the
 * red dots under 我的. Every test starts with openMessages. It also stores MainActivity in main, so
 * a test can resume it afterwards to check the dots. Server-side effects are checked by looking up
 * the server's messages array by id.
 */
package com.evmeren.enterprice.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.message.DetailMessageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** System messages and notices: the list, paging, read state, read-all, swipe delete, the badges. */
public class MessagesTest extends AppTestBase {

    /**
     * Set by openMessages, so it is only valid after that call.
     */
    private MainActivity main;

    @Test
    public void openAnUnreadMessageMarksItRead() {
        MessagesActivity messages = openMessages();
        // The seeded unread counts are 6 messages and 2 notices, and the first page holds 10 rows.
        assertEquals("6", text(messages, R.id.tv_message_list1_unread));
        assertEquals("2", text(messages, R.id.tv_message_list2_unread));
        assertEquals(10, rows(messages));
        clickRow(list(messages), "客户郑先生..."); // message 4, unread; titles are cut to 5 characters
        DetailMessageActivity detail = next(DetailMessageActivity.class);
        waitFor(() -> texts(detail).contains("客户郑先生已签约滨江壹号2号楼0801。"));
        assertTrue(texts(detail).contains("客户郑先生已签约:"));
        // Marking as read goes through a request, so the test waits for the server's flag. Then
        // the badge has dropped from 6 to 5.
        waitFor(() -> "1".equals(message(4).get("readed").getAsString()));
        assertEquals("5", text(messages, R.id.tv_message_list1_unread));
    }

    @Test
    public void noticeTabOpensTheNotice() {
        MessagesActivity messages = openMessages();
        tapText(messages.getWindow().getDecorView(), "系统通知");
        // Switching tabs reloads the list; the notice tab has 3 rows.
        waitFor(() -> rows(messages) == 3);
        clickRow(list(messages), "年终业绩冲...");
        DetailBulletinActivity detail = next(DetailBulletinActivity.class);
        waitFor(() -> texts(detail).contains("请各门店本月完成年度业绩冲刺目标。"));
        assertTrue(texts(detail).contains("恒信地产--钱总"));
        waitFor(() -> "1".equals(message(13).get("readed").getAsString()));
        // Reading the notice drops its tab's badge from 2 to 1.
        assertEquals("1", text(messages, R.id.tv_message_list2_unread));
        tapText(messages.getWindow().getDecorView(), "系统消息"); // back to the first tab
        waitFor(() -> rows(messages) == 10);
    }

    /** A notice that fails to load offers 刷新, and shows once it loads. */
    @Test
    public void refreshAfterTheNoticeFailedToLoad() throws Exception {
        MessagesActivity messages = openMessages();
        tapText(messages.getWindow().getDecorView(), "系统通知");
        waitFor(() -> rows(messages) == 3);
        // The network is dropped only after the notice list has loaded, so only the detail request
        // fails.
        dropTheNetwork();
        clickRow(list(messages), "年终业绩冲...");
        DetailBulletinActivity detail = next(DetailBulletinActivity.class);
        refreshOnceTheNetworkIsBack(detail);
        waitFor(() -> texts(detail).contains("请各门店本月完成年度业绩冲刺目标。"));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        MessagesActivity messages = openMessages();
        ListView list = list(messages);
        // The footer sits at the adapter's last position. For a footer position the wrapping
        // adapter returns the footer view itself, so clicking it starts load-more.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        click(footer);
        // Load-more appends 2 rows to the first 10, giving 12, and the footer hint then says all
        // rows are loaded.
        waitFor(() -> rows(messages) == 12);
        assertEquals("已加载全部", ((TextView) footer.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString());
    }

    @Test
    public void readAllClearsTheTabAndTheBadges() {
        MessagesActivity messages = openMessages();
        tapText(messages.getWindow().getDecorView(), "一键已读");
        waitFor(() -> messages.findViewById(R.id.tv_message_list1_unread).getVisibility() == View.GONE);
        tapText(messages.getWindow().getDecorView(), "系统通知");
        waitFor(() -> rows(messages) == 3);
        tapText(messages.getWindow().getDecorView(), "一键已读");
        waitFor(() -> messages.findViewById(R.id.tv_message_list2_unread).getVisibility() == View.GONE);
        for (JsonElement m : server.data().getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("userId").getAsInt() == 1) {
                assertEquals("1", m.getAsJsonObject().get("readed").getAsString());
            }
        }
        // back in Me: the row's red dot and the tab's dot follow
        messages.finish();
        // Finishing MessagesActivity does not resume main here. A pause followed by a resume runs
        // its onResume again, which refreshes both dots.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> main.findViewById(R.id.iv_meself_state).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_myself_unread_message).getVisibility());
    }

    @Test
    public void swipeARowToDeleteIt() {
        MessagesActivity messages = openMessages();
        ListView list = list(messages);
        View row = row(list, "客户郑先生...");
        swipeOpen(list, row);
        click(((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0)); // the "删除" the swipe shows
        waitFor(() -> message(4).has("deleted"));
        waitFor(() -> rows(messages) == 9);
        // Deleting unread message 4 drops the rows from 10 to 9 and the unread count from 6 to 5.
        assertEquals("5", text(messages, R.id.tv_message_list1_unread));
        assertEquals("删除成功", latestToast());
    }

    // ---------------------------------------------------------------- helpers

    private MessagesActivity openMessages() {
        main = openMe("13800000001");
        // The unread dot turns visible only after the unread query returns, so the badges are
        // known before the screen opens.
        waitFor(() -> main.findViewById(R.id.iv_myself_unread_message).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_meself_state).getVisibility());
        tapText(main.getWindow().getDecorView(), "我的消息");
        MessagesActivity messages = next(MessagesActivity.class);
        // both page-1 loads (the checked tab, then onResume) have come back
        waitFor(() -> rows(messages) > 0);
        // Waiting for the remaining replies keeps a late page-1 reply from overwriting what a test
        // changes next.
        waitForReplies();
        return messages;
    }

    private static ListView list(MessagesActivity messages) {
        return (ListView) messages.findViewById(R.id.lv_message_list_view);
    }

    /** Data rows (the list's header and footer aside). */
    private static int rows(MessagesActivity messages) {
        ListView list = list(messages);
        // Header and footer views are counted by the adapter but are not data. For example, an
        // adapter count of 12 with one header and one footer gives 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(MessagesActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same locked scan as the other lookups; it returns the live object, or null when no message
     * has that id.
     */
    private JsonObject message(int id) {
        synchronized (server) {
            for (JsonElement m : server.data().getAsJsonArray("messages")) {
                if (m.getAsJsonObject().get("id").getAsInt() == id) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
