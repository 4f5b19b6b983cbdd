/*
 * Serializable summary of an organization's statistics: a name, plus total commission and total
 * sale as strings with a unit. It also holds two lists, one of commission entries and one of sale
 * entries. The list getters create and keep an empty ArrayList when the field is null, so callers
 * can iterate or add without null checks. The scalar getters return their fields unchanged.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgStatisticsData implements Serializable {

	private static final long serialVersionUID = -2677712014485895348L;

	private String name;
	/**
	 * The totals are kept as strings, so any numeric parsing or formatting happens outside this
	 * class.
	 */
	private String totalCommission;
	private String totalSale;
	private String unit;
	private List<OrgTotalCommission> totalCommissionList;
	private List<OrgTotalSale> totalSaleList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTotalCommission() {
		return totalCommission;
	}

	public void setTotalCommission(String totalCommission) {
		this.totalCommission = totalCommission;
	}

	public String getTotalSale() {
		return totalSale;
	}

	public void setTotalSale(String totalSale) {
		this.totalSale = totalSale;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public List<OrgTotalCommission> getTotalCommissionList() {
		if (totalCommissionList == null) {
			totalCommissionList = new ArrayList<OrgTotalCommission>();
		}
		return totalCommissionList;
	}

	public void setTotalCommissionList(List<OrgTotalCommission> totalCommissionList) {
		this.totalCommissionList = totalCommissionList;
	}

	public List<OrgTotalSale> getTotalSaleList() {
		if (totalSaleList == null) {
			totalSaleList = new ArrayList<OrgTotalSale>();
		}
		return totalSaleList;
	}

	public void setTotalSaleList(List<OrgTotalSale> totalSaleList) {
		this.totalSaleList = totalSaleList;
	}

	/**
	 * Prints the raw list fields, so a list never read through its getter or set shows as null
	 * rather than [].
	 */
	@Override
	public String toString() {
		return "OrgStatisticsData [name=" + name + ", totalCommission=" + totalCommission + ", totalSale=" + totalSale
				+ ", unit=" + unit + ", totalCommissionList=" + totalCommissionList + ", totalSaleList=" + totalSaleList
				+ "]";
	}

}
