/*
 * BaseResult subclass carrying one AgentDimensionalityDetailData payload, which getData creates
 * empty and keeps on first read, so it never returns null.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class AgentDimensionalityDetailResult extends BaseResult {

	private static final long serialVersionUID = 4833179633077481284L;
	private AgentDimensionalityDetailData data;// 经纪人维度详情

	public AgentDimensionalityDetailData getData() {
		if (data == null)
			data = new AgentDimensionalityDetailData();
		return data;
	}

	public void setData(AgentDimensionalityDetailData data) {
		this.data = data;
	}
}
