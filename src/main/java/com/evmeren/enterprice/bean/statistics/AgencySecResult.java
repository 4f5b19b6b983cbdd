/*
 * Carries an AgencySecData payload on top of the fields inherited from BaseResult.
 */
package com.evmeren.enterprice.bean.statistics;

import com.evmeren.enterprice.bean.common.BaseResult;

/**
 * 门店二排统计结果
 */
public class AgencySecResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	private AgencySecData data;

	/**
	 * Creates and keeps an empty payload on first need, so callers never get null.
	 */
	public AgencySecData getData() {
		if (data == null) {
			data = new AgencySecData();
		}
		return data;
	}

	public void setData(AgencySecData data) {
		this.data = data;
	}

}
