/*
 * Resets a forgotten password using a phone number, a verification code and a new password typed
 * twice. Tapping the code button validates the phone number, disables the button and posts a
 * sendCode request. On success the TimeCount timer counts down on the button for 60 seconds and
 * then re-enables it; on failure the button is re-enabled at once. The confirm button checks the
 * fields in a fixed order, stops at the first that fails with a toast, then posts
 * updateForgetPassword and closes the screen on success. Two eye buttons switch each password
 * field between masked and plain display.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RetrievePassWordActivity extends BaseActivity {
	private EditText mPhoneNum, mCode, mNewpwd, mAgainpwd;
	private TextView mButtonGetCode;
	private Button mButtonSure;
	private ImageButton mNewpwdShow, mAgainShow;
	/**
	 * True while the new-password field is masked; the next tap on its eye button unmasks it.
	 */
	private boolean new_hide_show = true;
	/**
	 * Same meaning as new_hide_show, for the confirmation field.
	 */
	private boolean again_hide_show = true;
	/**
	 * Created in initData, started only after the server accepts a code request, and cancelled in
	 * onDestroy.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_password, "找回密码");

		initView();
		registerListener();
		initData();
	}

	private void initView() {
		mPhoneNum = (EditText) findViewById(R.id.ed_retrieve_mobile);
		mCode = (EditText) findViewById(R.id.et_retrieve_code);
		mButtonGetCode = (TextView) findViewById(R.id.btn_get_retrieve_code);
		mNewpwd = (EditText) findViewById(R.id.et_retrieve_newpwd);
		mNewpwdShow = (ImageButton) findViewById(R.id.ib_retrieve_newpwd_show);
		mAgainpwd = (EditText) findViewById(R.id.et_retrieve_againpwd);
		mAgainShow = (ImageButton) findViewById(R.id.ib_retrieve_again_show);
		mButtonSure = (Button) findViewById(R.id.btn_retrieve_sure);
	}

	private void registerListener() {
		mButtonGetCode.setOnClickListener(this);
		mNewpwdShow.setOnClickListener(this);
		mAgainShow.setOnClickListener(this);
		mButtonSure.setOnClickListener(this);
	}

	private void initData() {
		SharePreferenceUtil.USER.getString("userMobile", "");
		// 60000 ms in total with a tick every 1000 ms, so the button shows roughly one value per
		// second until it unlocks.
		time = new TimeCount(60000, 1000);
	}

	@Override
	public void onDestroy() {
		// Cancelling keeps pending ticks from updating the button after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_get_retrieve_code:// 获取验证码

			String reg_num = mPhoneNum.getText().toString().trim();
			if (TextUtils.isEmpty(reg_num)) {
				toast("账户不能为空");
				return;
			} else if (StringUtil.checkIsElevenNumber(reg_num)) {
				mButtonGetCode.setClickable(false);
				getVerificationCode(reg_num);
			} else {
				toast("手机号输入有误，请重试");
				return;
			}
			
			break;
		case R.id.btn_retrieve_sure:// 请确定

			String ed_retrieve_mobile = mPhoneNum.getText().toString().trim();
			String et_retrieve_code = mCode.getText().toString().trim();
			String et_retrieve_newpwd = mNewpwd.getText().toString().trim();
			String et_retrieve_againpwd = mAgainpwd.getText().toString().trim();

			// Checks run in this order, and the first failure shows its toast and returns without
			// sending anything.
			if (TextUtils.isEmpty(ed_retrieve_mobile)) {
				toast("账户不能为空");
				return;
			}
			if (!StringUtil.checkIsElevenNumber(ed_retrieve_mobile)) {
				toast("手机号输入有误，请重试");
				return;
			}
			if (TextUtils.isEmpty(et_retrieve_code)) {
				toast("验证码不能为空");
				return;
			}
			if (TextUtils.isEmpty(et_retrieve_newpwd)) {
				toast("新密码不能为空");
				return;
			}
			// Accepts only ASCII letters and digits, at least six of them: "abc123" passes,
			// "abc12" and "abc-123" fail. Outer spaces were already trimmed.
			if (!et_retrieve_newpwd.matches("[A-Za-z0-9]{6,}")) {
				toast("请输入6-20位密码，可数字和字母组合");
				return;
			}
			if (TextUtils.isEmpty(et_retrieve_againpwd)) {
				toast("确认密码不能为空");
				return;
			}
			// Both values are compared after trimming, so spaces at either end do not cause a
			// mismatch.
			if (!et_retrieve_newpwd.equals(et_retrieve_againpwd)) {
				toast("两次输入密码必须一致");
				return;
			}

			// The trimmed phone number, code and new password are what get sent.
			sendRetrievePassWord(ed_retrieve_mobile, et_retrieve_code, et_retrieve_newpwd);
			break;
		case R.id.ib_retrieve_newpwd_show:// 显示隐藏新密码

			if (new_hide_show) {
				// HideReturnsTransformationMethod shows the text plainly;
				// PasswordTransformationMethod in the else branch masks it again.
				mNewpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mNewpwdShow.setImageResource(R.drawable.icon_pwd_show);
				new_hide_show = false;
			} else {
				mNewpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mNewpwdShow.setImageResource(R.drawable.icon_pwd_normal_hide);
				new_hide_show = true;
			}
			// Puts the cursor back at the end of the text after the display mode changes.
			CharSequence newPassword = mNewpwd.getText();
			if (newPassword instanceof Spannable) {
				Selection.setSelection((Spannable) newPassword, newPassword.length());
			}

			break;
		case R.id.ib_retrieve_again_show:// 显示隐藏确认密码

			if (again_hide_show) {
				mAgainpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mAgainShow.setImageResource(R.drawable.icon_pwd_show);
				again_hide_show = false;
			} else {
				mAgainpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mAgainShow.setImageResource(R.drawable.icon_pwd_normal_hide);
				again_hide_show = true;
			}
			// Same cursor reset as for the new-password field.
			CharSequence comfirmPassword = mAgainpwd.getText();
			if (comfirmPassword instanceof Spannable) {
				Selection.setSelection((Spannable) comfirmPassword, comfirmPassword.length());
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param reg_num
	 */
	private void getVerificationCode(String reg_num) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("messagegroup", "no_method");
		parmas.put("messagename", "sendCode");
		parmas.put("mobile", reg_num);
		NetManager.INSTANCES.doHttpPost(parmas, new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class,new NetManager.NetResultCallBack<BaseResult>() {
					@Override
					public void onSuccess(BaseResult result) {
						// The countdown starts only once the server accepts the code request.
						time.start();
					}

					@Override
					public void onFailure(int errcode, String errmsg) {
						// A failed request re-enables the button right away, so the user can retry
						// without waiting out a countdown.
						mButtonGetCode.setClickable(true);
					}
				}, this, true,true));
	}

	/**
	 * 忘记密码
	 */
	private void sendRetrievePassWord(String name, String code, String pwd) {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("messagegroup", "no_method");
		parmas.put("messagename", "updateForgetPassword");
		parmas.put("mobile", name);
		parmas.put("code", code);
		parmas.put("newPassword", pwd);
		NetManager.INSTANCES.doHttpPost(parmas,new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class,
						new NetManager.NetResultCallBack<BaseResult>() {
							@Override
							public void onSuccess(BaseResult result) {
								// On success the screen closes with a slide transition; a failure
								// leaves the user on the filled-in form.
								finish();
								overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
							}

							@Override
							public void onFailure(int errcode, String errmsg) {
							}
						}, this, true,true));
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// Restores the original label and makes the button tappable again.
			mButtonGetCode.setText("获取验证码");
			mButtonGetCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Keeps the button disabled and shows whole seconds left by integer division, e.g.
			// 45300 ms left shows 45.
			mButtonGetCode.setClickable(false);
			mButtonGetCode.setText((millisUntilFinished / 1000) + "s后重新获取");
		}
	}
}
