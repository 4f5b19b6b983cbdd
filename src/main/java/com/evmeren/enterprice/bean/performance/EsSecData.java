/*
 * Holds one period's performance totals as text, plus a list of BasicStatisticsBean rows. The two
 * commission getters turn a null or empty value into "0.00", clamp negative values to "0.00", and
 * otherwise pass the text through StringUtil.formatNumData. The sign count, sign amount and time
 * getters return their stored text unchanged. getList creates its list on first use.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EsSecData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String totalPerformance;
	private String totalSignCnt;
	private String totalSignAmount;
	private String totalComfirmCommissionAmount;
	private String endTime;
	private List<BasicStatisticsBean> list;
	private String startTime;
	

	/**
	 * If the value is null or empty, this getter writes "0.00" back into the field, so toString
	 * afterwards shows "0.00" instead of null. A parsed value below zero, e.g. "-3.5", returns
	 * "0.00" without being formatted. Text that is not numeric makes Double.valueOf throw
	 * NumberFormatException.
	 */
	public String getTotalPerformance() {
		if(StringUtil.isNullOrEmpty(totalPerformance)){
			totalPerformance="0.00";
		}
		if(Double.valueOf(totalPerformance)<0){
			return "0.00";
		}
		
		return StringUtil.formatNumData(totalPerformance);
	}	
	/**
	 * Follows the same rules as getTotalPerformance, including storing "0.00" into the field when
	 * it is empty.
	 */
	public String getTotalComfirmCommissionAmount() {
		
		if(StringUtil.isNullOrEmpty(totalComfirmCommissionAmount)){
			totalComfirmCommissionAmount="0.00";
		}
		if(Double.valueOf(totalComfirmCommissionAmount)<0){
			return "0.00";
		}
		return StringUtil.formatNumData(totalComfirmCommissionAmount);
	}
	public void setTotalComfirmCommissionAmount(String totalComfirmCommissionAmount) {
		this.totalComfirmCommissionAmount = totalComfirmCommissionAmount;
	}
	public void setTotalPerformance(String totalPerformance) {
		this.totalPerformance = totalPerformance;
	}
	public String getTotalSignCnt() {
		return totalSignCnt;
	}
	public void setTotalSignCnt(String totalSignCnt) {
		this.totalSignCnt = totalSignCnt;
	}
	public String getTotalSignAmount() {
		return totalSignAmount;
	}
	public void setTotalSignAmount(String totalSignAmount) {
		this.totalSignAmount = totalSignAmount;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	/**
	 * Creates and stores an empty list when none is set, so callers never get null and items they
	 * add are kept.
	 */
	public List<BasicStatisticsBean> getList() {
		if(list==null){
			list= new ArrayList<BasicStatisticsBean>();
		}
		return list;
	}
	public void setList(List<BasicStatisticsBean> list) {
		this.list = list;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	/**
	 * Prints the raw fields, not the formatted getter results.
	 */
	@Override
	public String toString() {
		return "EsSecData{" +
				"totalPerformance='" + totalPerformance + '\'' +
				", totalSignCnt='" + totalSignCnt + '\'' +
				", totalSignAmount='" + totalSignAmount + '\'' +
				", endTime='" + endTime + '\'' +
				", list=" + list +
				", startTime='" + startTime + '\'' +
				'}';
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
