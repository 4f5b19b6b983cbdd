/*
 * Serializable organization summary holding an integer money amount and two champion descriptions.
 * The champion getters return a fixed placeholder text whenever the stored value counts as
 * missing, while toString shows the raw fields.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class OrganizationData implements Serializable {

	private static final long serialVersionUID = 1L;
	private int money;
	private String championOutlet;
	private String championPerformance;

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getChampionOutlet() {
		// Null, an empty string and the literal text "null" all count as missing. For example, a
		// stored "null" returns the placeholder, while a single space is returned as is.
		if (championOutlet != null && !"".equals(championOutlet) && !"null".equals(championOutlet)) {
			return championOutlet;
		} else {
			return "暂无数据";
		}

	}

	public void setChampionOutlet(String championOutlet) {
		this.championOutlet = championOutlet;
	}

	public String getChampionPerformance() {
		if (championPerformance != null && !"".equals(championPerformance) && !"null".equals(championPerformance)) {
			return championPerformance;
		} else {
			return "暂无数据";
		}
	}

	public void setChampionPerformance(String championPerformance) {
		this.championPerformance = championPerformance;
	}

	@Override
	public String toString() {
		return "OrganizationData [money=" + money + ", championOutlet=" + championOutlet + ", championPerformance="
				+ championPerformance + "]";
	}

}
