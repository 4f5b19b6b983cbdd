/*
 * Conversation list actions: starting and stopping the receiver, deleting at a menu position,
 * loading data, and teardown through destory.
 */
package com.evmeren.enterprice.mvp.presenter.message;

public interface IMessagePresenter  extends IListPresenter {
    void destory();
    void stopMessageReceiver();
    void startMessageReceiver();
    void clickMenu(int currentPosition);
    void getMessageListData(boolean isFirst);
}
