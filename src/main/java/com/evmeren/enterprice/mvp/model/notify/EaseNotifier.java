/*
 * Turns incoming chat messages into Android notifications plus a throttled vibration. init must
 * run first: it captures the context, system services and default text table, and installs the
 * object itself as the info provider. onNewMsg and onNewMesg skip silent messages and choose the
 * foreground or background path. They post through sendNotification and then call
 * vibrateAndPlayTone. In the background, notificationNum and fromUsers build up the counts for the
 * summary until resetNotificationCount clears them. The provider methods at the end supply text,
 * title, icon and launch intent that override the defaults built in sendNotification.
 */
package com.evmeren.enterprice.mvp.model.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.message.MessageDetailActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;

import java.util.HashSet;
import java.util.List;

public class EaseNotifier implements IEaseNotifier, IEaseNotifier.EaseNotificationInfoProvider {
    private static final String TAG = "notify";

    Ringtone ringtone = null;
    /**
     * Default ticker suffixes at indexes 0..5, one per message type, and at 6 the summary template
     * whose %1 and %2 are replaced by the sender and message counts.
     */
    protected static final String[] msg_ch =
            {"发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息", "发来一个视频", "发来一个文件", "%1个联系人发来%2条消息"};

    /**
     * Time of the last vibration in milliseconds; vibrateAndPlayTone returns early when less than
     * 1000 ms have passed since then.
     */
    protected long lastNotifiyTime;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    protected NotificationManager notificationManager = null;
    /**
     * Distinct senders counted in the background; its size fills %1 in the summary.
     */
    protected HashSet<String> fromUsers = new HashSet<String>();
    /**
     * Background messages counted since the last reset; fills %2 in the summary.
     */
    protected int notificationNum = 0;

    protected String packageName;
    /**
     * Text table used by sendNotification; init sets it to msg_ch, so it is null before init.
     */
    protected String[] msgs;

    /**
     * Background notifications reuse this id, so each new one replaces the last; it also serves as
     * the PendingIntent request code, and cancelNotificaton removes only this id.
     */
    protected static int notifyID = 341; // 通知栏消息id
    /**
     * Separate id for foreground notifications, which cancelNotificaton does not remove.
     */
    protected static int foregroundNotifyID = 365;

    protected Context appContext;

    /**
     * Source of custom text, title, icon and launch intent. init points it at this object;
     * setNotificationInfoProvider can replace it, and null makes sendNotification use only the
     * defaults.
     */
    protected IEaseNotifier.EaseNotificationInfoProvider notificationInfoProvider;

    public EaseNotifier() {
    }


