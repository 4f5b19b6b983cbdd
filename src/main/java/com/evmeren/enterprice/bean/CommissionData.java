/*
 * Holds a commission amount and three champion names for display. Each name getter replaces a
 * missing value (null, empty, or the literal text "null") with the placeholder 暂无数据, while the
 * field keeps what was set. money is an int and reads 0 when unset.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/** 
 * 佣金信息
 */
public class CommissionData implements Serializable{
	/**
	 * A fixed id of 1L still has to stay unchanged for previously serialized instances to load.
	 */
	private static final long serialVersionUID = 1L;
	// 佣金
	private int money;
	// 冠军楼盘
	private String championHouses;
	// 冠军组织
	private String championOrganization;
	// 冠军经纪人
	private String championAgent;
	
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	
	/**
	 * Example: after setChampionHouses("null") this returns 暂无数据, yet toString still shows
	 * championHouses=null because it reads the field directly.
	 */
	public String getChampionHouses() {
		if(championHouses==null || "".equals(championHouses) || "null".equals(championHouses)){
			return "暂无数据";
		}
		return championHouses;
	}
	public void setChampionHouses(String championHouses) {
		this.championHouses = championHouses;
	}
	public String getChampionOrganization() {
		if(championOrganization==null || "".equals(championOrganization) || "null".equals(championOrganization)){
			return "暂无数据";
		}
		return championOrganization;
	}
	public void setChampionOrganization(String championOrganization) {
		this.championOrganization = championOrganization;
	}
	/**
	 * Same placeholder rule as the other two name getters; whitespace-only text such as " " is
	 * returned unchanged.
	 */
	public String getChampionAgent() {
		if(championAgent==null || "".equals(championAgent) || "null".equals(championAgent)){
			return "暂无数据";
		}
		return championAgent;
	}
	public void setChampionAgent(String championAgent) {
		this.championAgent = championAgent;
	}

	/**
	 * Shows the raw fields, so missing names print as null, not as the placeholder.
	 */
	@Override
	public String toString() {
		return "CommissionData [money=" + money + ", championHouses=" + championHouses + ", championOrganization=" + championOrganization + ", championAgent="
				+ championAgent + "]";
	}
	
}
