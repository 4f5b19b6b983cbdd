/*
 * Runs a single chat screen on top of HuanxinProxy. The constructor binds an empty adapter to the
 * view, and init stores the peer id and chat type and then does the first load. Messages go out
 * through HuanxinProxy callbacks, and a broadcast receiver picks up incoming messages. Every
 * update replaces the shared data list with HuanxinProxy.getMsg(talkUser) and pushes it to the
 * adapter. talkUser is null until init runs, so init must come before reflesh or any send.
 * openMessageReceiver and closeMessageReceiver are meant to be called as a pair.
 */
package com.evmeren.enterprice.mvp.presenter.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.BuildingDetailNewActivity;
import com.evmeren.enterprice.adapter.message.HuanXinChatDetailAdapter;
import com.evmeren.enterprice.manager.HuanxinProxy;
import com.evmeren.enterprice.mvp.view.message.IMessageDetailView;
import com.evmeren.enterprice.util.Utils;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailPresenter implements IMessageDetailPresenter{
    private String userOneUrl = "http://images.example/estate/user_one.jpg";
    private String userTwoUrl = "http://img1.gamersky.com/image2013/05/20130518u_6/gamersky_24small_48_20135181047D16.jpg";
    private IMessageDetailView view;
    //消息类型
    private EMMessage.ChatType type = EMMessage.ChatType.Chat;
    private HuanXinChatDetailAdapter adapter;
    private BroadcastReceiver receiver;
    /**
     * The messages currently shown. Each update replaces the whole list rather than appending to
     * it.
     */
    private List<EMMessage> data;
    private boolean hasMorePage = true;
    private int currentPage = 1;
    private String talkUser;

    /**
     * data starts empty, so the first reflesh takes the "-1" anchor branch.
     */
    public MessageDetailPresenter(IMessageDetailView view) {
        this.view = view;
        this.adapter = new HuanXinChatDetailAdapter(view.getContext(),new ArrayList<EMMessage>());
        view.bindAdapter(adapter);
        data = new ArrayList<>();
    }

    @Override
    public void reflesh() {
        // The anchor is the id of the message at index 0, or "-1" when nothing is shown yet. It
        // goes to getMsgFromDB together with a count of 10.
        String msgId = null;
        if(data == null  || data.size() == 0){
            msgId = "-1";
        }else{
            msgId = data.get(0).getMsgId();
        }
        HuanxinProxy.getInstance().getMsgFromDB(talkUser,msgId,10);

        // The list is read again after the database load, so the adapter gets the loaded messages
        // as well as the ones already shown.
        data = HuanxinProxy.getInstance().getMsg(talkUser);
        adapter.update(data);
        view.refreshFinish();
    }

    @Override
    public void loadMore() {
        if(hasMorePage){
            currentPage ++;
        }
    }

    @Override
    public void closeMessageReceiver() {
        // receiver stays null until openMessageReceiver has run, so this guard keeps an unregister
        // of nothing from happening.
        if(receiver != null){
            view.getContext().unregisterReceiver(receiver);
        }
    }

    @Override
    public void sendTextMessage(String content) {
        // Null or empty content shows a prompt and sends nothing.
        if(TextUtils.isEmpty(content)){
            view.showNoDataError("请输入内容");
            return;
        }
        // The view's context is cast to Activity, so the view must be backed by an Activity or
        // this cast throws ClassCastException.
        HuanxinProxy.getInstance().sendTextMsg((Activity) view.getContext(), content, talkUser, type
                ,new HuanxinProxy.SendMessageCallBack() {
                    @Override
                    public void onSuccess() {
                        // The success and error callbacks both reload the list, clear the input
                        // and hide the progress, so the screen leaves its sending state either
                        // way. They differ only in the toast.
                        updateMsg();
                        view.clearText();
                        view.toast("发送成功");
                        view.hideSendProgress();
                    }

                    @Override
                    public void onError(int code, String message) {
                        updateMsg();
                        view.toast("发送失败");
                        view.clearText();
                        view.hideSendProgress();
                    }

                    @Override
                    public void onProgress(int progress, String progressMessage) {
                        LogUtils.v("发送进度是"+progressMessage);
                        view.clearText();
                        view.showSendProgress(progress);
                    }

                    @Override
                    public void onStart() {
                        // Reloading at the start makes the outgoing message appear before the send
                        // completes.
                        updateMsg();
                    }
                });

    }





    @Override
    public void sendImgMessage( String path) {
        // The callbacks follow sendTextMessage's, except that there is no input text to clear.
        HuanxinProxy.getInstance().sendImgMsg((Activity) view.getContext(),path,true,
                talkUser,type,new HuanxinProxy.SendMessageCallBack() {
                    @Override
                    public void onSuccess() {
                        updateMsg();
                        view.toast("发送成功");
                        view.hideSendProgress();
                    }

                    @Override
                    public void onError(int code, String message) {
                        updateMsg();
                        view.toast("发送失败");
                        view.hideSendProgress();
                    }

                    @Override
                    public void onProgress(int progress, String progressMessage) {
                        LogUtils.v("发送进度是"+progressMessage);
                        view.showSendProgress(progress);
                    }

                    @Override
                    public void onStart() {
                        updateMsg();
                    }
                });

    }

    @Override
    public void sendVoice() {

    }

    @Override
    public void getImgFromLocal() {
        view.showImagePickerInterface();
    }

    @Override
    public void init(String talkUser,EMMessage.ChatType type) {
        this.talkUser = talkUser;
        this.type = type;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.ll_header_right) {
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(), BuildingDetailNewActivity.class);
                    view.getContext().startActivity(intent);
                }
            }
        };
        reflesh();
        // After the first load the view scrolls to the end of the list.
        view.moveToBottom();
    }

    /**
     * Used by every send callback: reloads the messages, scrolls to the end and hides the soft
     * keyboard. It also needs an Activity context.
     */
    private void updateMsg() {
        data = HuanxinProxy.getInstance().getMsg(talkUser);
        adapter.update(data);
        view.moveToBottom();
        Utils.hideSoftKeyBoard((Activity) view.getContext());
    }

    @Override
    public void openMessageReceiver() {
        // Listens for "message_detail_action". When the "sendUser" extra equals talkUser, it
        // reloads the list and passes the last message to the notifier for a tone or vibration and
        // onNewMsg. Any other broadcast just pushes the current data to the adapter again.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null && intent.getStringExtra("sendUser").equals(talkUser)){
                    data = HuanxinProxy.getInstance().getMsg(talkUser);
                    adapter.update(data);
                    if(data != null && data.size() > 0) {
                        HuanxinProxy.getInstance().getNotifier().vibrateAndPlayTone(data.get(data.size() - 1));
                        HuanxinProxy.getInstance().getNotifier().onNewMsg(data.get(data.size() - 1));
                    }
                    view.moveToBottom();
                }else{

                    adapter.update(data);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("message_detail_action");
        // Registration goes through Utils.registerOwnReceiver. closeMessageReceiver undoes it.
        Utils.registerOwnReceiver(view.getContext(), receiver, filter);
    }

}
