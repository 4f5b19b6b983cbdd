/*
 * BaseResult subclass wrapping an OrgStatisticsDetailData. getData creates and keeps an empty
 * payload when the field is null, so getData().getRankDetailList() never returns null.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class OrgStatisticsRankDetail extends BaseResult {

	private static final long serialVersionUID = -4163822820528278333L;

	private OrgStatisticsDetailData data;

	public OrgStatisticsDetailData getData() {
		if (data == null) {
			data = new OrgStatisticsDetailData();
		}
		return data;
	}

	public void setData(OrgStatisticsDetailData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "OrgStatisticsRankDetail [data=" + data + "]";
	}

}
