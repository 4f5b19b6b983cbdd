/*
 * Declares the conversation-list contract over the chat SDK's EMConversation. Queries by chat type
 * answer through MessageResultCallBack with either a list or onNoData. The contract also deletes a
 * conversation by its id.
 */
package com.evmeren.enterprice.mvp.model.message;

import com.hyphenate.chat.EMConversation;

import java.util.List;
import java.util.Map;

public interface IMessageModel {
public void getMessageListData(Map<String,String> map,MessageResultCallBack callBack);
    /**
     * 获取所有的群聊
     */
public void getAllGroupChat(MessageResultCallBack callBack);
    /**
     * 获取所有的单聊
     */
    public void getAllSingleChat(MessageResultCallBack callBack);
    /**
     * 删除会话
     * @param convId
     */
    void deleteConversation(String convId);
    /**
     * Reports group and single conversations together in one list.
     */
    void getAllChat(MessageResultCallBack callBack);

    public interface MessageResultCallBack{
        void getData(List<EMConversation> emConversations);
        void onNoData();

    }


}
