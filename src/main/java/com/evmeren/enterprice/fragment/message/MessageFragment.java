/*
 * Hosts the message tab, with a message list and a friend list as child fragments in one
 * container, toggled by two radio buttons. Both children are added once and hidden, and checking
 * rb_message then shows the message list through onCheckedChanged. The options menu sets the
 * action bar title and a "更多" button that opens a popup with group chat and notice actions. While
 * the popup is open the activity window is dimmed to half alpha, and dismissal restores it.
 */
package com.evmeren.enterprice.fragment.message;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.MainActivity;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment {

    @ViewInject(R.id.rb_message)
    private RadioButton rb_message;

    @ViewInject(R.id.rb_friend)
    private RadioButton rb_friend;

    private MessageListFragment messageFragment;

    private FriendListFragment friendListFragment;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Without this, the fragment's onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() != null) {
            // The host must be MainActivity, or this cast throws ClassCastException.
            MainActivity activity = (MainActivity) getActivity();
            activity.setActionBarTitle("消息");
            activity.getRightTv().setVisibility(View.GONE);
            activity.getRightTv().setBackgroundResource(R.color.transparent);
            activity.setupRightImg(0, "更多", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreWindow();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection and child setup run only when the view is first built, so the children are
        // added once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
            ViewUtils.inject(this,rootView);
            initData();
        }
        return rootView;
    }


    @OnCompoundButtonCheckedChange({R.id.rb_friend,R.id.rb_message})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Calls for a button being unchecked are ignored, so each switch commits one transaction,
        // for the newly checked button.
        if(isChecked){
            FragmentTransaction ft =getChildFragmentManager().beginTransaction();
            switch (buttonView.getId()){
                case R.id.rb_message:
                    // Both children must exist already, which initData ensures before any check
                    // change can reach here.
                    ft.hide(friendListFragment);
                    ft.show(messageFragment);
                    break;
                case R.id.rb_friend:
                    ft.show(friendListFragment);
                    ft.hide(messageFragment);
                    break;
            }
            ft.commit();
        }
    }

    private void initData(){
        FragmentTransaction ft =getChildFragmentManager().beginTransaction();
        messageFragment=MessageListFragment.getNewInstance();
        friendListFragment=FriendListFragment.getNewInstance();
        // Both children stay added and are only shown or hidden afterwards, so switching tabs
        // keeps each child's state.
        ft.add(R.id.fl_container,messageFragment);
        ft.add(R.id.fl_container,friendListFragment);
        ft.hide(friendListFragment);
        // Both start hidden. setChecked(true) then fires onCheckedChanged, which shows the message
        // list, but only if rb_message is not already checked, since an unchanged state fires no
        // listener.
        ft.hide(messageFragment);
        ft.commit();
        rb_message.setChecked(true);
    }

    /**
     * 显示更多操作窗
     */
    private void showMoreWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_more_info,
                null);


        @SuppressWarnings("deprecation")
        final PopupWindow pw = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The content given to the constructor is replaced here by the inflated pw_more_info
        // layout.
        pw.setContentView(contentView);
        // A fixed 150dp square replaces the MATCH_PARENT and WRAP_CONTENT sizes passed to the
        // constructor.
        pw.setWidth(Utils.dp2px(getActivity(), 150));
        pw.setHeight(Utils.dp2px(getActivity(), 150));
        pw.setOutsideTouchable(false);
        pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setBackgroundDrawable(new ColorDrawable(0xff666666));
        // Every way of dismissing the popup, including the action clicks below, restores full
        // window alpha.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        TextView tv_start_group_chat = (TextView) contentView.findViewById(R.id.tv_start_group_chat);
        TextView tv_send_notice = (TextView) contentView
                .findViewById(R.id.tv_send_notice);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action runs first and then dismisses the popup, which triggers the alpha
                // restore.
                switch (v.getId()) {
                    case R.id.tv_start_group_chat:
                        startGroupChat();
                        pw.dismiss();
                        break;
                    case R.id.tv_send_notice:
                        sendNotice();
                        pw.dismiss();
                        break;
                }
            }
        };
        tv_start_group_chat.setOnClickListener(onClickListener);
        tv_send_notice.setOnClickListener(onClickListener);
        // The popup is anchored below the action bar's right view, with no horizontal shift and 20
        // pixels down.
        pw.showAsDropDown(((MainActivity) getActivity()).getRightTv(), 0, 20);
        backgroundAlpha(0.5f);// 设置背景颜色变暗
    }

    /**
     * 发送公告
     */
    private void sendNotice() {

    }

    /**
     * 发起群聊
     */
    private void startGroupChat() {
        
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha 透明度
     */
    protected void backgroundAlpha(float bgAlpha) {
        // The alpha is applied to the whole activity window, and setAttributes is needed for the
        // change to take effect.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        (getActivity()).getWindow().setAttributes(lp);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
