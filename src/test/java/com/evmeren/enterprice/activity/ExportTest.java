/*
 * Drives the estate statistics screen from the home tab to its export dialog, and checks that the
 * export sends mail only for a well-formed address. The checks read the mails the server records.
 * Each mail carries a recipient, a subject and a row count. The button helper finds the header
 * export button by the drawable resource its image was created from, not by view id. It then
 * returns the nearest clickable ancestor of that image.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Export a statistics report by e-mail (estate statistics; the qk_manager export is in ConfirmStatisticsTest). */
public class ExportTest extends AppTestBase {

    @Test
    public void exportTheEstateReportByMail() {
        // Both help flags are marked as seen, so no first-use overlay opens over MainActivity and
        // next() gets the statistics screen.
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        SharePreferenceUtil.COMMON.setBoolean("home_fg_help", true);
        MainActivity main = startSignedIn("13800000001", MainActivity.class);
        tapText(main.findViewById(R.id.layout_estate), "查看详情");
        EstateStatisticsActivity estates = next(EstateStatisticsActivity.class);
        // The test waits until the list names the estate, so the export below runs on loaded data.
        waitFor(() -> texts(estates.findViewById(R.id.fv_es)).contains("滨江壹号"));

        click(button(estates.getWindow().getDecorView(), R.drawable.data_export));
        Dialog dialog = latestDialog();
        EditText address = (EditText) dialog.findViewById(R.id.et_content);
        tapText(dialog.getWindow().getDecorView(), "确定");
        assertEquals("请填写有效邮箱地址", latestToast());
        // A domain without a dot is rejected too, but with no toast checked. The dialog stays open
        // and the server records no mail.
        address.setText("boss@example");
        tapText(dialog.getWindow().getDecorView(), "确定");
        assertTrue(dialog.isShowing());
        assertEquals(0, server.mails().size());

        address.setText("boss@example.com");
        tapText(dialog.getWindow().getDecorView(), "确定");
        // A valid address closes the dialog at once. The success toast comes later with the reply,
        // so the test waits for it separately.
        assertTrue(!dialog.isShowing());
        waitFor(() -> "导出成功".equals(latestToast()));
        List<JsonObject> mails = server.mails();
        assertEquals(1, mails.size());
        assertEquals("boss@example.com", mails.get(0).get("to").getAsString());
        assertEquals("楼盘业绩统计", mails.get(0).get("subject").getAsString());
        // Today (the period of the home tab) one estate has activity.
        assertEquals(1, mails.get(0).get("rows").getAsInt());
    }

    /** The header button showing the icon. */
    private static View button(View v, int icon) {
        // The image matches only when its drawable was created from the given resource id. The
        // loop then climbs parents until one has a click listener, because the image itself need
        // not be the clickable view.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == icon) {
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            return v;
        }
        // The search is depth-first in child order, and the first match wins. A leaf that doesn't
        // match, or a subtree with no match, gives null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), icon);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