    @Override
    public EaseNotifier init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = appContext.getApplicationInfo().packageName;
        msgs = msg_ch;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Installs the built-in provider methods below, overwriting any provider set before init.
        setNotificationInfoProvider(this);
        return this;
    }

    /**
     * 重置notification remark if necessary
     */
    @Override
    public void reset() {
        // Clears the counts first, then removes the background notification.
        resetNotificationCount();
        cancelNotificaton();
    }

    /**
     * 重置通知栏计数 reset notification count setting remark if necessary
     */
    @Override
    public void resetNotificationCount() {
        notificationNum = 0;
        fromUsers.clear();
    }

    /**
     * 取消通知 cancel the notification
     */
    @Override
    public void cancelNotificaton() {
        // Does nothing before init, since the manager is still null then.
        if (notificationManager != null)
            notificationManager.cancel(notifyID);
    }

    /**
     * 发送通知 handle the new message
     *
     * @param message
     */
    @Override
    synchronized public void onNewMsg(EMMessage message) {
        // Silent messages produce neither a notification nor a vibration.
        if (EMClient.getInstance().chatManager().isSilentMessage(message)) {
            return;
        }

        // 判断app是否在后台
        if (!EasyUtils.isAppRunningForeground(appContext)) {
            EMLog.d(TAG, "app is running in backgroud");
            sendNotification(message, false);
        } else {
            sendNotification(message, true);
        }

        vibrateAndPlayTone(message);
    }

    @Override
    synchronized public void onNewMesg(List<EMMessage> messages) {
        // Only the last message is checked for silence, and it alone drives the ticker and
        // vibration, so the list must not be empty.
        if (EMClient.getInstance().chatManager().isSilentMessage(messages.get(messages.size() - 1))) {
            return;
        }

        if (!EasyUtils.isAppRunningForeground(appContext)) {
            EMLog.d(TAG, "app is running in backgroud");
            sendNotification(messages, false);
        } else {
            sendNotification(messages, true);
        }
        vibrateAndPlayTone(messages.get(messages.size() - 1));
    }

    /**
     * 发送通知栏提示
     *
     * @param messages
     * @param isForeground
     */
    @Override
    public void sendNotification(List<EMMessage> messages, boolean isForeground) {
        // Counts every message here and then passes numIncrease false, so the last one is not
        // counted twice. Example: three background messages from two senders give notificationNum
        // 3 and fromUsers size 2.
        for (EMMessage message : messages) {
            // 后台时统计消息数和发送人
            if (!isForeground) {
                notificationNum++;
                fromUsers.add(message.getFrom());
            }
        }

        sendNotification(messages.get(messages.size() - 1), isForeground, false);
    }

    /**
     * 发送通知栏提示
     *
     * @param message
     * @param isForeground
     */
    @Override
    public void sendNotification(EMMessage message, boolean isForeground) {
        // The single-message path leaves the counting to the three-argument method.
        sendNotification(message, isForeground, true);
    }

    @Override
    public void sendNotification(EMMessage message, boolean isForeground, boolean numIncrease) {
        String username = message.getFrom();

        // Any exception is swallowed and no notification is posted.
        try {

            // The ticker starts as the sender plus the type text; a type not listed keeps only the
            // sender and a trailing space.
            String ticker = username + " ";

            switch (message.getType()) {
                case TXT:
                    ticker += msgs[0];
                    break;
                case IMAGE:
                    ticker += msgs[1];
                    break;
                case VOICE:
                    ticker += msgs[2];
                    break;
                case LOCATION:
                    ticker += msgs[3];
                    break;
                case VIDEO:
                    ticker += msgs[4];
                    break;
                case FILE:
                    ticker += msgs[5];
                    break;
                default:
                    break;
            }

            // The default title is the app label; a non-null provider title replaces it.
            String contentTitle = (String) appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());
            if (notificationInfoProvider != null) {
                String customTicker = notificationInfoProvider.getDisplayedText(message);
                String customTitle = notificationInfoProvider.getTitle(message);
                if (customTicker != null) {
                    ticker = customTicker;
                }
                if (customTitle != null) {
                    contentTitle = customTitle;
                }
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
            // 设置小图标
            builder.setSmallIcon(appContext.getApplicationInfo().icon);
            // 设置时间
            builder.setWhen(System.currentTimeMillis());
            // 设置点击清除
            builder.setAutoCancel(true);

            // 设置点击通知后打开的页面
            Intent mainIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
            // With a provider set, its intent replaces the package's launch intent outright.
            Intent intent = mainIntent;
            if (notificationInfoProvider != null) {
                intent = notificationInfoProvider.getLaunchIntent(message);
            }

            // FLAG_UPDATE_CURRENT with the fixed request code makes each notification update the
            // extras of the same PendingIntent instead of creating a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notifyID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // 自己维护通知的消息数量
            if (numIncrease && !isForeground) {
                notificationNum++;
                fromUsers.add(message.getFrom());
            }
            // Counts are updated before the summary is built, so the new message is included.
            // Example: 2 senders and 5 messages turn the template's %1 into 2 and %2 into 5.
            int fromUsersNum = fromUsers.size();
            String summaryBody = msgs[6].replaceFirst("%1", Integer.toString(fromUsersNum)).replaceFirst("%2",
                    Integer.toString(notificationNum));

            if (notificationInfoProvider != null) {
                // The built-in getLatestText returns the sender and text for text messages, which
                // replaces the counted summary.
                String lastestMessageSummary = notificationInfoProvider.getLatestText(message, fromUsersNum, notificationNum);
                if (lastestMessageSummary != null) {
                    summaryBody = lastestMessageSummary;
                }

                int smallIcon = notificationInfoProvider.getSmallIcon(message);
                // A non-zero provider icon replaces the app icon set earlier.
                if (smallIcon != 0) {
                    builder.setSmallIcon(smallIcon);
                }
            }

            builder.setContentTitle(contentTitle);
            builder.setTicker(ticker);
            builder.setContentText(summaryBody);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();

            // Foreground and background notifications use different ids, so one never replaces the
            // other.
            if (isForeground) {
                notificationManager.notify(foregroundNotifyID, notification);
            } else {
                notificationManager.notify(notifyID, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机震动提示
     */
    @Override
    public void vibrateAndPlayTone(EMMessage message) {

        // A null message skips the silence check and still vibrates.
        if (message != null && EMClient.getInstance().chatManager().isSilentMessage(message)) {
            return;
        }

        // Example: a call 600 ms after the last vibration returns here; a call 1200 ms after it
        // vibrates.
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            // received new messages within 1 second, skip
            return;
        }

        //设置震动
        long[] patten = {0, 180, 80, 120};
        // The pattern waits 0 ms, vibrates 180, pauses 80 and vibrates 120; repeat index -1 plays
        // it once.
        vibrator.vibrate(patten, -1);

        try {
            // The timestamp is set only after vibrating, so calls that return early do not extend
            // the 1-second window.
            lastNotifiyTime = System.currentTimeMillis();
            //判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {

                EMLog.e(TAG, "in slient mode now");
                return;

            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * 手动设置notification Info
     *
     * @param provider
     */
    @Override
    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /**
     * 自定义消息的内容
     */
    @Override
    public String getDisplayedText(EMMessage message) {
        // Non-text bodies return null, so sendNotification keeps the type ticker.
        if (!(message.getBody() instanceof EMTextMessageBody)) {
            return null;
        }
        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
        return textMessageBody.getMessage();

    }

    @Override
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {

        // For a message from u1 with text hi this returns [u1]hi. Both counts are ignored.
        // Non-text bodies return null, so sendNotification keeps the default summary.
        if (!(message.getBody() instanceof EMTextMessageBody)) {
            return null;
        }
        return '[' + message.getFrom() + ']' + ((EMTextMessageBody) message.getBody()).getMessage();

    }

    @Override
    public String getTitle(EMMessage message) {
        // Ignores the message; every notification gets the app_name string as its title.
        return appContext.getResources().getString(R.string.app_name);
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        // 0 tells sendNotification to keep the application icon.
        return 0;
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        // Opens MessageDetailActivity in a new task. The userId and isNotify extras carry the
        // sender and mark the notification entry.
        Intent msgIntent = Intent.makeRestartActivityTask(new ComponentName(appContext,MessageDetailActivity.class));
        // setFlags replaces the flags set by makeRestartActivityTask, leaving only
        // FLAG_ACTIVITY_NEW_TASK.
        msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The sender id is the value MessageDetailActivity receives as userId.
        msgIntent.putExtra("userId", message.getFrom());
        msgIntent.putExtra("isNotify", true);//作为通知栏点击进入的过度activity标示识别
        return msgIntent;
    }

}
