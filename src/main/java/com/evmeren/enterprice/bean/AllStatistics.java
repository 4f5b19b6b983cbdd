/*
 * Groups three BaseStatistics snapshots, for a week, a month and a quarter. Each getter creates
 * and stores an empty BaseStatistics on first read, so callers can chain into nested getters
 * without null checks.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class AllStatistics implements Serializable{
	private static final long serialVersionUID = 1L;
	private BaseStatistics week;//周统计
	private BaseStatistics month;//月统计
	private BaseStatistics quarter;//季统计
	
	
	public BaseStatistics getWeek() {
		if(week == null)
			week = new BaseStatistics();
		return week;
	}
	public void setWeek(BaseStatistics week) {
		this.week = week;
	}
	public BaseStatistics getMonth() {
		if(month == null)
			month = new BaseStatistics();
		return month;
	}
	public void setMonth(BaseStatistics month) {
		this.month = month;
	}
	public BaseStatistics getQuarter() {
		if(quarter == null)
			quarter = new BaseStatistics();
		return quarter;
	}
	public void setQuarter(BaseStatistics quarter) {
		this.quarter = quarter;
	}
	/**
	 * Reads the fields directly, so periods that were never read or set print as null, and
	 * printing creates nothing.
	 */
	@Override
	public String toString() {
		return "AllStatistics [week=" + week + ", month=" + month + ", quarter=" + quarter + "]";
	}
	 
	 
}
