/*
 * Shows one system notification. The id comes from the msgId intent extra. getSearchData posts
 * that id to the server and fills the time, title and content views from the reply, while
 * readMessage posts a separate read request for the same id. A com.hjh.sendnoorder2 broadcast with
 * type "0" swaps in a new id and repeats both requests. While offline, a no-network layout with a
 * refresh button replaces the content scroll view.
 */
package com.evmeren.enterprice.activity.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.msg.MessageBean;
import com.evmeren.enterprice.bean.msg.MessageDate;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * 消息详情
 */
public class DetailMessageActivity extends BaseActivity {

    @ViewInject(R.id.tv_detailmessage_time)
    private TextView tv_detailmessage_time;
    @ViewInject(R.id.tv_detailmessage_content)
    private TextView tv_detailmessage_content;
    @ViewInject(R.id.tv_detailmessage_title)
    private TextView tv_detailmessage_title;
    @ViewInject(R.id.nowifi)
    private LinearLayout layout_no_wifi_refresh;
    @ViewInject(R.id.btn_refresh)
    private Button btn_refresh;
    @ViewInject(R.id.sl_detailmessage)
    private ScrollView sl_detailmessage;
    /**
     * Activity reference that the worker thread's anonymous Runnable in getSearchData uses to
     * reach runOnUiThread.
     */
    private Activity activity = this;
    /**
     * Id of the notification on display; it is 0 when the intent has no msgId, and the receiver
     * replaces it.
     */
    private int msgId;
    /**
     * Set when the refresh button is pressed and never cleared, so every later offline fetch,
     * broadcast-triggered ones included, shows the loading dialog and the offline toast.
     */
    private boolean click = false;
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailmessage,"系统通知");
        // Injection must follow setContentView and come before getSearchData and initListener,
        // which dereference the annotated fields.
        ViewUtils.inject(this);
        getIntentDate();
        getSearchData();
        initListener();
        readMessage(msgId);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hjh.sendnoorder2");
        Utils.registerOwnReceiver(this, myReceiver, filter);
    }

    private void getIntentDate() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; both requests then send msgId=0.
        msgId = intent.getIntExtra("msgId", 0);
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects both msg_id and type as string extras; a missing type throws on equals, and
            // a non-numeric msg_id makes parseInt throw NumberFormatException.
            String id = intent.getStringExtra("msg_id");
            // Only type "0" is handled; other types leave the current message on screen.
            if (intent.getStringExtra("type").equals("0")) {
                msgId = Integer.parseInt(id);
                getSearchData();
                readMessage(msgId);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate so broadcasts no longer reach this
        // activity.
        unregisterReceiver(myReceiver);
    }

    private void initListener() {
        btn_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_refresh:
                click = true;
                getSearchData();
                break;
        }
    }


    public void getSearchData() {
        // Offline: hide the content, show the no-network layout and send no request.
        if (!NetManager.INSTANCES.isNetworkAvailable(this)) {
            layout_no_wifi_refresh.setVisibility(View.VISIBLE);
            sl_detailmessage.setVisibility(View.GONE);
            if (click) {
                showLoadingDialog();
                // Sleeping on a worker thread keeps the UI thread free for the 2000 ms; the dialog
                // and toast are then handled back on the UI thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        SystemClock.sleep(2000);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                toast("请检查您的设备是否联网");
                            }
                        });
                    }
                }).start();
            }
            return;
        }
        // Online again: undo what an earlier offline attempt hid.
        layout_no_wifi_refresh.setVisibility(View.GONE);
        sl_detailmessage.setVisibility(View.VISIBLE);

        HashMap<String, String> map = new HashMap<>();
        map.put("messagegroup", "sysmsg");
        map.put("messagename", "msgDescription");
        map.put("msgId", msgId + "");
        NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<>(MessageDate.class,
                new NetManager.NetResultCallBack<MessageDate>() {
                    @Override
                    public void onSuccess(MessageDate date) {
                        LogUtil.v("butcher", date.toString());
                        MessageBean msg = date.getData();
                        String create_time = msg.getCreate_time();
                        // create_time is cut at fixed positions, so it must follow yyyy-MM-dd
                        // HH:mm with at least 16 characters: chars 0-3 year, 5-6 month, 8-9 day,
                        // 11-15 time. A shorter string throws StringIndexOutOfBoundsException.
                        String year = create_time.substring(0, 4);
                        String month = create_time.substring(5, 7);
                        String day = create_time.substring(8, 10);
                        String time = create_time.substring(11, 16);
                        tv_detailmessage_time.setText(year + "年" + month + "月"
                                + day + "日"+" "+time);
                        tv_detailmessage_title.setText(msg.getTitle() + ":");
                        tv_detailmessage_content.setText(msg.getContent());
                    }
                    @Override
                    public void onFailure(int code, String error) {
                        // Only the no-network layout is shown; the scroll view stays visible with
                        // whatever it held.
                        layout_no_wifi_refresh.setVisibility(View.VISIBLE);
                    }
                }, this, true, false));
    }

    /**
     * Posts a read request for the given id and does nothing with either outcome.
     */
    private void readMessage(int msgId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagegroup", "sysmsg");
        map.put("messagename", "read");
        map.put("msgId", msgId + "");
        NetManager.INSTANCES.doHttpPost(map,
                new NetManager.NetRequestCallBack<>(BaseResult.class,
                        new NetManager.NetResultCallBack<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult data) {

                            }
                            @Override
                            public void onFailure(int code, String error) {

                            }
                        }, this, true, false));
    }
}
