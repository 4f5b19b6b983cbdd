/*
 * BaseResult subclass wrapping a User. getData creates a new User when the field is null, and
 * building that User also binds it to the preference store.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class UserResult extends BaseResult {

	private static final long serialVersionUID = -6172045864922619203L;

	private User data;

	public User getData() {
		if (data == null)
			data = new User();
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}

}
