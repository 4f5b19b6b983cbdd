/*
 * Serializable page of AgentVerify entries with a paging flag. The list getter substitutes and
 * stores an empty ArrayList when no list was set.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AgentVerifyList implements Serializable {

	private static final long serialVersionUID = -1687561564523593291L;
	private List<AgentVerify> dataList;// 经纪人审核数据列表

	private int morePage;// 分页查询参数,1代表还有下一页;0代表没有下一页

	public List<AgentVerify> getDataList() {
		if (dataList == null)
			dataList = new ArrayList<AgentVerify>();
		return dataList;
	}

	public void setDataList(List<AgentVerify> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Returned unchecked, so an unset flag reads 0, meaning no next page.
	 */
	public int getMorePage() {
		return morePage;
	}

	public void setMorePage(int morePage) {
		this.morePage = morePage;
	}

}
