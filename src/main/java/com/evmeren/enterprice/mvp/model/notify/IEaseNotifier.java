package com.evmeren.enterprice.mvp.model.notify;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface IEaseNotifier {

    /**
     * Returns the notifier so calls can chain. Call it before any other method.
     */
    IEaseNotifier init(Context context);

    /**
     * 重置notification remark if necessary
     */
    void reset();

    /**
     * 重置通知栏计数 reset notification count setting remark if necessary
     */
    void resetNotificationCount();

    /**
     * 取消通知 cancel the notification
     */
    void cancelNotificaton();

    /**
     * 发送通知 handle the new message
     *
     * @param message
     */
    void onNewMsg(EMMessage message);

    /**
     * Handles a batch of messages and acts on the last one. The list must not be empty.
     */
    void onNewMesg(List<EMMessage> messages);

    /**
     * 发送通知栏提示
     *
     * @param message
     * @param isForeground
     */
    void sendNotification(EMMessage message, boolean isForeground);

    /**
     * numIncrease false means the caller has already counted this message.
     */
    void sendNotification(EMMessage message, boolean isForeground, boolean numIncrease);

    void sendNotification(List<EMMessage> messages, boolean isForeground);

    /**
     * 手机震动提示
     */
    void vibrateAndPlayTone(EMMessage message);

    /**
     * 手动设置notification Info
     *
     * @param provider
     */
    void setNotificationInfoProvider(EaseNotificationInfoProvider provider);

    /**
     * For text, title, summary and icon, a null or 0 return keeps the default. getLaunchIntent's
     * result is always used.
     */
    public static interface EaseNotificationInfoProvider{
        /**
         * 自定义消息的内容
         */
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
