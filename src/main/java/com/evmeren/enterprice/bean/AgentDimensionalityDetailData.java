/*
 * Serializable detail record that pairs an Agency with a count string and a list of AgentBuilding
 * entries. Its object getters create empty values on first access instead of returning null.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AgentDimensionalityDetailData implements Serializable{

	private static final long serialVersionUID = 7066148149463954419L;
	private Agency agency;// 关联经纪人
	private String countNum;// 关联楼盘总数
	private List<AgentBuilding> dataList;// 关联楼盘数据列表

	public String getCountNum() {
		return countNum;
	}

	public void setCountNum(String countNum) {
		this.countNum = countNum;
	}

	public Agency getAgency() {
		// The new Agency is stored in the field, so properties set on the returned object stay in
		// this record.
		if (agency == null)
			agency = new Agency();
		return agency;
	}

	public void setAgency(Agency agency) {
		this.agency = agency;
	}

	public List<AgentBuilding> getDataList() {
		// The created list is kept, so items added to the returned list become part of this
		// record.
		if (dataList == null)
			dataList = new ArrayList<AgentBuilding>();
		return dataList;
	}

	public void setDataList(List<AgentBuilding> dataList) {
		this.dataList = dataList;
	}
}
