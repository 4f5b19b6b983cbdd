package com.evmeren.enterprice.activity.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J24 chat (the Hyphenate stand-in): a message notification opens the chat; send a text; an incoming one shows. */
public class ChatTest extends AppTestBase {

    @Test
    public void chatFromAMessageNotification() {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        startSignedIn("13800000001", MainActivity.class);
        incoming("你好，在吗"); // the chat service pushes a message from the peer
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent(); // the user taps it
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger works the phone
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        ListView thread = (ListView) chat.findViewById(R.id.lv_message_detail);
        waitFor(() -> texts(thread).contains("你好，在吗"));

        ((EditText) chat.findViewById(R.id.et_content)).setText("在的，请讲");
        click(chat.findViewById(R.id.btn_send));
        waitFor(() -> texts(thread).contains("在的，请讲"));
        List<EMMessage> stored = EMClient.getInstance().chatManager().getConversation("test1").getAllMessages();
        EMMessage sent = stored.get(stored.size() - 1);
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        assertEquals("在的，请讲", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());

        incoming("好的，明天看房");
        waitFor(() -> texts(thread).contains("好的，明天看房"));
    }

    @Test
    public void anEmptyTextIsNotSent() {
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        click(chat.findViewById(R.id.btn_send));
        assertEquals("请输入内容", ((EditText) chat.findViewById(R.id.et_content)).getError().toString());
        assertNull(EMClient.getInstance().chatManager().getConversation("test1"));
    }

    private static void incoming(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, "mgr13800000001");
        message.setFrom("test1");
        EMClient.getInstance().chatManager().deliverIncoming(message);
    }
}
