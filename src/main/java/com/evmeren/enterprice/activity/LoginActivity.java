/*
 * Runs the login screen. It fills the phone field from the stored user mobile and checks the typed
 * account and password. It then posts a login request through NetManager and saves the returned
 * user data. If the password is legal, it fetches the full user info through RxNet and opens
 * MainActivity. Otherwise it opens ModifyPassWordActivity for a result and, when that returns OK,
 * runs the same login again with the returned phone and password. A static field exposes the live
 * instance.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.user.LoginResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.view.pingyin.CustomEditText;

import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity{

    /**
     * Written in onCreate and read through getIntance; shared by every instance of this class.
     */
    public static LoginActivity loginay;
    /**
     * True while the password is masked; each tap on the eye button flips it together with the
     * transformation method and the icon.
     */
    private boolean mHide_show = true;

    private CustomEditText mPhoneNum;//手机号或者用户名
    private CustomEditText mPassword;//密码
    private Button mLoginButton;//登录按钮
    private ImageButton mPasswordShow;//密码显示按钮
    private TextView mForgetPassword;//忘记密码
    private View mViewPhoneNum;
    private View mViewPassword;
    private String mobile;
    private String password;

    /**
     * Request code for the password-change screen; onActivityResult acts on it only together with
     * RESULT_OK.
     */
    private final int MODIFY_RESULT = 1025;

    //滚动view
    private ScrollView sv_main;

    //控制软键盘
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域的底部
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, scrollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Set before the views exist. getIntance returns the most recently created instance, or
        // null before any onCreate or after that instance is destroyed.
        loginay = LoginActivity.this;

        // initView must run first, because registerListener and initData dereference the view
        // fields it fills; swapping the order would throw a NullPointerException.
        initView();
        registerListener();
        initData();
    }


    public static LoginActivity getIntance() {
        return loginay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points here, so destroying an older instance after a
        // newer one was created leaves the newer one reachable.
        if (loginay == this) {
            loginay = null;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mPhoneNum = (CustomEditText) findViewById(R.id.et_telephone);
        mPassword = (CustomEditText) findViewById(R.id.et_password);
        mLoginButton = (Button) findViewById(R.id.btn_login);
        mPasswordShow = (ImageButton) findViewById(R.id.ib_password_show);
        mForgetPassword = (TextView) findViewById(R.id.tv_forgetpwd);
        mViewPhoneNum = findViewById(R.id.view_telephone);
        mViewPassword = findViewById(R.id.view_password);
        sv_main = (ScrollView) findViewById(R.id.sv_main);
    }

    /**
     * 监听器
     */
    private void registerListener() {
        // The activity itself is the click listener; onClick tells the three views apart by id.
        mLoginButton.setOnClickListener(this);
        mPasswordShow.setOnClickListener(this);
        mForgetPassword.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //sharePreferences获取userMobile,用于记住电话号码
        String mobile = SharePreferenceUtil.USER.getString("userMobile","");
        // A missing or empty stored mobile leaves the field with its layout default.
        if(!TextUtils.isEmpty(mobile)){
            mPhoneNum.setText(mobile);
        }

        // The focus flag b is ignored, so this runs on gaining and on losing focus; the password
        // listener below sets the opposite colours.
        mPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mViewPhoneNum.setBackgroundResource(R.color.white);
                mViewPassword.setBackgroundResource(R.color.login_tv_below_line);
            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mViewPhoneNum.setBackgroundResource(R.color.login_tv_below_line);
                mViewPassword.setBackgroundResource(R.color.white);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_login) {
            // Both values are trimmed and kept in fields before validation.
            mobile = mPhoneNum.getText().toString().trim();
            password = mPassword.getText().toString().trim();
            if(TextUtils.isEmpty(mobile)){
                toast("账户不能为空");
                return;
            }
            if(TextUtils.isEmpty(password)){
                toast("密码不能为空");
                return;
            }
            // Checks run in order (empty account, empty password, then
            // StringUtil.checkIsElevenNumber); the first one that fails shows a toast and returns
            // before any request is sent.
            if(!StringUtil.checkIsElevenNumber(mobile)){
                toast( "手机号输入有误，请重试");
                return;
            }
            loginTask(mobile,password);
        } else if (i == R.id.ib_password_show) {
            // While masked, switch to HideReturnsTransformationMethod so the password shows as
            // plain text, and swap the icon.
            if (mHide_show) {
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mPasswordShow.setImageResource(R.drawable.icon_pwd_login_hide);
                mHide_show = false;
            } else {
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mPasswordShow.setImageResource(R.drawable.icon_pwd_show);
                mHide_show = true;
            }
            // Changing the transformation method affects the selection, so the cursor is moved
            // back to the end of the text, for example to position 6 for a six-character password.
            CharSequence text = mPassword.getText();
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                Selection.setSelection(spannable, text.length());
            }

        } else if (i == R.id.tv_forgetpwd) {
            startActivityForAnima(new Intent(mContext,RetrievePassWordActivity.class));
        }
    }

    //登录请求
    private void loginTask(String mobile,String password){
        // Both onSuccess and onFailure re-enable the button, so it stays disabled only while the
        // request is pending.
        mLoginButton.setClickable(false); //防止用户在请求过程中多次点击
        //调用登录接口
        HashMap<String,String> requestMap = new HashMap<>();
        // principal carries the phone number; the other keys are fixed values sent with every
        // login.
        requestMap.put("messagegroup", "no_method");
        requestMap.put("messagename", "dologin");
        requestMap.put("principal", mobile);
        requestMap.put("password", password);
        requestMap.put("validepassword", "1");
        NetManager.INSTANCES.doHttpPost(requestMap,new NetManager.NetRequestCallBack<>(LoginResult.class, new NetManager.NetResultCallBack<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                mLoginButton.setClickable(true);
                //保存用户信息
                EnterpriceApp.getSelf().saveUserInfo(result.getData(),true);
                // isPasswordLegal picks the branch: a second request for full user info, or the
                // password-change screen.
                if(result.getData().isPasswordLegal()){
                    //继续接口,获取id,name等
                    getAndSaveUserInfo();
                }else{
                    toast( result.getData().getMsg());

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromLogin", true);
                    // The bundle marks the login origin and carries the phone number as currently
                    // shown in the field.
                    bundle.putString("userPhoneNum", mPhoneNum.getText().toString());
                    //跳转到修改密码
                    jumpToInterfaceForResult(ModifyPassWordActivity.class,bundle,MODIFY_RESULT);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mLoginButton.setClickable(true);
            }
        }, LoginActivity.this,true,true));
    }

    //密码修改接口返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only MODIFY_RESULT together with RESULT_OK retries the login. Any other pair, including
        // a cancel or another request code, clears the saved user info. An OK result with null
        // data does nothing.
        if(requestCode == MODIFY_RESULT&&resultCode == RESULT_OK){
            if(data!=null){
                // The retry goes through loginTask again, so the button lock and the legality
                // check repeat with the new password.
                loginTask(data.getStringExtra("phone"),data.getStringExtra("psw"));//密码修改成功,请求登录。
            }
        }else{
            EnterpriceApp.getSelf().clearUserInfo();//密码修改取消
        }
    }


    //获取并保存用户id,name等信息
    private void getAndSaveUserInfo(){
        // Second login stage, run only after a successful login with a legal password.
        RxNet.INSTANCES.getUserInfo().exec(new NetSubscriber.NetCallBack<LoginResult>() {
            @Override
            public void getData(LoginResult result, boolean fromCache) {
                Log.e("bhccc","getData: "+result.toString());
                // Saved with the flag false here, unlike the true used with the data from the
                // login response.
                EnterpriceApp.getSelf().saveUserInfo(result.getData(),false);

                toast( "登录成功");

                //跳转主页面
                Intent gomain = new Intent(mContext, MainActivity.class);
                startActivityForAnima(gomain);
                // finish takes this screen off the back stack, so going back from MainActivity
                // does not return to login.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // Clearing removes the data saved by the first stage, so a failed info fetch
                // leaves no partly logged-in state.
                EnterpriceApp.getSelf().clearUserInfo();//获取并保存用户信息失败,清除已保存的信息
            }
        },this);
    }



}
