package com.evmeren.enterprice.bean;

import android.content.Context;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.util.SharePreferenceUtil;

import java.io.Serializable;

/**
 * Serializable session user holding a token and a UserInfo. Construction binds the USER store from
 * SharePreferenceUtil. setToken writes the token there under "token" before keeping it in memory,
 * and getUserInfo lazily creates an empty UserInfo.
 */
public class User implements Serializable {

	private static final long serialVersionUID = -6435755932443996532L;
	SharePreferenceUtil userShare;
	private String token;
	private UserInfo userInfo;

	public User() {
		initShare(EnterpriceApp.getSelf());
	}

	public void initShare(Context context) {
		userShare = SharePreferenceUtil.USER;
		SharePreferenceUtil.USER.getInt("user_id", 0);

	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		// Because the value is persisted first, an exception from setString leaves the in-memory
		// token unchanged.
		userShare.setString("token", token);
		this.token = token;
	}

	public UserInfo getUserInfo() {
		if (userInfo == null)
			userInfo = new UserInfo();
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
