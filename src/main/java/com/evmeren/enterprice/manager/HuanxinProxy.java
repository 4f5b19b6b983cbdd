/*
 * Wraps the Hyphenate chat SDK (EMClient) in one process-wide singleton. init sets up the client
 * only in the app's main process and sets initFlag. Registration, login, logout, the typed sends
 * and listener registration all do nothing until that flag is set, while the read, group and
 * generic sendMessage helpers do not check it. A successful login loads groups and conversations
 * into memory and binds a connection listener to the calling Activity. Outgoing messages carry the
 * userPhoto attribute from setUserPhoto, and SDK status callbacks are reposted to the caller's
 * Activity UI thread. Incoming messages go first to the EaseNotifier and then to a
 * MessageReceiverCallBack.
 */
package com.evmeren.enterprice.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.mvp.model.notify.EaseNotifier;
import com.evmeren.enterprice.util.BitmapCompressUtil;
import com.evmeren.enterprice.util.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HuanxinProxy {

    private static final String TAG = "huanxinProxy";

    /**
     * The instance is created eagerly, and the private constructor keeps it the only one.
     */
    private static HuanxinProxy proxy = new HuanxinProxy();
    /**
     * Stays false when init returns early outside the main process, which turns every guarded
     * method into a no-op there.
     */
    private static boolean initFlag = false;
    private Context applicationContext;
    /**
     * Holds the listener from the most recent registerMessageReceiver call, which is the one
     * unRegisterMessageReceiver removes.
     */
    private EMMessageListener listener;
    /**
     * Replaced on each successful login; the previous listener is removed first.
     */
    private EMConnectionListener connectionListener;
    /**
     * Attached as the "userPhoto" attribute to every text, image and voice message built here; it
     * stays empty until setUserPhoto is called.
     */
    private String imgPath = "";

    /**
     * Set by initNotifier at the end of a successful init. Because registerMessageReceiver
     * requires initFlag, the notifier already exists when incoming messages reach it.
     */
    private EaseNotifier notifier = null;

    private HuanxinProxy() {

    }

    public static HuanxinProxy getInstance() {

        return proxy;
    }

    /**
     * Must run before any other method. Without it, every guarded call returns silently and never
     * invokes its callbacks.
     */
    public void init(Context context, boolean debugMode) {

        applicationContext = context;
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid, applicationContext);

        // The SDK is set up only in the process whose name equals the package name. Any other
        // process of the app, or a pid that getAppName cannot find, returns here with initFlag
        // still false.
        if (processAppName == null || !processAppName.equalsIgnoreCase(applicationContext.getPackageName())) {
            Log.e(TAG, "enter the service process!");

            return;
        }
        // With auto login off, a session exists only after loginAccount succeeds on each launch.
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAutoLogin(false);
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(applicationContext, options);
        EMClient.getInstance().setDebugMode(debugMode);//在做打包混淆时，要关闭debug模式，避免消耗不必要的资源
        // The flag is set before the notifier is created, which finishes in the same call.
        initFlag = true;
        initNotifier(applicationContext);
    }

    /**
     * Creates a fresh EaseNotifier and initialises it, replacing any notifier already held.
     */
    public void initNotifier(Context context) {
        notifier = createNotifier();
        notifier.init(context);
    }

    public EaseNotifier createNotifier() {
        return new EaseNotifier();
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /**
     * Walks the running app processes and returns the name of the one whose pid matches, or null
     * when none does.
     */
    private String getAppName(int pID, Context context) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }

        return processName;
    }

    /**
     * Only onSuccess must be implemented. onSuccess and onError are posted to the Activity's UI
     * thread, but onProgress is called directly on the SDK's callback thread.
     */
    public abstract static class LoginCallBack {
        public void onProgress() {

        }

        public abstract void onSuccess();

        public void onError(String error) {

        }
    }

    /**
     * onStart runs on the caller's thread right after the message is handed to the SDK. onSuccess,
     * onProgress and onError are posted to the Activity's UI thread.
     */
    public abstract static class SendMessageCallBack {
        public void onStart() {

        }

        public abstract void onSuccess();

        public abstract void onError(int i, String s);

        public void onProgress(int i, String s) {

        }
    }

    public void setUserPhoto(String path) {

        imgPath = path;
    }

    public String getUserPhoto() {

        return imgPath;
    }

    /**
     * createAccount blocks and can throw, so it runs on a new thread. A failure is only logged,
     * and the caller gets no result either way.
     */
    public void registerAccount(final String accountName, final String psw) {

        if (!initFlag) {

            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().createAccount(accountName, psw);

                } catch (HyphenateException e) {

                    Log.v("huanxinProxy", "环信账号" + accountName + "注册失败");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * The steps on success run in order: groups and conversations are loaded into memory and the
     * connection listener is bound before the caller's onSuccess is posted. By the time the caller
     * hears of success, local data is therefore available.
     */
    public void loginAccount(final Activity activity, String account, String psw, final LoginCallBack callBack) {

        if (!initFlag) {
            return;
        }

        EMClient.getInstance().login(account, psw, new EMCallBack() {

            @Override
            public void onSuccess() {

                loadUserInfo();

                // Ties disconnect handling to this Activity, which must stay valid for later UI
                // posts.
                setConnectionListener(activity);

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        callBack.onSuccess();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

                // Not posted to the UI thread, unlike the other two callbacks.
                callBack.onProgress();
            }

            @Override
            public void onError(int code, final String error) {

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        callBack.onError(error);
                    }
                });
            }
        });

    }

    public void logout() {

        if (!initFlag) {
            return;
        }
        // Only the SDK session ends here; the connection listener and message listener stay
        // registered.
        EMClient.getInstance().logout(true);

    }

    /**
     * 登录完成要做的事情
     */
    public void loadUserInfo() {

        if (!initFlag) {
            return;
        }
        // 1.加载群聊信息到内存
        EMClient.getInstance().groupManager().loadAllGroups();

        // 2.加载对话信息到内存
        EMClient.getInstance().chatManager().loadAllConversations();

    }

    /**
     * Removing the old listener first keeps only one connection listener registered, bound to the
     * most recent login Activity.
     */
    private void setConnectionListener(Activity activity) {

        if (!initFlag) {
            return;
        }
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
        connectionListener = new MyConnectionListener(activity);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * The message is built and sent even when callBack is null; it is then only sent without any
     * notification.
     */
    public void sendTextMsg(final Activity context, String data, String toAddress, EMMessage.ChatType chatType,
                            final SendMessageCallBack callBack) {

        if (!initFlag) {
            return;
        }
        // 创建一条文本消息，data为消息文字内容，toAddress为对方用户或者群聊的id
        EMMessage message = EMMessage.createTxtSendMessage(data, toAddress);

        // 在发送消息的时候将发送者的用户头像上传到服务器
        message.setAttribute("userPhoto", imgPath);

        // 如果是群聊，设置chattype,默认是单聊
        message.setChatType(chatType);

        // A status callback is attached only when the caller supplied one. Each SDK event is
        // reposted to the Activity's UI thread.
        if (callBack != null) {

            message.setMessageStatusCallback(new EMCallBack() {

                @Override
                public void onSuccess() {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onSuccess();
                        }
                    });

                }

                @Override
                public void onProgress(final int progress, final String status) {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onProgress(progress, status);
                        }
                    });
                }

                @Override
                public void onError(final int code, final String error) {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onError(code, error);
                        }
                    });
                }
            });
        }
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        // Called after sendMessage returns, on the caller's thread rather than via runOnUiThread.
        if (callBack != null) {
            callBack.onStart();
        }
    }

    public void sendImgMsg(final Activity context, String imagePath, boolean sendOriginal, String toAddress,
                           EMMessage.ChatType chatType, final SendMessageCallBack callBack) {

        if (!initFlag) {
            return;
        }
        // The rotation is read from the image file before the message is built.
        int degree = BitmapCompressUtil.getBitmapDegree(imagePath);
        // 创建一个图片消息
        EMMessage message = EMMessage.createImageSendMessage(imagePath, sendOriginal, toAddress);

        // 设置消息类型，默认是单聊类型
        message.setChatType(chatType);

        // 为每一个图片消息添加一个旋转角度字段，用于标识发送之前旋转的角度
        message.setAttribute("degree", degree);

        // 在发送消息的时候将发送者的用户头像上传到服务器
        message.setAttribute("userPhoto", imgPath);

        if (callBack != null) {

            message.setMessageStatusCallback(new EMCallBack() {

                @Override
                public void onSuccess() {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onSuccess();
                        }
                    });
                }

                @Override
                public void onProgress(final int progress, final String status) {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onProgress(progress, status);
                        }
                    });
                }

                @Override
                public void onError(final int code, final String error) {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onError(code, error);
                        }
                    });
                }
            });
        }
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        if (callBack != null) {
            callBack.onStart();
        }
    }

    public void sendVoiceMsg(final Activity context, String filePath, int length, String toAddress,
                             EMMessage.ChatType chatType, final SendMessageCallBack callBack) {

        if (!initFlag) {
            return;
        }
        // length is passed through unchanged as the voice message length.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toAddress);

        // 设置消息类型，默认是单聊消息，如果是群聊消息，就是群聊类型
        message.setChatType(chatType);

        // 在发送消息的时候将发送者的用户头像上传到服务器
        message.setAttribute("userPhoto", imgPath);

        if (callBack != null) {

            message.setMessageStatusCallback(new EMCallBack() {

                @Override
                public void onSuccess() {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onSuccess();
                        }
                    });
                }

                @Override
                public void onProgress(final int progress, final String status) {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onProgress(progress, status);
                        }
                    });
                }

                @Override
                public void onError(final int code, final String error) {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onError(code, error);
                        }
                    });
                }
            });
        }

        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        if (callBack != null) {
            callBack.onStart();
        }
    }

    /**
     * Sends a message the caller has already built, with the same UI-thread callback relay. Unlike
     * the typed senders, it neither checks initFlag nor adds the userPhoto attribute.
     */
    public void sendMessage(EMMessage message, final Activity context, final SendMessageCallBack callBack) {

        if (callBack != null) {

            message.setMessageStatusCallback(new EMCallBack() {

                @Override
                public void onSuccess() {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onSuccess();
                        }
                    });

                }

                @Override
                public void onProgress(final int progress, final String status) {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onProgress(progress, status);
                        }
                    });
                }

                @Override
                public void onError(final int code, final String error) {

                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            callBack.onError(code, error);
                        }
                    });
                }
            });
        }

        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        if (callBack != null) {
            callBack.onStart();
        }

    }

    /**
     * 获取与某人会话中的所有消息
     *
     * @return 缓存中的消息
     */
    public List<EMMessage> getMsg(String chatter) {

        // A missing conversation yields a new empty list rather than null.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatter);
        if (null == conversation)
            return new ArrayList<EMMessage>();
        return conversation.getAllMessages();

    }

    /**
     * 获取所有的会话
     *
     * @return 会话的键值对
     */
    public Map<String, EMConversation> getAllConversation() {
        return EMClient.getInstance().chatManager().getAllConversations();
    }

    /**
     * 获取某一种类型的会话
     *
     * @param type 会话类型
     */
    public List<EMConversation> getConversationByType(EMConversation.EMConversationType type) {

        return EMClient.getInstance().chatManager().getConversationsByType(type);
    }

    /**
     * 从DB中获取消息
     *
     * @param chatter 会话对方的id
     * @param msgId   msgId
     * @param maxMsg  条数
     * @return 消息集合
     */
    public List<EMMessage> getMsgFromDB(String chatter, String msgId, int maxMsg) {

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatter);
        if (null == conversation)
            return new ArrayList<>();
        // "-1" means start from the newest message. It is swapped for the last message's id, and
        // an empty conversation returns an empty list. Up to maxMsg messages are then loaded from
        // the database relative to msgId.
        if (msgId.equals("-1")) {//表示从最新的一条开始读取
            EMMessage lastMessage = conversation.getLastMessage();
            if (null == lastMessage)
                return new ArrayList<>();
            msgId = lastMessage.getMsgId();
        }
        return conversation.loadMoreMsgFromDB(msgId, maxMsg);

    }

    /**
     * 删除某一条会话
     *
     * @param userId 会话对方的id
     */
    public void deleteConversation(String userId) {

        EMClient.getInstance().chatManager().deleteConversation(userId, false);
    }

    /**
     * 获取此与此人的未读消息
     *
     * @param userId 对方的id
     * @return 未读消息量
     */
    public int getUnReadMsgCount(String userId) {

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // Returns 0 when there is no conversation with this user.
        return null == conversation ? 0 : conversation.getUnreadMsgCount();
    }

    /**
     * 获取所有的未读消息
     *
     * @return 未读消息量
     */
    public int getUnReadMsgCount() {

        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    /**
     * 将此条消息标为已读
     *
     * @param userId 与某一人的对话
     * @param msgId  这条消息的id
     */
    public void readMsg(String userId, String msgId) {

        EMClient.getInstance().chatManager().getConversation(userId).markMessageAsRead(msgId);
    }

    /**
     * Does nothing when no conversation with userId exists.
     */
    public void readAllMsg(String userId) {

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (null != conversation)
            conversation.markAllMessagesAsRead();
    }

    public void readAllMsg() {

        EMClient.getInstance().chatManager().markAllConversationsAsRead();
    }

    /**
     * Each call replaces the stored listener and adds a new one to the SDK. Every event is posted
     * to the given Activity's UI thread.
     */
    public void registerMessageReceiver(final Activity context, final MessageReceiverCallBack callBack) {

        if (!initFlag) {
            return;
        }
        listener = new EMMessageListener() {

            @Override
            public void onMessageReceived(final List<EMMessage> messages) {

                Log.d("hhhhhhh", "onMessageReceived: kkkkkkkkkkkkk1");
                // Each new message is handed to the notifier on the SDK thread before the whole
                // list is posted to the callback.
                for (EMMessage message : messages) {

                    HuanxinProxy.getInstance().getNotifier().onNewMsg(message);
                }

                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        callBack.onMessageReceiver(messages);

                    }
                });
            }

            @Override
            public void onCmdMessageReceived(final List<EMMessage> messages) {

                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        callBack.onCmdMessageReceived(messages);

                    }
                });
            }

            @Override
            public void onMessageReadAckReceived(final List<EMMessage> messages) {

                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        callBack.onMessageReadAckReceived(messages);

                    }
                });
            }

            @Override
            public void onMessageDeliveryAckReceived(final List<EMMessage> messages) {

                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        callBack.onMessageDeliveryAckReceived(messages);

                    }
                });
            }

            @Override
            public void onMessageChanged(final EMMessage message, final Object change) {

                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        callBack.onMessageChanged(message, change);

                    }
                });
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }

    /**
     * Removes only the listener held in the field, and the field keeps its reference afterwards.
     */
    public void unRegisterMessageReceiver() {

        if (!initFlag) {
            return;
        }
        // 注意这里需要先判空
        if (listener != null)
            EMClient.getInstance().chatManager().removeMessageListener(listener);
    }

    /*
     * 下面是关于群聊内容
     */

    /**
     * 创建一个群组
     *
     * @param groupName   群名
     * @param description 群组简介
     * @param members    群组成员(不包括自己)
     * @return 创建失败时为null
     */
    public EMGroup createGroupChat(String groupName, String description, String[] members) {

        // Runs the blocking createGroup on the caller's thread. It creates a private group of at
        // most 200 users in which members can invite others, passes an empty reason string, and
        // returns null when the SDK throws.
        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
        option.maxUsers = 200;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        EMGroup emGroup = null;
        try {
            emGroup = EMClient.getInstance().groupManager().createGroup(groupName, description, members, "", option);
        } catch (HyphenateException e) {
            emGroup = null;
            e.printStackTrace();
        }

        return emGroup;
    }

    /**
     * Returns true at once, before the background join finishes. A failed join is only logged, so
     * the result says nothing about success.
     */
    public boolean joinGroup(final String group) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    EMClient.getInstance().groupManager().joinGroup(group);// 需异步处理
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

        return true;
    }

    public interface GroupListCallBack {
        void getResult(List<EMGroup> result);
    }

    /**
     * The server call runs in the background, and the callback runs on the UI thread in
     * onPostExecute. It receives null when the call threw.
     */
    public void getGroupListFromServer(final GroupListCallBack callBackFunction) {

        new AsyncTask<Void, Void, List<EMGroup>>() {
            @Override
            protected List<EMGroup> doInBackground(Void... params) {
                List<EMGroup> mList = null;
                try {
                    mList = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                return mList;
            }

            @Override
            protected void onPostExecute(List<EMGroup> emGroups) {
                super.onPostExecute(emGroups);
                callBackFunction.getResult(emGroups);
            }
        }.execute();
    }

    /**
     * Only onMessageReceiver must be implemented; the other hooks default to doing nothing.
     */
    public abstract static class MessageReceiverCallBack {
        public abstract void onMessageReceiver(List<EMMessage> messages);

        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        public void onMessageReadAckReceived(List<EMMessage> messages) {

        }

        public void onMessageDeliveryAckReceived(List<EMMessage> message) {

        }

        public void onMessageChanged(EMMessage message, Object change) {

        }

    }

    /**
     * Reacts to disconnects on the UI thread of the Activity bound at login.
     */
    private class MyConnectionListener implements EMConnectionListener {

        private Activity activity;

        public MyConnectionListener(Activity activity) {

            this.activity = activity;
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {

            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Removal from the server shows a toast. A login on another device casts the
                    // Activity to BaseActivity and calls getSingleLogin, so the login Activity
                    // must be a BaseActivity. Any other error is only logged, and only when there
                    // is no network.
                    if (error == EMError.USER_REMOVED) {

                        Toast.makeText(activity, "通信账号已经被服务器移除", Toast.LENGTH_SHORT).show();

                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        Log.e(TAG, "账号已经在其他设备登录");
                        Utils.toast("已经在其他设备登录");
                        ((BaseActivity) activity).getSingleLogin();


                    } else {
                        if (!NetUtils.hasNetwork(activity)) {

                            Log.e(TAG, "网络断开，连接不到聊天服务器");
                        }

                    }
                }
            });

        }
    }

}
