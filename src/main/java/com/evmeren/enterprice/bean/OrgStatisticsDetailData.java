/*
 * Serializable detail view of organization statistics: a total count, a name, and commission and
 * sale totals with a unit, all as strings. It also holds a list of rank detail entries.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgStatisticsDetailData implements Serializable {

	private static final long serialVersionUID = 6053867458418038538L;
	/**
	 * Kept as a string like the other totals, so no numeric range is enforced here.
	 */
	private String totalCnt;
	private String name;
	private String totalCommission;
	private String totalSale;
	private String unit;
	private List<OrgRankDetailList> rankDetailList;
	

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

	public String getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}

	/**
	 * Creates and stores an empty ArrayList when the field is null. Entries a caller adds to the
	 * returned list are therefore still there on later calls.
	 */
	public List<OrgRankDetailList> getRankDetailList() {
		if (rankDetailList == null) {
			rankDetailList = new ArrayList<OrgRankDetailList>();
		}
		return rankDetailList;
	}

	public void setRankDetailList(List<OrgRankDetailList> rankDetailList) {
		this.rankDetailList = rankDetailList;
	}

	/**
	 * Shows rankDetailList as null if it was never read or set.
	 */
	@Override
	public String toString() {
		return "OrgStatisticsDetailData [totalCnt=" + totalCnt + ", name=" + name + ", totalCommission="
				+ totalCommission + ", totalSale=" + totalSale + ", unit=" + unit + ", rankDetailList="
				+ rankDetailList + "]";
	}

}
