/*
 * Drives the chat screen, MessageDetailActivity, under Robolectric while the app's EMClient chat
 * client plays the other side. Peer messages enter through deliverIncoming, and the shadow
 * NotificationManager exposes the notifications they post. The intent saved in a notification's
 * content PendingIntent is used to build the chat activity. Each test signs in through
 * startSignedIn, except the empty-text one, and the helpers send, sendPicture and incoming carry
 * out the shared steps. Results are checked in two places: the conversation that chatManager keeps
 * for each peer id, and the texts shown in the list lv_message_detail.
 */
package com.evmeren.enterprice.activity.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeren.enterprice.AppTestBase;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.BuildingDetailNewActivity;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Chat (the Hyphenate stand-in): a message notification opens the chat; send a text; an incoming one shows. */
public class ChatTest extends AppTestBase {

    /**
     * Covers the whole path in order: the notification, the chat it opens, a reply, and a second
     * message arriving while the chat stays open. Exactly one notification is expected because
     * only one message came in before the check.
     */
    @Test
    public void chatFromAMessageNotification() {
        // This flag is set before startSignedIn so that it is already stored when MainActivity
        // starts.
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        startSignedIn("13800000001", MainActivity.class);
        incoming("你好，在吗"); // the chat service pushes a message from the peer
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // The shadow PendingIntent hands back the intent a tap would launch, and that intent is
        // used to build the chat directly.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent(); // the user taps it
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger works the phone
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        ListView thread = (ListView) chat.findViewById(R.id.lv_message_detail);
        waitFor(() -> texts(thread).contains("你好，在吗"));

        send(chat, "在的，请讲");
        // The conversation is keyed by the sender that incoming sets. The last element is the
        // newest message, so it is the reply just sent.
        List<EMMessage> stored = EMClient.getInstance().chatManager().getConversation("test1").getAllMessages();
        EMMessage sent = stored.get(stored.size() - 1);
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        assertEquals("在的，请讲", ((EMTextMessageBody) sent.getBody()).getMessage());
        // After a send, the input field must be emptied.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());

        // This message arrives while the chat is already built, so the same list has to pick it up
        // without a rebuild.
        incoming("好的，明天看房");
        waitFor(() -> texts(thread).contains("好的，明天看房"));
    }

    /** A picture from the peer posts a notification that says a picture came. */
    @Test
    public void aPictureFromAPeerIsNotified() {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        startSignedIn("13800000001", MainActivity.class);
        // The image path is only carried in the message body. Setting the sender to test1 makes
        // the ticker read as the sender's id followed by fixed words.
        EMMessage picture = EMMessage.createImageSendMessage("/sdcard/room.png", false, "mgr13800000001");
        picture.setFrom("test1");
        EMClient.getInstance().chatManager().deliverIncoming(picture);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("test1 发来一张图片", shown.get(0).tickerText.toString());
    }

    /** An estate card in the thread opens that estate's detail (the id goes as the int the detail reads). */
    @Test
    public void anEstateCardOpensTheEstate() {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        SharePreferenceUtil.COMMON.setBoolean("meselfFirst_building", true); // guide pages seen
        SharePreferenceUtil.COMMON.setBoolean("meselfFirst_building1", true);
        startSignedIn("13800000001", MainActivity.class);
        EMMessage card = EMMessage.createTxtSendMessage("[楼盘]", "mgr13800000001");
        card.setFrom("test1");
        // All three attributes are strings, including the id "1". The row is later found by the
        // estate name, not by the message text.
        card.setAttribute("agency_building_detail", "1");
        card.setAttribute("agency_building_id", "1");
        card.setAttribute("agency_building_name", "滨江壹号");
        EMClient.getInstance().chatManager().deliverIncoming(card);
        // With no intent, the chat opens on peer test1; the conversation lookups in the later
        // tests rely on the same default.
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        ListView thread = (ListView) chat.findViewById(R.id.lv_message_detail);
        waitFor(() -> texts(thread).contains("滨江壹号"));
        tapText(thread, "滨江壹号");
        BuildingDetailNewActivity detail = next(BuildingDetailNewActivity.class);
        waitFor(() -> "滨江壹号".equals(((TextView) detail.findViewById(R.id.tv_build_title)).getText().toString()));
    }

    /** A picture from the gallery is sent, shows in the thread, and a tap opens it whole. */
    @Test
    public void aPictureIsSentAndOpens() throws Exception {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        startSignedIn("13800000001", MainActivity.class);
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        File photo = sendPicture(chat);
        List<EMMessage> stored = EMClient.getInstance().chatManager().getConversation("test1").getAllMessages();
        assertEquals(EMMessage.Type.IMAGE, stored.get(stored.size() - 1).getType());
        ListView thread = (ListView) chat.findViewById(R.id.lv_message_detail);
        waitFor(() -> thread.getChildCount() == 2); // the list's pull header, then the picture's row
        // Child 1 is the picture's row, because child 0 is the pull header.
        tapIcon(thread.getChildAt(1).findViewById(R.id.iv_photo));
        ShowOrignialImgActivity big = next(ShowOrignialImgActivity.class);
        // The full-size viewer receives the local file's absolute path under "imgUrl".
        assertEquals(photo.getAbsolutePath(), big.getIntent().getStringExtra("imgUrl"));
    }

