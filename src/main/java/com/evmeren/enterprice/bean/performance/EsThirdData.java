/*
 * Holds one period's performance totals as text, plus a list of BasicStatisticsBean rows. Both
 * commission totals turn null or empty into "0.00", clamp negatives to "0.00" and format the rest
 * with StringUtil.formatNumData. The sign count and sign amount also get defaults when empty, but
 * without any sign check.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EsThirdData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String totalPerformance;
	private String totalSignCnt;
	private String totalSignAmount; 
	private String totalComfirmCommissionAmount; 
	private String endTime;
	private List<BasicStatisticsBean> list;
	private String startTime;
	
	/**
	 * On null or empty, stores "0.00" into the field. A negative parsed value returns "0.00", and
	 * text that is not numeric makes Double.valueOf throw.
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
	 * Follows the same rules as getTotalPerformance.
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
	
	/**
	 * Null or empty returns "0" without changing the field; any other text is returned
	 * unformatted.
	 */
	public String getTotalSignCnt() {
		if(StringUtil.isNullOrEmpty(totalSignCnt)){
			return "0";
		}
		return totalSignCnt;
	}
	public void setTotalSignCnt(String totalSignCnt) {
		this.totalSignCnt = totalSignCnt;
	}
	/**
	 * Null or empty returns "0.00" and leaves the field unchanged. Negative values are not clamped
	 * here; they pass straight to formatNumData.
	 */
	public String getTotalSignAmount() {
		if(StringUtil.isNullOrEmpty(totalSignAmount)){
			return "0.00";
		}
		return StringUtil.formatNumData(totalSignAmount);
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
	 * Creates and stores an empty list on first access, so the returned list is never null.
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
	
	@Override
	public String toString() {
		return "EsThirdData{" +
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
