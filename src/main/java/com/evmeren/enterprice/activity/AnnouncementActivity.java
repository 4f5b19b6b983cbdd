/*
 * Screen for writing a notice with a title and a body and sending it to chosen stores. Text
 * watchers update the character counters and the state of the header "send" button. The receiver
 * row opens ReceiverActivity for a result that sets selectAgencys. Sending with no stores selected
 * first asks the server for the store's agents and only continues when some exist. Leaving with
 * unsaved text asks for confirmation first.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.info.Agencys;
import com.evmeren.enterprice.interfaces.DialogOperate;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.NewTextFilter;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.view.ShakeDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 下发公告
 */
public class AnnouncementActivity extends BaseActivity implements View.OnTouchListener {
    //公告标题
    @SuppressWarnings("unused")
    @ViewInject(R.id.et_announcement_title)
    private EditText et_announcement_title;
    //公告内容
    @SuppressWarnings("unused")
    @ViewInject(R.id.et_announcement_content)
    private EditText et_announcement_content;
    //接收人范围
    @SuppressWarnings("unused")
    @ViewInject(R.id.tv_announcement_receiver)
    private TextView tv_announcement_receiver;

    //公告标题输入计数
    @SuppressWarnings("unused")
    @ViewInject(R.id.tv_announcement_title)
    private TextView tv_announcement_title;
    //公告内容输入计数
    @SuppressWarnings("unused")
    @ViewInject(R.id.tv_announcement_content)
    private TextView tv_announcement_content;
    //接收人范围
    @SuppressWarnings("unused")
    @ViewInject(R.id.ll_announcement_range)
    private LinearLayout ll_announcement_range;
    //滚动视图
    @SuppressWarnings("unused")
    @ViewInject(R.id.sv_announcement_root)
    private ScrollView sv_announcement_root;
    //接收人Activity标识
    private int RECEIVER_CODE = 1;
    //输入是否合法
    private boolean isLegal = true;
    //是否全选
    private boolean isCheckAll = true;
    //数据提交状态
    private boolean sendFlag_title, sendFlag_content;
    //选中的接收门店
    private String selectAgencys = "";
    /**
     * Kept as a field so the dialog callback can dismiss it.
     */
    private ShakeDialog dialog;
    /**
     * Created with the activity, so delayed tasks run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument puts "发送" in the right header text view, which BaseActivity exposes
        // as tv_headertext_right.
        this.setContentView(R.layout.activity_announcement, "下发公告", "发送");
        // Fills the @ViewInject fields, so it must come before any of them is used.
        ViewUtils.inject(this);
        // Disabled until one of the two fields holds text.
        tv_headertext_right.setEnabled(false);
        initListener();
    }

    private void initListener() {
        et_announcement_title.setOnTouchListener(this);
        et_announcement_content.setOnTouchListener(this);
        // The counters below show "/20" and "/200", which match the limits given to these filters.
        et_announcement_title.setFilters(new InputFilter[]{
                new NewTextFilter(20)});
        et_announcement_content.setFilters(new InputFilter[]{
                new NewTextFilter(200)});
        // onClick has no case for this id, so a tap on the body field falls through to default.
        et_announcement_content.setOnClickListener(this);
        et_announcement_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches call send(); they differ only in the flag they set before the
                // counter is updated.
                int length = s.length();
                if (length == 0) {
                    sendFlag_title = false;
                    send();
                } else {
                    sendFlag_title = true;
                    send();
                }
                tv_announcement_title.setText(length + "/20");
            }
        });
        et_announcement_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length == 0) {
                    sendFlag_content = false;
                    send();
                } else {
                    sendFlag_content = true;
                    send();
                }
                tv_announcement_content.setText(length + "/200");
            }
        });
        ll_announcement_range.setOnClickListener(this);
        tv_headertext_left.setOnClickListener(this);
        tv_headertext_right.setOnClickListener(this);
    }

    /**
     * The button is enabled when either field is non-empty. onClick still requires both to be
     * filled, so a tap with one field empty only shows a toast.
     */
    private void send() {
        if (sendFlag_title || sendFlag_content) {
            tv_headertext_right.setEnabled(true);
        } else {
            tv_headertext_right.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_announcement_range:
                Intent rangeIntent = new Intent(this, ReceiverActivity.class);
                rangeIntent.putExtra("agencys", selectAgencys);
                startActivityForResult(rangeIntent, RECEIVER_CODE);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tv_headertext_left:
                // With both fields empty the screen closes at once; otherwise the discard dialog
                // is shown first.
                if (TextUtils.isEmpty(et_announcement_title.getText()) && TextUtils.isEmpty(et_announcement_content.getText())) {
                    exit();
                } else {
                    showAnnouncementDialog();
                }
                break;
            case R.id.tv_headertext_right:
                if (!isLegal) {
                    toast("只允许输入字母、数字和汉字！");
                    break;
                }
                if (!sendFlag_title || !sendFlag_content) {
                    toast("公告标题和正文不能为空");
                    break;
                }
                // An empty selection sends nothing until the server confirms the store has at
                // least one agent.
                if (StringUtil.isNullOrEmpty(selectAgencys)) {
                    Map<String, String> agencyParams = new HashMap<>();
                    agencyParams.put("messagegroup", "enterprise/PushNoticeApi");
                    agencyParams.put("messagename", "selectAllAgency");
                    // Disabled while the request runs so repeated taps don't send twice. The
                    // empty-result and failure paths enable it again.
                    tv_headertext_right.setEnabled(false);
                    NetManager.NetRequestCallBack<Agencys> agencyreBack = new NetManager.NetRequestCallBack<>(Agencys.class, new NetManager.NetResultCallBack<Agencys>() {
                        @Override
                        public void onSuccess(Agencys result) {
                            // A null or empty agent list stops the send with a toast.
                            if (result.getData() != null && result.getData().size() > 0) {
                                sendDate();
                            } else {
                                toast("您门店暂无经纪人，发送失败!");
                                tv_headertext_right.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            tv_headertext_right.setEnabled(true);
                            toast(msg);
                        }

                    }, this, true, false);
                    NetManager.INSTANCES.doHttpPost(agencyParams, agencyreBack);
                } else {
                    sendDate();
                }
                break;
            default:
                break;
        }
    }

    //发送数据
    private void sendDate() {
        Map<String, String> params = new HashMap<>();
        params.put("messagegroup", "enterprise/PushNoticeApi");
        params.put("messagename", "sendNoticeToAgency");
        params.put("noticeTitle", et_announcement_title.getText().toString());
        params.put("noticeContent", et_announcement_content.getText().toString());
        // This is an empty string when the user kept the default receiver selection.
        params.put("agencyIds", selectAgencys);
        NetManager.NetRequestCallBack<BaseResult> requestBack = new NetManager.NetRequestCallBack<>(BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // On success the button is enabled again and the screen closes; on failure the
                // screen stays open with its text kept.
                tv_headertext_right.setEnabled(true);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                tv_headertext_right.setEnabled(true);
            }

        }, this, true, true);
        NetManager.INSTANCES.doHttpPost(params, requestBack);
    }

    //是否放弃当前输入框内容
    private void showAnnouncementDialog() {
        dialog = new ShakeDialog(this, R.layout.normal_dialog, new AnnouncementDialogOperate());
        // Not cancelable, so only the confirm or cancel buttons close it.
        dialog.Cancelable(false);
        dialog.setContent("是否放弃编辑");
        dialog.show();
    }

    class AnnouncementDialogOperate implements DialogOperate {

        @Override
        public void confirm(ShakeDialog shakeDialog) {
            finish();
        }

        @Override
        public void cancel(ShakeDialog shakeDialog) {
            // Dismisses the dialog held in the field rather than the one passed in; both are the
            // same object made in showAnnouncementDialog.
            dialog.dismiss();
        }

        @Override
        public void dismiss() {
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the touched field stays focusable in touch mode, so focus cannot jump to the other
        // field.
        switch (v.getId()) {
            case R.id.et_announcement_title:
                et_announcement_title.setFocusableInTouchMode(true);
                et_announcement_content.setFocusableInTouchMode(false);
                break;
            case R.id.et_announcement_content:
                et_announcement_title.setFocusableInTouchMode(false);
                et_announcement_content.setFocusableInTouchMode(true);
                et_announcement_content.requestFocus();
                // Scrolls the ScrollView to the bottom after a delay of 130 + 20 = 150 ms, so the
                // scroll is applied after the focus change has taken effect.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv_announcement_root.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 130 + 20);
                break;
        }
        // Returning false lets the EditText go on with its normal touch handling.
        return false;
    }

    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // Height of the root view lying below the visible window frame, e.g. a 1920px root
                // with a visible bottom of 1100 gives 820.
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // More than 100px hidden counts as covered, and the root scrolls so scrollToView's
                // bottom meets the visible bottom. A view at y 1000 with height 200 gives 1200 -
                // 1100 = 100. Otherwise the scroll is reset to 0.
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, scrollHeight);
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result that carries data updates the receiver
        // state.
        if (data != null && resultCode == RESULT_OK) {
            // A missing "isAllCheck" extra counts as all selected.
            isCheckAll = data.getBooleanExtra("isAllCheck", true);
            selectAgencys = data.getStringExtra("agencys");
            tv_announcement_receiver.setText(isCheckAll ? "所有人" : "部分");
        }
    }
}
