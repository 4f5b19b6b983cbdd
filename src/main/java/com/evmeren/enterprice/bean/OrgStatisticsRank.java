/*
 * BaseResult subclass wrapping an OrgStatisticsData. getData lazily creates and stores an empty
 * payload, whose own list getters also avoid returning null.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class OrgStatisticsRank extends BaseResult {

	private static final long serialVersionUID = 150325071296802003L;
	private OrgStatisticsData data;

	public OrgStatisticsData getData() {
		if (data == null) {
			data = new OrgStatisticsData();
		}
		return data;
	}

	public void setData(OrgStatisticsData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "OrgStatisticsRank [data=" + data + "]";
	}

}
