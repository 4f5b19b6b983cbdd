/*
 * Shows the logged-in user's head picture, nickname, mobile number and organisation plus role, and
 * links to picture selection and password change. onCreate paints the copy held by the application
 * object straight away. Every onResume requests userinfo again, stores the reply back on the
 * application object and repaints, so returning from the head-picture flow shows the new picture.
 * showUser is the single rendering path for both the cached and the fetched data.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.user.LoginResult;
import com.evmeren.enterprice.bean.user.Role;
import com.evmeren.enterprice.bean.user.User;
import com.evmeren.enterprice.bean.user.UserPersonInfo;
import com.evmeren.enterprice.manager.BitmapManager;
import com.evmeren.enterprice.net.NetManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 个人信息：头像、昵称、手机号、归属。点头像选择图片更换头像，点修改密码进入修改密码。
 * 每次回到页面都从服务器重新取用户信息，所以换完头像回来即显示新头像。
 */
public class PersonalInfoActivity extends BaseActivity {

	@ViewInject(R.id.iv_personalinfo_head_icon)
	private ImageView iv_personalinfo_head_icon;
	@ViewInject(R.id.tv_personalinfo_name)
	private TextView tv_personalinfo_name;
	@ViewInject(R.id.tv_phone_num)
	private TextView tv_phone_num;
	@ViewInject(R.id.tv_personalinfo_guishu)
	private TextView tv_personalinfo_guishu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info, "个人信息");
		ViewUtils.inject(this);
		showUser(mApp.getUser_2());
	}

	@Override
	protected void onResume() {
		super.onResume();
		getUserInfo();
	}

	@OnClick({ R.id.iv_personalinfo_head_icon, R.id.rl_personalinfo_modifypassword })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_personalinfo_head_icon:
				startActivityForAnima(new Intent(mContext, PersonalPictureSelectionActivity.class));
				break;
			case R.id.rl_personalinfo_modifypassword:
				startActivityForAnima(new Intent(mContext, ModifyPassWordActivity.class));
				break;
		}
	}

	/**
	 * Does nothing until the info carries a User. A missing role or organisation leaves the
	 * affiliation text as it was. Otherwise the two names are joined with no separator, e.g. org
	 * "Sales" and role "Manager" give "SalesManager".
	 */
	private void showUser(UserPersonInfo info) {
		User user = info.getUser();
		// 还没有取到用户信息
		if (user == null) {
			return;
		}
		BitmapManager.USER_PHOTO.displayImage(iv_personalinfo_head_icon, user.getHeadPic());
		tv_personalinfo_name.setText(user.getNickname());
		tv_phone_num.setText(user.getMobile());
		Role role = info.getRole();
		if (role != null && role.getOrg() != null) {
			tv_personalinfo_guishu.setText(role.getOrg().getName() + role.getName());
		}
	}

	private void getUserInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "no_method");
		map.put("messagename", "userinfo");
		NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<LoginResult>(LoginResult.class,
				new NetManager.NetResultCallBack<LoginResult>() {

					@Override
					public void onSuccess(LoginResult result) {
						mApp.setUser(result.getData());
						showUser(result.getData());
					}

					// Failures leave the values already on screen in place.
					@Override
					public void onFailure(int whichFailure, String errorMsg) {

					}
				}, this, false, false));
	}
}
