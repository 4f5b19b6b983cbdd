/*
 * Declares what the message list screen must do: report item clicks, open a conversation by id,
 * and signal that a new message has arrived.
 */
package com.evmeren.enterprice.mvp.view.message;

import android.widget.AdapterView;

import com.evmeren.enterprice.mvp.view.INetView;
import com.evmeren.enterprice.mvp.view.IXListView;

public interface IMessageView extends INetView,IXListView{
    void bindOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener);
    public void showTalkInterface(long id);
    //有新的消息进来
    public void showNewMessageCome();
}
