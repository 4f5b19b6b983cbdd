/*
 * Declares what the message detail screen must do: scroll to the newest message, show send
 * progress, show errors and toasts, open the image picker, clear its input, and take a header
 * click listener.
 */
package com.evmeren.enterprice.mvp.view.message;

import android.view.View;

import com.evmeren.enterprice.mvp.view.INetView;
import com.evmeren.enterprice.mvp.view.IXListView;

public interface IMessageDetailView extends INetView,IXListView {
    void moveToBottom();
    void hideSendProgress();
    void showSendProgress(int progress);
    void showNoDataError(String msg);
    void showImagePickerInterface();
    void toast(String msg);
    void clearText();
    void getRightClickListener(View.OnClickListener listener);

}