    /** Texts, then a picture: the list hands the picture a text's row, which shows only the picture. */
    @Test
    public void aPictureRowShowsNoEarlierText() throws Exception {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        startSignedIn("13800000001", MainActivity.class);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger works the phone
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        ListView thread = (ListView) chat.findViewById(R.id.lv_message_detail);
        // Six text rows are sent first, so the list already holds text rows that can be reused
        // when the picture row is shown.
        for (int i = 1; i <= 6; i++) {
            send(chat, "文字消息" + i);
        }
        sendPicture(chat);
        // The condition waits until the last child, the picture's row, shows its image layout.
        waitFor(() -> thread.getChildAt(thread.getChildCount() - 1).findViewById(R.id.layout_img).isShown());
        View pictureRow = thread.getChildAt(thread.getChildCount() - 1);
        // The text view kept from a reused text row must be hidden in the picture row.
        assertFalse(pictureRow.findViewById(R.id.tv_chatcontent).isShown());
    }

    /** A text sent while the chat service is logged out fails; once it is back, a tap on the row's status icon sends it again. */
    @Test
    public void aFailedTextIsSentAgain() {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        startSignedIn("13800000001", MainActivity.class);
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        // Logging out before the send makes the send fail while the text is still stored and
        // listed.
        EMClient.getInstance().logout(true);
        send(chat, "文字消息");
        // get(0) relies on this text being the only message of the conversation in this test.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("test1").getAllMessages().get(0);
        waitFor(() -> sent.status() == EMMessage.Status.FAIL);
        // The callbacks are empty, so the resend below is the only check that this login took
        // effect.
        EMClient.getInstance().login("mgr13800000001", "", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        ListView thread = (ListView) chat.findViewById(R.id.lv_message_detail);
        // The last row belongs to the failed text. Tapping its status icon resends the same
        // EMMessage, which is why sent.status() is polled afterwards.
        tapIcon(thread.getChildAt(thread.getChildCount() - 1).findViewById(R.id.iv_msg_status));
        waitFor(() -> sent.status() == EMMessage.Status.SUCCESS);
        assertFalse(thread.getChildAt(thread.getChildCount() - 1).findViewById(R.id.iv_msg_status).isShown());
    }

    /**
     * This test neither signs in nor sets help flags. Tapping 发送 with an empty field must set the
     * error "请输入内容" and must not create a conversation for test1.
     */
    @Test
    public void anEmptyTextIsNotSent() {
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        tapText(chat.getWindow().getDecorView(), "发送");
        assertEquals("请输入内容", ((EditText) chat.findViewById(R.id.et_content)).getError().toString());
        assertNull(EMClient.getInstance().chatManager().getConversation("test1"));
    }

    /** A message from another partner opens a chat with that partner, and the reply goes to them. */
    @Test
    public void chatWithTheSenderOfTheNotification() {
        SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
        startSignedIn("13800000001", MainActivity.class);
        // The sender agent_zw101 differs from the default peer test1. The title and the store of
        // the reply therefore show whether the notification's intent chose the peer.
        EMMessage message = EMMessage.createTxtSendMessage("张伟问房源", "mgr13800000001");
        message.setFrom("agent_zw101");
        EMClient.getInstance().chatManager().deliverIncoming(message);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("agent_zw101", ((TextView) chat.findViewById(R.id.tv_project_middle)).getText().toString());
        ListView thread = (ListView) chat.findViewById(R.id.lv_message_detail);
        waitFor(() -> texts(thread).contains("张伟问房源"));
        send(chat, "还有三套");
        List<EMMessage> stored = EMClient.getInstance().chatManager().getConversation("agent_zw101").getAllMessages();
        assertEquals("还有三套", ((EMTextMessageBody) stored.get(stored.size() - 1).getBody()).getMessage());
    }

    /**
     * The button is found by its label anywhere in the window. Waiting until the list shows the
     * text lets callers read the conversation store right afterwards, even when the send itself
     * fails.
     */
    private static void send(MessageDetailActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        tapText(chat.getWindow().getDecorView(), "发送");
        waitFor(() -> texts(chat.findViewById(R.id.lv_message_detail)).contains(text));
    }

    /** Sends a small picture from the gallery (the picture icon, 从相册选择) and returns its file. */
    private static File sendPicture(MessageDetailActivity chat) throws Exception {
        // A real 40x30 PNG is written so that the file Uri handed back by the picker points to an
        // existing image.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "room.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        tapIcon(chat.findViewById(R.id.ll_send).findViewById(R.id.iv_voice)); // the picture button: an icon, no word (rows hold an iv_voice too)
        // The picture button opens a popup window, and its entry 从相册选择 starts the gallery pick.
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        // The activity started for a result must be an ACTION_PICK. Its result is then fed back as
        // RESULT_OK carrying the file's Uri, as if the user had chosen it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    /**
     * The message is addressed to mgr13800000001, the chat id that the signed-in manager logs in
     * with, and its sender is test1. Delivering it as incoming makes the app treat it as a message
     * from test1.
     */
    private static void incoming(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, "mgr13800000001");
        message.setFrom("test1");
        EMClient.getInstance().chatManager().deliverIncoming(message);
    }
}
