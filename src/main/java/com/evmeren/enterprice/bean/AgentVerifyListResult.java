/*
 * BaseResult subclass holding one AgentVerifyList. getData creates and stores an empty wrapper
 * when none was set, so it never returns null.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class AgentVerifyListResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private AgentVerifyList data;

	public AgentVerifyList getData() {
		if (data == null)
			data = new AgentVerifyList();
		return data;
	}

	public void setData(AgentVerifyList data) {
		this.data = data;
	}
}
