/*
 * Reads chat conversations from HuanxinProxy and filters them by type. Each result goes to a
 * MessageResultCallBack as either a non-empty list or onNoData. Deletion is passed straight to the
 * proxy.
 */
package com.evmeren.enterprice.mvp.model.message;

import com.evmeren.enterprice.manager.HuanxinProxy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageModel implements IMessageModel {

    @Override
    public void getMessageListData(Map<String, String> map, MessageResultCallBack callBack) {
        LogUtils.v("所有的消息很明显" + HuanxinProxy.getInstance()
                .getAllConversation().toString());
        EMClient.getInstance().chatManager().getAllConversations();
    }


    @Override
    public void getAllGroupChat(MessageResultCallBack callBack) {
        List<EMConversation> emConversations = HuanxinProxy.getInstance().getConversationByType(EMConversation.EMConversationType.GroupChat);

        // Null and empty lists both lead to onNoData, so getData always receives at least one
        // conversation.
        if (emConversations != null && emConversations.size() != 0) {
            callBack.getData(emConversations);

        } else {
            callBack.onNoData();
        }
    }

    @Override
    public void getAllSingleChat(MessageResultCallBack callBack) {
        List<EMConversation> emConversations = HuanxinProxy.getInstance().getConversationByType(EMConversation.EMConversationType.Chat);
        // Same rule as for group chats: null or empty leads to onNoData.
        if (emConversations != null && emConversations.size() != 0) {

            callBack.getData(emConversations);
        } else {
            callBack.onNoData();
        }
    }





    @Override
    public void deleteConversation(String convId) {
        // Passes the id to the proxy; no callback reports the outcome.
        HuanxinProxy.getInstance().deleteConversation(convId);
    }

    @Override
    public void getAllChat(MessageResultCallBack callBack) {

        // Group chats come first, then single chats, each part in the order the proxy returns.
        List<EMConversation> emConversationRets = new ArrayList<>();
        emConversationRets.addAll(HuanxinProxy.getInstance()
                .getConversationByType(EMConversation.EMConversationType.GroupChat));
        emConversationRets.addAll(HuanxinProxy.getInstance()
                .getConversationByType(EMConversation.EMConversationType.Chat));

        // getData receives the merged list only when at least one conversation of either type
        // exists.
        if (emConversationRets.size() == 0) {
            callBack.onNoData();
        } else {
            callBack.getData(emConversationRets);
        }

    }

}
