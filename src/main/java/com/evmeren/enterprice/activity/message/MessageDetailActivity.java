/*
 * Chat screen for one conversation, acting as the view half of an MVP pair: MessageDetailPresenter
 * is given the user id and chat type and is called for refreshing, sending text and images, and
 * opening or closing its message receiver. The presenter talks back through the IMessageDetailView
 * methods here, which bind the adapter, show send progress, clear input and scroll to the newest
 * row. The activity handles the input widgets, the camera/gallery popup and the returned images,
 * which it hands to the presenter as file paths. Tapping the advisory-building label tilts and
 * shrinks the chat layout while a ConfirmBuildingListDialog is shown, and restores it when that
 * dialog closes.
 */
package com.evmeren.enterprice.activity.message;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.message.HuanXinChatDetailAdapter;
import com.evmeren.enterprice.bean.building.ConfirmListBuildingBean;
import com.evmeren.enterprice.mvp.presenter.message.IMessageDetailPresenter;
import com.evmeren.enterprice.mvp.presenter.message.MessageDetailPresenter;
import com.evmeren.enterprice.mvp.view.message.IMessageDetailView;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.TakePhotoUtils;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.XListView;
import com.evmeren.enterprice.view.building.ConfirmBuildingListDialog;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseActivity implements
        IMessageDetailView, ConfirmBuildingListDialog.SelectItemCallBack {
    //消息列表
    @ViewInject(R.id.lv_message_detail)
    private XListView lv_message_detail;
    //中间标题
    @ViewInject(R.id.tv_project_middle)
    private TextView tv_project_middle;
    //显示语音按钮
    @ViewInject(R.id.iv_voice)
    private ImageView iv_voice;
    //显示语音图像
    @ViewInject(R.id.iv_mic_image)
    private ImageView iv_mic_image;
    //点击录制语音按钮
    @ViewInject(R.id.ib_voice)
    private ImageButton ib_voice;
    //点击显示拍照相关按钮
    @ViewInject(R.id.ib_take_pic)
    private ImageButton ib_take_pic;
    //点击显示图库按钮
    @ViewInject(R.id.ib_gallery)
    private ImageButton ib_gallery;
    //显示录音是否开启
    @ViewInject(R.id.tv_recording_hint)
    private TextView tv_recording_hint;
    //打字发送
    @ViewInject(R.id.et_content)
    private EditText et_content;
    //点击发送按钮
    @ViewInject(R.id.btn_send)
    private Button btn_send;
    //显示语音或文字发送布局
    @ViewInject(R.id.ll_send)
    private LinearLayout ll_send;
    //显示发送图片相关布局
    @ViewInject(R.id.ll_send_attachments)
    private LinearLayout ll_send_attachments;
    //显示录音按钮布局
    @ViewInject(R.id.rl_recording_container)
    private RelativeLayout rl_recording_container;
    //显示语音提示
    @ViewInject(R.id.tv_voice_prompt)
    private TextView tv_voice_prompt;
    //显示正在发送的进度
    @ViewInject(R.id.tv_process)
    private TextView tv_process;
    //聊单建筑页面
    @ViewInject(R.id.tv_advisory_building)
    private TextView tv_advisory_building;
    /**
     * Assigned in init during onCreate, so onStart, onStop and the refresh listener always find it
     * set.
     */
    private IMessageDetailPresenter presenter;
    //拍照图片的uri
    private Uri uri;

    /**
     * Conversation id used only when the intent carries no userId extra.
     */
    private String userId = "test1";
    private EMMessage.ChatType type = EMMessage.ChatType.Chat;
    //标记是否查询到建筑列表
    private boolean isConfirmBuilding = false;
    //确单建筑界面
    private ConfirmBuildingListDialog mConfirmBuildingListDialog;
    /**
     * Handed to the dialog when it is first created; onSelect indexes into this same list by
     * position.
     */
    private List<ConfirmListBuildingBean> mConfirmListBuildingBeans = new ArrayList<>();
    //im_rl的高度
    @ViewInject(R.id.rl_im_layout)
    private RelativeLayout rl_im_layout;
    /**
     * Height of rl_im_layout in pixels; it stays 0 until the first layout pass and scales the
     * vertical shift of the show and hide animations.
     */
    private int rl_Height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_im);
        ViewUtils.inject(this);
        initView();
        init();
        registerListener();
    }

    private void initView() {
        // The height is only known after layout, so it is read in the first global layout callback
        // and the listener is removed at once, making it a one-time measurement that later size
        // changes do not update.
        rl_im_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_Height = rl_im_layout.getHeight();
                rl_im_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void registerListener() {
        tv_advisory_building.setOnClickListener(this);
    }

    private void init() {
        userId = getIntent().hasExtra("userId") ? getIntent().getStringExtra("userId") : userId;
        //xListView初始化
        lv_message_detail.setPullEnabled(true);
        // Only pull-to-refresh is active; a pull asks the presenter to reload, while load-more is
        // off and its footer hidden.
        lv_message_detail.setPullLoadEnable(false);
        lv_message_detail.setPullRefreshEnable(true);
        lv_message_detail.hideFooterView();
        lv_message_detail.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                presenter.reflesh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        //点击聊天列表隐藏软件盘
        lv_message_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoftKeyBoard(MessageDetailActivity.this);
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // receives taps after the keyboard is hidden.
                return false;
            }
        });
        // Built after the refresh listener above is set; that listener only dereferences presenter
        // on a later pull, by which time it is assigned.
        presenter = new MessageDetailPresenter(this);
        presenter.init(userId, EMMessage.ChatType.Chat);
        tv_project_middle.setText(userId);
    }


    @Override
    @OnClick({R.id.iv_voice, R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                // Asks the presenter for a local image; showImagePickerInterface is the view
                // method that opens the photo popup.
                presenter.getImgFromLocal();
                break;
            case R.id.btn_send:
                // The raw input text, possibly empty, goes to the presenter unchanged.
                presenter.sendTextMessage(et_content.getText().toString());
                break;
            case R.id.tv_advisory_building:
                // Shows the building dialog when isConfirmBuilding is set, otherwise requests the
                // list from the server.
                if (isConfirmBuilding) {
                    showAdvisoryBuilding();
                } else {
                    getConfirmBuildingListData();
                }
                break;
        }
    }

    /**
     * 获取聊单界面所要的建筑列表
     */
    private void getConfirmBuildingListData() {
        // Requests the buildings for the current userId; errors are reported with a toast.
        RxNet.INSTANCES.getConfirmListBuildingBean(userId)
                .exec(new NetSubscriber.NetCallBack<ConfirmListBuildingBean>() {
                    @Override
                    public void getData(ConfirmListBuildingBean data, boolean isSuccess) {

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        toast(errorMsg);
                    }
                }, this);
    }

    /**
     * 显示待确认的建筑
     */
    private void showAdvisoryBuilding() {
        // The shrink-and-tilt animation starts before the dialog appears, so both run at the same
        // time.
        initShowAnim();
        // The dialog is built once and reused on later taps, keeping the same list and callback.
        if (mConfirmBuildingListDialog == null) {
            mConfirmBuildingListDialog = new ConfirmBuildingListDialog(mContext,
                    mConfirmListBuildingBeans, this);
            mConfirmBuildingListDialog.setCallBack(this);
        }
        mConfirmBuildingListDialog.show();
        // Set on every show, replacing the previous listener; any dismissal, including the one in
        // onSelect, plays the reverse animation.
        mConfirmBuildingListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initHiddenAnim();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with closeMessageReceiver in onStop, so the presenter's receiver is open only
        // while the screen is visible.
        presenter.openMessageReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // tempName names the camera output file; saving it lets the TAKEPHOTO branch still find
        // the photo if the activity is recreated while the camera is in front.
        outState.putString("tempName", tempName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        tempName = savedInstanceState.getString("tempName");
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onStop() {
        super.onStop();
        presenter.closeMessageReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result ends handling here; for the camera request it also deletes the image
        // entry at uri.
        if (resultCode != RESULT_OK) {
            //取消删除拍照留下的空图片
            if (requestCode == TAKEPHOTO) {
                TakePhotoUtils.delteImageUri(this, uri);
            }
            return;
        }
        File imagePath;
        switch (requestCode) {
            //从本地相册获取图片
            case PICKPICTURE:
                // Gallery and crop results resolve a Uri to a File; the image is sent only when
                // that file exists.
                imagePath = getFileByUri(data.getData());
                if (imagePath != null && imagePath.exists()) {
                    //获取图片路径
                    String path = imagePath.getAbsolutePath();
                    presenter.sendImgMessage(path);
                }
                break;
            //相机拍照
            case TAKEPHOTO:
                // Camera output is looked up in the public DCIM directory under tempName, which
                // must still hold the name given to the capture.
                imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                        + File.separator, tempName);
                if (imagePath.exists()) {
                    String path = imagePath.getAbsolutePath();
                    presenter.sendImgMessage(path);
                }
                break;
            //剪切图片回来
            case CROP:
                Uri uri = data.getData();
                if (uri == null) {
                    uri = photoUri;//保存的uri是实际上面设置的你需要的uri
                }
                imagePath = getFileByUri(uri);
                if (imagePath != null && imagePath.exists()) {
                    String path = imagePath.getAbsolutePath();
                    presenter.sendImgMessage(path);
                }
                break;
        }

    }

    /**
     * 图片选择接口
     */
    @Override
    public void showImagePickerInterface() {
        // Opens the camera/gallery popup when an image is to be chosen.
        showPhotoPopup();
    }

    /**
     * 会话页面滚动到底部
     */
    @Override
    public void moveToBottom() {
        // Posting defers the selection until work already queued for the list has run, so newly
        // added rows count; with 20 rows it selects index 19.
        lv_message_detail.post(new Runnable() {
            @Override
            public void run() {
                lv_message_detail.setSelection(lv_message_detail.getCount() - 1);
            }
        });
    }

    /**
     * 显示发送文字消息错误
     */
    @Override
    public void showNoDataError(String errorMsg) {
        et_content.setError(errorMsg);
    }

    /**
     * 发送文本消息后，清空输入框中的内容，便于用户添加新内容
     */
    @Override
    public void clearText() {
        et_content.setText("");
    }

    /**
     * 显示发送信息的进度
     */
    @Override
    public void showSendProgress(int progress) {
        // Visibility is switched only when needed, while the text changes on every call; progress
        // 40 shows 消息发送中...进度40%.
        if (tv_process.getVisibility() != View.VISIBLE) {
            tv_process.setVisibility(View.VISIBLE);
        }
        tv_process.setText("消息发送中...进度" + progress + "%");
    }

    /**
     * 隐藏进度
     */
    @Override
    public void hideSendProgress() {
        // GONE rather than INVISIBLE, so the line takes no space until the next progress call.
        tv_process.setVisibility(View.GONE);
    }

    /**
     * 显示网络异常
     */
    @Override
    public void showNetError() {
        toast("当前网络异常");
    }

    /**
     * 显示无数据
     */
    @Override
    public void showNoData() {

    }

    /**
     * 默认显示
     */
    @Override
    public void showDefaultDisplay() {

    }

    /**
     * 刷新完成
     */
    @Override
    public void refreshFinish() {
        lv_message_detail.stopRefresh();
    }

    /**
     * 加载更多完成
     */
    @Override
    public void loadMoreFinish() {
        lv_message_detail.stopLoadMore();
    }

    /**
     * MessageDetailPresenter 进行绑定数据
     *
     * @param data 聊天会话的适配器
     */
    @Override
    public <T> void bindAdapter(T data) {
        // The presenter must pass a HuanXinChatDetailAdapter; any other type fails the cast with
        // ClassCastException.
        lv_message_detail.setAdapter((HuanXinChatDetailAdapter) data);
    }

    /**
     * 弹出拍照/图库选择框，背景显示半透明
     */
    private void showPhotoPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pw_choice_photo, null);
        // The true flag makes the popup focusable, so it takes touch and key input while open.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(false);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0xff666666);
        popup.setBackgroundDrawable(dw);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, cancel included, restoring the full opacity lowered to
                // 0.5 after showing.
                backgroundAlpha(1.0f);
            }
        });
        TextView camera = (TextView) view.findViewById(R.id.tv_camara);
        TextView gallery = (TextView) view.findViewById(R.id.tv_choice_from_gallery);
        TextView cancel = (TextView) view.findViewById(R.id.tv_photo_cancel);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //相机
                    case R.id.tv_camara:
                        // Camera and gallery use the request codes that onActivityResult switches
                        // on; cancel matches no case and only dismisses.
                        getPhotoByTakePicture(TAKEPHOTO);
                        break;
                    //从图库中读取
                    case R.id.tv_choice_from_gallery:
                        getPhotoFromGallery(PICKPICTURE);
                        break;
                }
                popup.dismiss();
            }
        };
        camera.setOnClickListener(listener);
        gallery.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom of the window; iv_voice
        // only supplies the window token.
        popup.showAtLocation(iv_voice, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }


    /**
     * 显示动画
     */
    private void initShowAnim() {
        //缩小
        ObjectAnimator suoxiaox = ObjectAnimator.ofFloat(rl_im_layout,
                "scaleX", 1, 0.8f);
        // Scale, alpha and translation each take 350 ms; the tilt goes 0 to 10 degrees over 200 ms
        // and back over a delayed 150 ms, so it is flat again when the others finish.
        suoxiaox.setDuration(350);
        ObjectAnimator suoxiaoy = ObjectAnimator.ofFloat(rl_im_layout,
                "scaleY", 1, 0.8f);
        suoxiaoy.setDuration(350);
        //透明度
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rl_im_layout,
                "alpha", 1, 0.8f);
        alpha.setDuration(350);
        //X轴旋转
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(rl_im_layout,
                "rotationX", 0, 10);
        rotationX.setDuration(200);
        //X轴旋转
        ObjectAnimator rotationXX = ObjectAnimator.ofFloat(rl_im_layout,
                "rotationX", 10, 0);
        rotationXX.setDuration(150);
        rotationXX.setStartDelay(200);
        //平移
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rl_im_layout,
                "translationY", 0, rl_Height * (-0.1f));
        // Shift upward by 10% of the measured height; 800 px gives -80 px, and before measurement
        // it is 0, so the layout does not move.
        translationY.setDuration(350);
        // playTogether starts all six at once; only rotationXX's start delay puts the two tilt
        // halves in order.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(suoxiaox, rotationX, rotationXX,
                translationY, alpha, suoxiaoy);
        animatorSet.start();

    }

    /**
     * 隐藏动画
     */
    private void initHiddenAnim() {
        //放大
        ObjectAnimator suoxiaox = ObjectAnimator.ofFloat(rl_im_layout,
                "scaleX", 0.8f, 1);
        // Takes scale, alpha and translation back to their resting values, but plays the same
        // out-and-back tilt instead of reversing it.
        suoxiaox.setDuration(350);
        ObjectAnimator suoxiaoy = ObjectAnimator.ofFloat(rl_im_layout,
                "scaleY", 0.8f, 1);
        suoxiaoy.setDuration(350);
        //透明度
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rl_im_layout,
                "alpha", 0.8f, 1);
        alpha.setDuration(350);
        //X轴旋转
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(rl_im_layout,
                "rotationX", 0, 10);
        rotationX.setDuration(200);
        //X轴旋转
        ObjectAnimator rotationXX = ObjectAnimator.ofFloat(rl_im_layout,
                "rotationX", 10, 0);
        rotationXX.setDuration(150);
        rotationXX.setStartDelay(200);
        //平移
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rl_im_layout,
                "translationY", rl_Height * (-0.1f), 0);
        translationY.setDuration(350);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(suoxiaox, rotationX, rotationXX,
                translationY, alpha, suoxiaoy);
        animatorSet.start();
    }

    /**
     * 建筑列表条目的回调
     *
     * @param position 条目的位置
     */
    @Override
    public void onSelect(int position) {
        if (mConfirmBuildingListDialog != null) {
            // Dismissing fires the listener set in showAdvisoryBuilding, which plays the hide
            // animation.
            mConfirmBuildingListDialog.dismiss();
        }
        if (mConfirmListBuildingBeans == null) return;
        // position must be a valid index into mConfirmListBuildingBeans, otherwise get throws
        // IndexOutOfBoundsException.
        ConfirmListBuildingBean bean = mConfirmListBuildingBeans.get(position);

    }


    /**
     * 得到Context
     */
    @Override
    public Context getContext() {
        // The activity itself serves as the Context handed out through the view interface.
        return this;
    }

    /**
     * 通知TopBar设置右侧View的点击事件
     *
     * @param listener
     */
    @Override
    public void getRightClickListener(View.OnClickListener listener) {

    }
}
