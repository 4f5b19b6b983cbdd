/*
 * Chat screen actions on top of list refresh: init sets the peer id and chat type, and the other
 * methods send text or images, open the image picker and turn the message receiver on or off.
 */
package com.evmeren.enterprice.mvp.presenter.message;

import com.hyphenate.chat.EMMessage;

public interface IMessageDetailPresenter  extends IListPresenter{
    void closeMessageReceiver();
    void sendTextMessage(String content);
    void sendImgMessage(String path);
    void sendVoice();
    void getImgFromLocal();
    void init(String userId, EMMessage.ChatType type);
    void openMessageReceiver();

}
