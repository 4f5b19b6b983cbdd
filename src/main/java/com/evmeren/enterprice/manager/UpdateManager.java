/*
 * Asks the server for the latest Android version and passes the parsed reply to the Handler given
 * at construction. checkForUpDate posts a request with the current Apn.versionCode and source 2
 * through NetManager. On success it sends a Message whose obj is the Update and whose arg1 is the
 * isAutoUpdate value. A failed request sends nothing, so the Handler hears nothing.
 */
package com.evmeren.enterprice.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evmeren.enterprice.Apn;
import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.bean.common.Update;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.constants.NetConstants;
import com.evmeren.enterprice.net.NetManager;

import java.util.HashMap;

public class UpdateManager implements CommonConstants, NetConstants {

    public static final int SHOW_DIALOG = 1;
    public static final int DEFAULT = 0;
    private Handler mHandler;
    private int mIsAutoUpdate;

    public UpdateManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * The flag is kept in a field and read when the reply arrives, so the reply carries the value
     * from the most recent call.
     */
    public void checkForUpDate(int isAutoUpdate, Context context) {
        mIsAutoUpdate = isAutoUpdate;
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("messagegroup", "msversion");
        paraMap.put("messagename", "android");
        paraMap.put("vcode", String.valueOf(Apn.versionCode));
        paraMap.put("source", String.valueOf(2));
        // context must be a BaseActivity; any other type throws ClassCastException here.
        BaseActivity atc = (BaseActivity) context;
        NetManager.INSTANCES.doHttpPost(paraMap, new NetManager.NetRequestCallBack<>(
                Update.class,
                new NetManager.NetResultCallBack<Update>() {

                    @Override
                    public void onSuccess(Update update) {
                        // what stays 0, the value of DEFAULT, so the Handler tells the case apart
                        // through arg1 and obj.
                        Message m = new Message();
                        m.obj = update;
                        m.arg1 = mIsAutoUpdate;
                        mHandler.sendMessage(m);
                    }

                    @Override
                    public void onFailure(int flag, String msg) {

                    }
                }, atc, false, false));

    }

}
