/*
 * Sends the broadcasts the push SDK would send to the app's receiver and checks what the app does
 * with each: which activity an opened notification starts and with what extras, and what a
 * received one updates. Every push is handled before push returns, because it drains the main
 * looper, so tests assert straight after it. Server data is read and changed under a lock on
 * server.
 */
package com.evmeren.enterprice.jpush;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.BuildingDetailNewActivity;
import com.evmeren.enterprice.activity.DetailBulletinActivity;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.activity.MessageDetailActivity;
import com.evmeren.enterprice.activity.message.DetailMessageActivity;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push message: opening its notification opens the message, notice or estate; receiving one refreshes the counts. */
public class MyReceiverTest extends AppTestBase {

    @Test
    public void openingAMessagePushShowsTheMessage() {
        // A stored token signs the user in, so the message page can load message 3 and report it
        // read.
        SharePreferenceUtil.USER.setString("token", server.issueToken("13800000001"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msg_type\":\"4\",\"msg_id\":3}");
        DetailMessageActivity detail = next(DetailMessageActivity.class);
        waitFor(() -> texts(detail).contains("经纪人赵磊申请从南京东路店调往徐家汇店，请审核。"));
        // Marking it read happens on the server, so the flag is polled under the lock until readed
        // is 1.
        waitFor(() -> {
            synchronized (server) {
                return "1".equals(message(3).get("readed").getAsString());
            }
        });
    }

    @Test
    public void openingRoutesByMessageType() {
        // Each opened push starts one activity, read back in order by started: type 1 a notice
        // with int msgId, type 7 an estate with buildingId and type "1" as strings, type 9
        // MessageDetailActivity with msg_id and code as strings.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msg_type\":\"1\",\"msg_id\":13}");
        Intent notice = started(DetailBulletinActivity.class.getName());
        assertEquals(13, notice.getIntExtra("msgId", 0));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msg_type\":\"7\",\"estate_id\":\"3\"}");
        Intent estate = started(BuildingDetailNewActivity.class.getName());
        assertEquals("3", estate.getStringExtra("buildingId"));
        assertEquals("1", estate.getStringExtra("type"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msg_type\":\"9\",\"msg_id\":5,\"code\":2}");
        Intent other = started(MessageDetailActivity.class.getName());
        assertEquals("5", other.getStringExtra("noticeId"));
        assertEquals("2", other.getStringExtra("pushCode"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, ""); // no extras: nothing opens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void estateNewsPushesCountTheUnreadNews() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"msg_type\":\"7\",\"estate_id\":\"3\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"msg_type\":\"8\",\"estate_id\":\"3\"}");
        // Each received estate push, types 7 and 8 alike, adds one to the counter keyed by the
        // estate id: from 0 to 2.
        assertEquals(2, SharePreferenceUtil.COMMON.getInt("3", 0));
    }

    @Test
    public void aMessagePushLightsTheUnreadDot() {
        // All messages are first marked read so the unread dot starts hidden.
        synchronized (server) {
            for (JsonElement m : server.data().getAsJsonArray("messages")) {
                m.getAsJsonObject().addProperty("readed", "1");
            }
        }
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        MainActivity main = startSignedIn("13800000001", MainActivity.class);
        waitFor(() -> main.findViewById(R.id.iv_meself_state).getVisibility() == View.INVISIBLE);
        synchronized (server) { // the server has a new message for the user, and pushes it
            // deepCopy leaves message 1 unchanged while the copy becomes unread message 17.
            JsonObject m = message(1).deepCopy();
            m.addProperty("id", 17);
            m.addProperty("readed", "0");
            server.data().getAsJsonArray("messages").add(m);
        }
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"msg_type\":\"2\",\"msg_id\":17}");
        waitFor(() -> main.findViewById(R.id.iv_meself_state).getVisibility() == View.VISIBLE);
    }

    /** What the push service's SDK broadcasts to the app's receiver. */
    private static void push(String action, String extras) {
        Intent intent = new Intent(action);
        // The category is the app's package name; the extras JSON decides how the receiver routes
        // the push.
        intent.addCategory("com.evmeren.enterprice");
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(String activity) {
        // Takes the next started activity off Robolectric's queue, so consecutive calls see
        // activities in the order they were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity, intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Linear search by id, returning null when no message has it; callers running alongside the
     * app hold the lock on server.
     */
    private JsonObject message(int id) {
        for (JsonElement m : server.data().getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }
}
