/*
 * Holds a list of per-estate entries plus two running totals and their shared unit. getDataList
 * creates and stores an empty ArrayList when none was set, so callers can iterate or add without a
 * null check; the totals and unit are returned as stored text.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘认筹信息
 */
public class HousesSignListData implements Serializable {

	private static final long serialVersionUID = 1306412151757337607L;

	// 楼盘列表
	private List<HousesSignListItem> dataList;
	// 累计认领佣金
	private String totalCommission;
	// 累计签约金额
	private String totalSale;
	// 金额单位
	private String unit;

	/**
	 * Returns the live list, so items added through it stay in this object.
	 */
	public List<HousesSignListItem> getDataList() {
		if (dataList == null) {
			dataList = new ArrayList<HousesSignListItem>();
		}
		return dataList;
	}

	public void setDataList(List<HousesSignListItem> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Both totals are unformatted text, and either may be null when never set.
	 */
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

	@Override
	public String toString() {
		// Reads the field, so a list that was never read prints as dataList=null; each entry is
		// shown through HousesSignListItem.toString.
		return "HousesSignListData [totalCommission=" + totalCommission + ", totalSale=" + totalSale + ", unit=" + unit + ", dataList=" + dataList + "]";
	}

}
