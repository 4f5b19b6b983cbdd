/*
 * Shows one bulletin message in one of two modes picked by the posi extra: 0 loads it by message
 * id with the msgDescription request and marks it read, while any other value loads a sent-history
 * entry by group tag with viewSendHistoryMsg. Both requests end in setData, which fills the title,
 * time and content and then either the sender line or a recipient line that can be collapsed to
 * one line. Heights and widths measured during layout are kept in fields and reused by
 * descDisplayToggle to animate the recipient line open and shut. A com.hjh.sendnoorder2 broadcast
 * whose type is "1" reloads the screen for a new message id.
 */
package com.evmeren.enterprice.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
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

public class DetailBulletinActivity extends BaseActivity {
    @ViewInject(R.id.nowifi)
    private LinearLayout layout_no_wifi_refresh;
    @ViewInject(R.id.btn_refresh)
    private Button btn_refresh;
    @ViewInject(R.id.sl_detailbulletin)
    private ScrollView sl_detailbulletin;
    private Activity activity = this;
    /**
     * Mode flag read in getIntentDate: 0 means load by msgId and mark read, any other value means
     * load history by groupTag.
     */
    private int posi;
    private Intent intent;
    /**
     * Set only by the refresh button and never cleared, so the delayed loading dialog and network
     * toast appear only for offline attempts made after the first tap, not for the load started in
     * onCreate.
     */
    private boolean click = false;
    @ViewInject(R.id.tv_detailbulletin_subject)
    private TextView tv_detailbulletin_subject;
    @ViewInject(R.id.tv_detailbulletin_time)
    private TextView tv_detailbulletin_time;
    @ViewInject(R.id.tv_detailbulletin_content)
    private TextView tv_detailbulletin_content;
    @ViewInject(R.id.tv_detailbulletin_sendto)
    private TextView tv_detailbulletin_sendto;
    @ViewInject(R.id.tv_detailbulletin_sendman)
    private TextView tv_detailbulletin_sendman;

    @ViewInject(R.id.tv_open)
    private TextView tv_open;
    @ViewInject(R.id.tv_open_point)
    private TextView tv_open_point;

    @ViewInject(R.id.ll_detaildetailbulle)
    private LinearLayout ll_detaildetailbulle;
    @ViewInject(R.id.ll_detaildetailbulle_new)
    private LinearLayout ll_detaildetailbulle_new;

    private int msgId;
    private String type = "0";

    private final static int collapsedLineCount = 1;

