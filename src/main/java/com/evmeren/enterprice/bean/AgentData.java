/*
 * Serializable agency summary: an int base service fee plus champion and count strings, whose
 * getters replace missing text with a placeholder.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class AgentData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int money;// 经纪人基本服务费
	private String championAgency;// 冠军经纪人
	private String count;

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getChampionAgency() {
		// Null, empty and the literal text "null" all count as missing and yield the same fixed
		// placeholder string, so callers never get null or blank text.
		if (championAgency == null || "".equals(championAgency) || "null".equals(championAgency))
			return "暂无数据";
		return championAgency;
	}

	public void setChampionAgency(String championAgency) {
		this.championAgency = championAgency;
	}

	public String getCount() {
		if (count == null || "".equals(count) || "null".equals(count))
			return "暂无数据";
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Prints the raw fields, so missing values show as null here, not as the getters' placeholder.
	 */
	@Override
	public String toString() {
		return "AgentData [money=" + money + ", championAgency=" + championAgency + ", count=" + count + "]";
	}

}
