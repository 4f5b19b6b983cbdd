/*
 * Shows a bottom sheet with save, share and cancel actions and reports the chosen action to a
 * registered callback by view id. Views are bound and listeners attached in onCreate, and every
 * tap closes the dialog.
 */
package com.evmeren.enterprice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmeren.enterprice.R;

public class BottomDialog extends Dialog implements View.OnClickListener {
    private Button btn_cancel;
    private LinearLayout btn_save;
    private LinearLayout btn_share;
    private BottomListenerCallback mCallback;


    public BottomDialog(Activity activity, int theme,Context context) {
        super(activity, theme);
    }

    /**
     * Must be set before the user can tap save or share, because onClick calls the callback
     * without a null check.
     */
    public  void setCallBack(BottomListenerCallback callback){
        this.mCallback = callback;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_bottom_share_img);

        btn_cancel = (Button) findViewById(R.id.more_action_cancel_btn);
        btn_save = (LinearLayout) findViewById(R.id.tv_save_phone);
        btn_share = (LinearLayout) findViewById(R.id.tv_share_img);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_action_cancel_btn:
                dismiss();
                break;
            case R.id.tv_save_phone:
                mCallback.onBottonViewClick(R.id.tv_save_phone);
                break;
            case R.id.tv_share_img:
                mCallback.onBottonViewClick(R.id.tv_share_img);
                break;
            default:
                break;
        }
        // Runs after every branch, so save and share close the dialog once their callback returns.
        dismiss();
    }

    public interface BottomListenerCallback{
        public void onBottonViewClick(int id);
    }
}
