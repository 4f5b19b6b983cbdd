/*
 * Serializable wrapper around one AgentVerify, whose getData creates and keeps an empty instance
 * when none was set.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class AgentVerifyData implements Serializable {

	private static final long serialVersionUID = 4061295251299737996L;
	private AgentVerify data;

	public AgentVerify getData() {
		if (data == null)
			data = new AgentVerify();
		return data;
	}

	public void setData(AgentVerify data) {
		this.data = data;
	}

}
