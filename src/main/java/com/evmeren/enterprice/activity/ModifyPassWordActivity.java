/*
 * Runs a password-change screen that first asks the server for an SMS verification code and then
 * submits a new password together with that code. onCreate reads the intent extras, binds the
 * views, routes clicks to onClick and prefills the phone field from either the passed-in number or
 * the logged-in user's mobile. onClick validates the form step by step, stopping at the first
 * failed check with a toast. The code button hands off to getVerificationCode, whose success
 * starts the 60-second TimeCount that keeps the button disabled. A successful submit closes the
 * screen, and in the forgot-password flow it also returns the phone and new password to the
 * caller.
 */
package com.evmeren.enterprice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.user.User;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPassWordActivity extends BaseActivity {

    private EditText mPhoneNum;
    private EditText mModifyCode;
    private TextView mModifyGetCode;
    private EditText mCurrentpwd;
    private ImageButton mCurrentpwdShow;
    private EditText mNnewpwd;
    private ImageButton mNewpwdShow;
    private EditText mAgainpwd;
    private ImageButton mAgainpwdShow;
    private Button mSureButton;
    //隐藏、明文
    private boolean current_hide_show = true;
    /**
     * Like current_hide_show, true means the field is masked; each toggle case in onClick flips
     * its own flag and swaps the icon to match.
     */
    private boolean new_hide_show = true;
    private boolean new_agin_hide_show = true;
    /**
     * Created once in initData and reused for every code request; onDestroy cancels it so no tick
     * touches the views after the screen is gone.
     */
    private TimeCount time;
    private User userInfo;
    /**
     * Set from the isFromLogin extra; it decides which number the phone field is prefilled with
     * and checked against, and whether a result is handed back on success.
     */
    private boolean isFromLogin = false;//是否是忘记密码
    /**
     * The userPhoneNum extra; initData and onClick read it only when isFromLogin is true.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password, "修改密码");
        // userInfo is used by initData and onClick only when isFromLogin is false.
        userInfo = mApp.getUser_2().getUser();
        if (getIntent().getExtras() != null) {
            isFromLogin = getIntent().getExtras().getBoolean("isFromLogin");
            phoneNum = getIntent().getExtras().getString("userPhoneNum");
        }
        // The order matters: views must be bound before listeners are attached and before initData
        // writes into mPhoneNum.
        initView();
        registerListener();
        initData();
    }

    private void initView() {

        mPhoneNum = (EditText) findViewById(R.id.et_modify_telephone);
        mModifyCode = (EditText) findViewById(R.id.et_modify_code);
        mModifyGetCode = (TextView) findViewById(R.id.btn_modify_getcode);
        mCurrentpwd = (EditText) findViewById(R.id.et_modify_currentpwd);
        mCurrentpwdShow = (ImageButton) findViewById(R.id.ib_modify_currentpwd_show);
        mNnewpwd = (EditText) findViewById(R.id.et_modify_newpwd);
        mNewpwdShow = (ImageButton) findViewById(R.id.ib_modify_newpwd_show);
        mAgainpwd = (EditText) findViewById(R.id.et_modify_againpwd);
        mAgainpwdShow = (ImageButton) findViewById(R.id.ib_modify_againpwd_show);
        mSureButton = (Button) findViewById(R.id.btn_modify_sure);
    }

    private void registerListener() {
        // Each registered view is routed to the shared onClick below, which switches on the view
        // id.
        mModifyGetCode.setOnClickListener(this);
        mCurrentpwdShow.setOnClickListener(this);
        mNewpwdShow.setOnClickListener(this);
        mAgainpwdShow.setOnClickListener(this);
        mSureButton.setOnClickListener(this);
    }

    private void initData() {
        if (isFromLogin) {
            mPhoneNum.setText(phoneNum);
        } else {
            mPhoneNum.setText(userInfo.getMobile());
        }
        // 60000 ms in total with a 1000 ms interval; each tick shows whole seconds left, e.g.
        // 45,700 ms remaining shows 45s.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void onDestroy() {
        if (time != null) {
            // Cancelling stops pending ticks that would otherwise update the button after the
            // activity is destroyed.
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_modify_getcode://获取验证码
                String phone = mPhoneNum.getText().toString().trim();//手机号码
                if (TextUtils.isEmpty(phone)) {
                    toast("账户不能为空");
                    return;
                }
                // The typed number must match the expected account number: the logged-in user's
                // mobile normally, or the number passed in when opened from login.
                if (!isFromLogin) {
                    if (!userInfo.getMobile().equals(phone)) {
                        toast("输入的手机号与登录手机号不一致");
                        return;
                    }
                } else {
                    if (!phoneNum.equals(phone)) {
                        toast("输入的手机号与登录手机号不一致");
                        return;
                    }
                }
                // The format check comes after the match check, so a number that is both
                // mismatched and malformed reports the mismatch.
                if (!StringUtil.checkIsElevenNumber(phone)) {
                    toast("手机号输入有误，请重试");
                    return;
                }
                // The button is disabled before the request so repeated taps cannot send several
                // code requests; getVerificationCode re-enables it only on failure, and on success
                // the timer keeps it disabled until onFinish.
                mModifyGetCode.setClickable(false);
                getVerificationCode(phone);
                break;

            case R.id.btn_modify_sure://确认
                String phone_p = mPhoneNum.getText().toString().trim();//手机号码
                String code = mModifyCode.getText().toString().trim();//验证码
                String current_pwd = mCurrentpwd.getText().toString().trim();//当前密码
                String new_pwd = mNnewpwd.getText().toString().trim();//新密码
                String agin_pwd = mAgainpwd.getText().toString().trim();//再次输入密码

                // The checks run in this order and return at the first failure, so each tap shows
                // at most one toast.
                if (TextUtils.isEmpty(phone_p)) {
                    toast("账户不能为空");
                    return;
                }
                if (!StringUtil.checkIsElevenNumber(phone_p)) {
                    toast("手机号输入有误，请重试");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    toast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(current_pwd)) {
                    toast("当前密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(new_pwd)) {
                    toast("新密码不能为空");
                    return;
                }

                // Both values are trimmed first, so passwords that differ only by surrounding
                // spaces count as the same.
                if (current_pwd.equals(new_pwd)) {
                    toast("新密码与旧密码不能相同，请重新设置");
                    return;
                }

                // matches needs the whole string to be 6 to 20 ASCII letters or digits; e.g.
                // "abc12" (5 chars) and "abc_123" fail, while "abc123" passes.
                if (!new_pwd.matches("[A-Za-z0-9]{6,20}")) {
                    toast("请输入6-20位密码，可数字和字母组合");
                    return;
                }

                if (TextUtils.isEmpty(agin_pwd)) {
                    toast("确认密码不能为空");
                    return;
                }

                // The request is sent only when the confirmation equals the new password.
                if (new_pwd.equals(agin_pwd)) {
                    sendRetrievePassWord(phone_p, code, current_pwd, new_pwd);
                } else {
                    toast("两次输入密码必须一致");
                }
                break;
            case R.id.ib_modify_currentpwd_show:
                // True means the text is currently masked, so this branch reveals it and records
                // the new state.
                if (current_hide_show) {
                    //设置输入框中的内容为明文
                    mCurrentpwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mCurrentpwdShow.setImageResource(R.drawable.icon_pwd_show);
                    current_hide_show = false;
                } else {
                    //设置输入框中的内容为暗文
                    mCurrentpwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    mCurrentpwdShow.setImageResource(R.drawable.icon_pwd_normal_hide);
                    current_hide_show = true;
                }
                // 获得输入内容
                Editable et = mCurrentpwd.getText();
                // 将光标移动到最后
                if (et instanceof Spannable) {
                    Spannable spanText = (Spannable) et;
                    Selection.setSelection(spanText, et.length());
                }
                break;

            // Same toggle as the current-password case, applied to the new-password field and its
            // own flag.
            case R.id.ib_modify_newpwd_show:
                if (new_hide_show) {
                    //设置输入框中的内容为明文
                    mNnewpwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mNewpwdShow.setImageResource(R.drawable.icon_pwd_show);
                    new_hide_show = false;
                } else {
                    //设置输入框中的内容为暗文
                    mNnewpwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    mNewpwdShow.setImageResource(R.drawable.icon_pwd_normal_hide);
                    new_hide_show = true;
                }
                // 获得输入内容
                Editable et2 = mNnewpwd.getText();
                // 将光标移动到最后
                if (et2 instanceof Spannable) {
                    Spannable spanText2 = (Spannable) et2;
                    Selection.setSelection(spanText2, et2.length());
                }
                break;

            // Same toggle again, for the confirmation field and new_agin_hide_show.
            case R.id.ib_modify_againpwd_show:
                if (new_agin_hide_show) {
                    //设置输入框中的内容为明文
                    mAgainpwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mAgainpwdShow.setImageResource(R.drawable.icon_pwd_show);
                    new_agin_hide_show = false;
                } else {
                    //设置输入框中的内容为暗文
                    mAgainpwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    mAgainpwdShow.setImageResource(R.drawable.icon_pwd_normal_hide);
                    new_agin_hide_show = true;
                }
                // 获得输入内容
                Editable et3 = mAgainpwd.getText();
                // 将光标移动到最后
                if (et3 instanceof Spannable) {
                    Spannable spanText3 = (Spannable) et3;
                    Selection.setSelection(spanText3, et3.length());
                }
                break;
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and makes the button tappable again once the full period has
            // elapsed.
            mModifyGetCode.setText("获取验证码");
            mModifyGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickable is set again on every tick, so the button stays disabled for the whole
            // countdown.
            mModifyGetCode.setClickable(false);
            mModifyGetCode.setText((millisUntilFinished / 1000) + "s后重新获取");
        }
    }

    /**
     * description: 获取验证码
     */
    private void getVerificationCode(String registerNumber) {
        // The request is a flat string map whose messagename selects the operation, sendCode here,
        // with the target mobile.
        Map<String, String> map = new HashMap<String, String>();
        map.put("messagegroup", "no_method");
        map.put("messagename", "sendCode");
        map.put("mobile", registerNumber);
        NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<>(BaseResult.class,
                new NetManager.NetResultCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        // The countdown starts only once the server accepts the request, so a
                        // failed send leaves no timer running.
                        time.start();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Re-enables the button that onClick disabled, so the user can retry at
                        // once.
                        mModifyGetCode.setClickable(true);

                    }
                }, this, true, true));
    }

    /**
     * Sends an updateForgetPassword request with mobile, code and newPassword; mobile and
     * newPassword are final because the success callback reads them.
     */
    private void sendRetrievePassWord(final String mobile, String code, String oldPassword, final String newPassword) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("messagegroup", "no_method");
        map.put("messagename", "updateForgetPassword");
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("newPassword", newPassword);


        NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<>(BaseResult.class,
                new NetManager.NetResultCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        // Only the forgot-password flow hands back the phone and new password to
                        // the calling screen; otherwise the screen just closes.
                        if (isFromLogin) {
                            Intent intent_p = new Intent();
                            intent_p.putExtra("phone", mobile);
                            intent_p.putExtra("psw", newPassword);
                            setResult(Activity.RESULT_OK, intent_p);
                        }

                        finish();
                        // Applies the slide-out animation to this finish.
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                }, this, true, true));
    }
}
