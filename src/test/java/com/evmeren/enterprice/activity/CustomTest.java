/*
 * Drives the customer list and one customer's follow-up screen against the test server's data.
 * openCustomers signs in 13800000001 and waits for the first page of 我的客户. openFollowUps then
 * filters that list down to 吴女士 and opens her follow-ups. followUps counts the server's stored
 * follow-ups, so a test can tell whether a submitted note reached the server at all. The tests
 * cover adding a note, refusing a blank one, a failed load recovered by 刷新, a customer with no
 * follow-ups, and loading a second page.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My customers and their follow-ups: search, paging, adding a follow-up, the empty note. */
public class CustomTest extends AppTestBase {

    private static ListView list(android.app.Activity screen) {
        return (ListView) screen.findViewById(R.id.lv_content);
    }

    /** Data rows (the list's header and footer aside). */
    private static int rows(ListView list) {
        // The adapter's count includes the header and footer views. With 10 customers and the 查看更多
        // footer, the adapter reports 11, and this returns 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private CustomActivity openCustomers() {
        MainActivity main = openMe("13800000001");
        tapText(main.getWindow().getDecorView(), "我的客户");
        CustomActivity custom = next(CustomActivity.class);
        // Waiting for a known name makes sure the first page has arrived before any test counts
        // rows or searches.
        waitFor(() -> texts(list(custom)).contains("吴女士"));
        return custom;
    }

    private CustomDetailActivity openFollowUps() {
        CustomActivity custom = openCustomers();
        ((EditText) custom.findViewById(R.id.et_search)).setText("吴女士");
        // Typing into the search box filters the list. Waiting for exactly one row makes the
        // following clickRow hit the filtered customer and not a row of the unfiltered list.
        waitFor(() -> rows(list(custom)) == 1);
        clickRow(list(custom), "吴女士");
        CustomDetailActivity detail = next(CustomDetailActivity.class);
        waitFor(() -> texts(list(detail)).contains("客户对1号楼1201满意，约周末签约"));
        return detail;
    }

    private int followUps() {
        // Takes the same server lock that every data edit in these tests takes, so the array is
        // not read while it changes.
        synchronized (server) {
            // The fixture holds 3 follow-ups. anEmptyNoteIsRefused expects 3 to remain, and
            // addAFollowUp waits for 4.
            return server.data().getAsJsonArray("followUps").size();
        }
    }

    @Test
    public void addAFollowUp() {
        CustomDetailActivity detail = openFollowUps();
        assertTrue(texts(detail), texts(detail).contains("吴女士(137****1002)") && texts(detail).contains("报备楼盘：滨江壹号")
                && !texts(detail).contains("|刷新|")); // the no-network retry shows only without network
        tapText(detail.getWindow().getDecorView(), "跟进");
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_custom_follow_input)).setText("客户确认周六签约");
        tapText(dialog.getWindow().getDecorView(), "确定");
        // Going from 3 to 4 proves the note was stored on the server. The next wait then checks
        // that the list was refreshed to show it.
        waitFor(() -> followUps() == 4);
        waitFor(() -> texts(list(detail)).contains("客户确认周六签约"));
        String shown = texts(list(detail));
        // The new note must come before the older one, so the list shows the newest first.
        assertTrue(shown, shown.indexOf("客户确认周六签约") < shown.indexOf("客户对1号楼1201满意"));
        assertTrue(shown.contains("王建国"));
    }

    /** Follow-ups that failed to load once offer 刷新; once they load, 跟进 opens its dialog again. */
    @Test
    public void followUpWorksAfterARefreshedFailedLoad() throws Exception {
        CustomActivity custom = openCustomers();
        ((EditText) custom.findViewById(R.id.et_search)).setText("吴女士");
        waitFor(() -> rows(list(custom)) == 1);
        // The network goes down only after the customer list has loaded, so only the follow-up
        // screen's own load fails.
        dropTheNetwork();
        clickRow(list(custom), "吴女士");
        CustomDetailActivity detail = next(CustomDetailActivity.class);
        refreshOnceTheNetworkIsBack(detail);
        waitFor(() -> texts(list(detail)).contains("客户对1号楼1201满意，约周末签约"));
        // Keeping the earlier dialog lets the assertion prove that 跟进 opened a new dialog, not
        // that an old one is still there.
        Dialog before = latestDialog();
        tapText(detail.getWindow().getDecorView(), "跟进");
        assertTrue("no follow-up dialog", latestDialog() != before && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.et_custom_follow_input) != null);
    }

    @Test
    public void aCustomerWithoutFollowUpsShowsTheNote() {
        CustomActivity custom = openCustomers();
        ((EditText) custom.findViewById(R.id.et_search)).setText("郑先生");
        waitFor(() -> rows(list(custom)) == 1);
        clickRow(list(custom), "郑先生");
        CustomDetailActivity detail = next(CustomDetailActivity.class);
        waitFor(() -> texts(detail).contains("该客户在此楼盘暂无跟进信息"));
        // A customer with no follow-ups is an empty result, not a failure, so the retry row stays
        // hidden.
        assertFalse(texts(detail).contains("|刷新|"));
    }

    @Test
    public void anEmptyNoteIsRefused() {
        CustomDetailActivity detail = openFollowUps();
        tapText(detail.getWindow().getDecorView(), "跟进");
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_custom_follow_input)).setText("   ");
        tapText(dialog.getWindow().getDecorView(), "确定");
        assertEquals("请填写跟进信息", latestToast());
        assertTrue(dialog.isShowing());
        // The count is still 3, so nothing was sent to the server.
        assertEquals(3, followUps());
    }

    @Test
    public void theNextPageComesOnLoadMore() {
        synchronized (server) {
            // Adds one report for customer 1012. The list then shows 10 rows on its first page and
            // 11 after loading more, so the second page brings exactly this customer.
            server.data().getAsJsonArray("reports").add(JsonParser.parseString(
                    "{\"id\":14,\"customerId\":1012,\"estateId\":6,\"agentId\":102,\"reportTime\":\"2000-01-01 09:00:00\"}"));
        }
        CustomActivity custom = openCustomers();
        assertEquals(10, rows(list(custom)));
        ListView list = list(custom);
        // Asks the adapter for its last position, which is the footer, and clicks the view it
        // returns.
        click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)); // the footer, 查看更多
        waitFor(() -> rows(list(custom)) == 11);
        assertTrue(texts(list(custom)).contains("杨女士"));
    }
}