    private int windowWidth;
    /**
     * Full wrapped height of the recipient text, computed on the first toggle and reused for every
     * later toggle.
     */
    private int allLineHeight = 0;
    /**
     * First positive height of the recipient line, caught by the layout listener in onCreate; this
     * is the collapsed end of the animation.
     */
    private int originalHeight;
    /**
     * Sum of the measured widths of the toggle label and its dot, reserved to the right of the
     * recipient line while it is collapsed.
     */
    private int openWide;
    private int openWide1;
    private int openWide2;
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg_id = intent.getStringExtra("msg_id");
            String from = intent.getStringExtra("type");
            // Only type "1" reloads; msg_id is parsed as a decimal int, so a non-numeric value
            // makes parseInt throw.
            if (from.equals("1")) {
                msgId = Integer.parseInt(msg_id);
                getSearchData();
                readMessage(msgId);
            }
        }
    };
    private String groupTag;
    //判断是否是展开状态，默认收起
    private boolean descIsOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailbulletin, "公告详情");
        ViewUtils.inject(this);
        // Must run before the mode check below, because it sets msgId, posi and groupTag.
        getIntentDate();
        if (posi == 0) {
            getSearchData();
            readMessage(msgId);
        } else {
            getHistoryData();
        }
        initListener();
        // The listener fires on each layout pass until the recipient line has a positive height,
        // then removes itself so originalHeight stays fixed.
        tv_detailbulletin_sendto.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                originalHeight = tv_detailbulletin_sendto.getHeight();
                if (originalHeight > 0) {
                    tv_detailbulletin_sendto.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Screen width in pixels, the base for every recipient-line width computed later.
        windowWidth = outMetrics.widthPixels;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hjh.sendnoorder2");
        Utils.registerOwnReceiver(this, myReceiver, intentFilter);
    }

    private void getIntentDate() {
        Intent intent = getIntent();
        msgId = intent.getIntExtra("msgId", 0);//消息ID
        posi = intent.getIntExtra("posi", 0);
        if (posi == 1) {
            groupTag = intent.getStringExtra("groupTag");//历史公告传来的消息组标记
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration in onCreate.
        unregisterReceiver(myReceiver);
    }


    private void initListener() {
        btn_refresh.setOnClickListener(this);
        tv_open.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Marks the load as user-started before reloading with the request that matches
                // the current mode.
                click = true;
                if (posi == 0) {
                    getSearchData();
                } else {
                    getHistoryData();
                }
                break;
            case R.id.tv_open:
                descDisplayToggle();
                break;


        }
    }

    private void getHistoryData() {
        // Offline: swap the content for the no-network layout and return without a request; after
        // a refresh tap, a background thread waits 2000 ms and then hides the dialog and shows the
        // toast on the UI thread.
        if (!NetManager.INSTANCES.isNetworkAvailable(this)) {
            layout_no_wifi_refresh.setVisibility(View.VISIBLE);
            sl_detailbulletin.setVisibility(View.GONE);
            if (click) {
                showLoadingDialog();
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
        layout_no_wifi_refresh.setVisibility(View.GONE);
        sl_detailbulletin.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("messagegroup", "sysmsg");
        map.put("messagename", "viewSendHistoryMsg");
        // groupTag is set only when posi is 1, so other non-zero modes send whatever the field
        // holds, initially null.
        map.put("groupTag", groupTag);
        NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<MessageDate>(MessageDate.class, new NetManager.NetResultCallBack<MessageDate>() {

            @Override
            public void onSuccess(MessageDate bean) {
                LogUtil.v("butcher", bean.toString());
                MessageBean date = bean.getData();
                setData(date);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Shows the no-network layout, but the scroll view made visible above stays
                // visible.
                layout_no_wifi_refresh.setVisibility(View.VISIBLE);

            }
        }, this, true, false));
    }

    private void setData(MessageBean date) {
        // Mode 0 shows the sender as "orgName--senduser"; other modes show the recipient line,
        // first forced to the height of collapsedLineCount lines, e.g. 1 × getLineHeight().
        if (posi == 0) {
            ll_detaildetailbulle.setVisibility(View.VISIBLE);
            ll_detaildetailbulle_new.setVisibility(View.GONE);
            tv_detailbulletin_sendman.setText(date.getOrgName() + "--" + date.getSenduser());
        } else {
            ll_detaildetailbulle.setVisibility(View.GONE);
            ll_detaildetailbulle_new.setVisibility(View.VISIBLE);
            tv_detailbulletin_sendto.setText(date.getToUser());
            tv_detailbulletin_sendto.setHeight(collapsedLineCount * tv_detailbulletin_sendto.getLineHeight());

            // Posted so the toggle widths are measured after the new text is laid out; the line
            // count is read in a second post, once the narrowed width has been laid out.
            // measure(0, 0) gives the toggle label and dot their natural widths, and the recipient
            // text is narrowed by that much plus 51dp so all of them fit on one line.
            tv_detailbulletin_sendto.post(new Runnable() {
                @Override
                public void run() {
                    //先算出“展开”、“折叠”是否显示
                    tv_open.measure(0, 0);
                    openWide1 = tv_open.getMeasuredWidth();
                    tv_open_point.measure(0, 0);
                    openWide2 = tv_open_point.getMeasuredWidth();
                    openWide = openWide1 + openWide2;
                    tv_detailbulletin_sendto.setWidth(windowWidth - (dip2px(mContext, 51) + openWide));
                    tv_detailbulletin_sendto.post(new Runnable() {
                        @Override
                        public void run() {
                            // The toggle and dot appear only if the narrowed text wraps past one
                            // line, e.g. getLineCount() of 3 shows them and 1 hides them.
                            tv_open.setVisibility(tv_detailbulletin_sendto.getLineCount() > collapsedLineCount ? View.VISIBLE : View.GONE);
                            tv_open_point.setVisibility(tv_detailbulletin_sendto.getLineCount() > collapsedLineCount ? View.VISIBLE : View.GONE);
                        }
                    });
                    // Resets the state so the next tap expands; this runs in the first post,
                    // before the line count is checked.
                    descIsOpen=false;
                }
            });
        }

        // create_time must have at least 16 characters: the year is read from 0–3, month 5–6, day
        // 8–9 and hour:minute 11–15, giving "year年month月day日 HH:mm"; a shorter string throws
        // StringIndexOutOfBoundsException.
        String time = date.getCreate_time();
        String year = time.substring(0, 4);
        String month = time.substring(5, 7);
        String day = time.substring(8, 10);
        String hourAndMinuter = time.substring(11, 16);
        String date2 = year + "年" + month + "月" + day + "日 " + hourAndMinuter;
        tv_detailbulletin_time.setText(date2);
        tv_detailbulletin_subject.setText(date.getTitle());
        tv_detailbulletin_content.setText(date.getContent());
        // Needed for the msgDescription path, which hides this view offline and does not show it
        // again before data arrives.
        sl_detailbulletin.setVisibility(View.VISIBLE);

    }


    /**
     * When open, animates from allLineHeight down to originalHeight, restores the narrowed width,
     * labels the toggle 展开 and shows the dot; when closed, does the reverse with width windowWidth
     * minus 51dp and label 收起. The width set on the layout params takes effect through the
     * requestLayout calls made on each animation frame.
     */
    private void descDisplayToggle() {

        ValueAnimator animator = null;
        if (allLineHeight == 0)
            allLineHeight = getAllLineHeight();
        if (descIsOpen) {
            animator = ValueAnimator.ofInt(allLineHeight, originalHeight);
            tv_detailbulletin_sendto.getLayoutParams().width = windowWidth - (dip2px(mContext, 51) + openWide);
            tv_open.setText("展开");
            tv_open_point.setVisibility(View.VISIBLE);
        } else {
            animator = ValueAnimator.ofInt(originalHeight, allLineHeight);
            tv_open.setText("收起");
            tv_open_point.setVisibility(View.GONE);
            tv_detailbulletin_sendto.getLayoutParams().width = windowWidth - (dip2px(mContext, 51));
        }
        // Flipped before the animation starts, so a tap during the 200 ms run reverses from the
        // new state.
        descIsOpen = !descIsOpen;

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Each frame writes the interpolated height and requests layout, so the line grows
                // or shrinks smoothly over 200 ms.
                tv_detailbulletin_sendto.getLayoutParams().height = value;
                tv_detailbulletin_sendto.requestLayout();
            }
        });

        animator.setDuration(200);
        animator.start();
    }

    /**
     * Measures an offscreen 14sp TextView holding the recipient text with two extra characters
     * appended, at an exact width and unspecified height, so getMeasuredHeight returns the full
     * wrapped height. From descDisplayToggle allLineHeight is 0, so the width is windowWidth minus
     * dip2px(51), e.g. 1080 − 153 = 927 pixels.
     */
    private int getAllLineHeight() {

        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setText(tv_detailbulletin_sendto.getText() + "好吧");
        textView.measure(allLineHeight == 0 ? View.MeasureSpec.makeMeasureSpec(windowWidth - dip2px(mContext, 51), View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(tv_detailbulletin_sendto.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = textView.getMeasuredHeight();
        return height;
    }

    /**
     * Public so the broadcast receiver can reload for a new msgId; on success setData makes the
     * scroll view visible again.
     */
    public void getSearchData() {
        if (!NetManager.INSTANCES.isNetworkAvailable(this)) {
            layout_no_wifi_refresh.setVisibility(View.VISIBLE);
            sl_detailbulletin.setVisibility(View.GONE);
            if (click) {
                showLoadingDialog();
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
        layout_no_wifi_refresh.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("messagegroup", "sysmsg");
        map.put("messagename", "msgDescription");
        map.put("msgId", msgId + "");

        NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<MessageDate>(MessageDate.class, new NetManager.NetResultCallBack<MessageDate>() {

            @Override
            public void onSuccess(MessageDate bean) {
                LogUtil.v("butcher", bean.toString());
                MessageBean date = bean.getData();
                setData(date);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                layout_no_wifi_refresh.setVisibility(View.VISIBLE);
            }
        }, this, true, false));
    }

    /**
     * Sends a read request for the given id; both callbacks are empty, so its result never changes
     * the screen. Only onCreate and the broadcast call it, never the refresh button.
     */
    private void readMessage(int msgId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagegroup", "sysmsg");
        map.put("messagename", "read");
        map.put("msgId", msgId + "");
        NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {

            @Override
            public void onSuccess(BaseResult baseResult) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        }, this, true, false));
    }
}
