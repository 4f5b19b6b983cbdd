/*
 * Runs the conversation list screen. The constructor binds an adapter, loads conversations right
 * away, and opens MessageDetailActivity for a tapped row, passing the conversation's user name as
 * "userId". Each reload path goes through getMessageListData: reflesh, loadMore, broadcasts and
 * deletion. That method asks the model for all chats and replaces the adapter's contents. A
 * receiver on "message_detail_action" reloads the list only while it is registered, from
 * startMessageReceiver until stopMessageReceiver. destory nulls the view, model, adapter and
 * receiver, so calling any other method after it throws a NullPointerException.
 */
package com.evmeren.enterprice.mvp.presenter.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.evmeren.enterprice.activity.message.MessageDetailActivity;
import com.evmeren.enterprice.adapter.message.MessageListAdapter;
import com.evmeren.enterprice.mvp.model.message.IMessageModel;
import com.evmeren.enterprice.mvp.model.message.MessageModel;
import com.evmeren.enterprice.mvp.view.message.IMessageView;
import com.evmeren.enterprice.util.Utils;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter implements IMessagePresenter {
    private IMessageView view;
    private IMessageModel model;
    private boolean hasMorePage;
    private MessageListAdapter adapter;
    private BroadcastReceiver receiver;

    public MessagePresenter(IMessageView view) {
        this.view = view;
        model = new MessageModel();
        hasMorePage = true;
        adapter = new MessageListAdapter(view.getContext(),new ArrayList<EMConversation>());
        // The receiver is only created here. It does not receive anything until
        // startMessageReceiver registers it.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reflesh();
            }
        };
        view.bindAdapter(adapter);
        // The first load comes after bindAdapter, so its results reach the adapter the view is
        // already showing.
        reflesh();
        view.bindOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(),MessageDetailActivity.class);
                // The row id l is cast to int and used as the adapter index for the lookup.
                intent.putExtra("userId",adapter.getItem((int)l).getUserName());
                view.getContext().startActivity(intent);

            }
        });
    }

    @Override
    public void reflesh() {
        // reflesh passes true and loadMore passes false. getMessageListData never reads the flag,
        // so both reload the full list.
        getMessageListData(true);
    }

    @Override
    public void loadMore() {
        getMessageListData(false);
    }

    @Override
    public void stopMessageReceiver() {
        // This guard only checks for null. After destory, receiver is null and this does nothing.
        if(receiver != null){
            view.getContext().unregisterReceiver(receiver);
        }

    }

    @Override
    public void startMessageReceiver() {
        IntentFilter filter = new IntentFilter("message_detail_action");
        Utils.registerOwnReceiver(view.getContext(), receiver, filter);

    }

    @Override
    public void getMessageListData(boolean isFirst) {
        // A non-empty result replaces the adapter contents and switches the view to its normal
        // display. Every branch ends with refreshFinish, so the pull-to-refresh indicator always
        // stops.
        model.getAllChat(new IMessageModel.MessageResultCallBack() {
            @Override
            public void getData(List<EMConversation> conversationList) {
               // A null or empty list clears the adapter and shows the no-data view.
               if(conversationList != null && conversationList.size() > 0){
                   adapter.update(conversationList);
                   view.showDefaultDisplay();
                   view.refreshFinish();
               }else{
                    adapter.update(new ArrayList<EMConversation>());
                    view.showNoData();
                    view.refreshFinish();
               }
            }

            @Override
            public void onNoData() {
                adapter.update(new ArrayList<EMConversation>());
                view.showNoData();
                view.refreshFinish();
            }
        });
    }

    @Override
    public void clickMenu(int currentPosition) {
        // currentPosition must be a valid adapter index. The conversation is deleted by its user
        // name, and the reload then drops it from the list.
        model.deleteConversation(adapter.getItem(currentPosition).getUserName());
        reflesh();
    }

    @Override
    public void destory() {
        view = null;
        model = null;
        adapter = null;
        receiver = null;
    }
}
