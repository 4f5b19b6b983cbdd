/*
 * BaseResult subclass wrapping an AgentDimensionalityFormData payload. getData builds and stores
 * an empty payload when none was set, so it never returns null.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class AgentDimensionalityFormResult extends BaseResult {

	private static final long serialVersionUID = 4833179633077481284L;
	private AgentDimensionalityFormData data;// 经纪人维度基本列表

	public AgentDimensionalityFormData getData() {
		if (data == null)
			data = new AgentDimensionalityFormData();
		return data;
	}

	public void setData(AgentDimensionalityFormData data) {
		this.data = data;
	}
}
