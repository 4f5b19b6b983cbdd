/*
 * Statistics for one period, bounded by start and end date strings and split into commission,
 * organization, building and agency sections. Each of the four section getters creates and stores
 * an empty section on first read, while the dates are returned raw and stay null until set.
 * Because AllStatistics also creates its periods lazily, a chain such as
 * getWeek().getAgentData().getChampionAgency() yields placeholder text on an empty object instead
 * of throwing.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class BaseStatistics implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Dates are kept as unparsed strings, and nothing here checks their format or that the start
	 * comes before the end.
	 */
	private String startDate;//开始时间
	private String endDate;//结束时间
	private CommissionData commissionData;//佣金概况
	private OrganizationData organizationData;//单位概况
	private HousesData housesData;//楼盘概况
	private AgentData agentData;//经纪人概况
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	
	public CommissionData getCommissionData() {
		if(commissionData == null)
			commissionData = new CommissionData();
		return commissionData;
	}
	public void setCommissionData(CommissionData commissionData) {
		this.commissionData = commissionData;
	}
	public OrganizationData getOrganizationData() {
		if(organizationData == null)
			organizationData = new OrganizationData();
		return organizationData;
	}
	public void setOrganizationData(OrganizationData organizationData) {
		this.organizationData = organizationData;
	}
	public HousesData getHousesData() {
		if(housesData == null)
			housesData = new HousesData();
		return housesData;
	}
	public void setHousesData(HousesData housesData) {
		this.housesData = housesData;
	}
	public AgentData getAgentData() {
		if(agentData == null)
			agentData = new AgentData();
		return agentData;
	}
	public void setAgentData(AgentData agentData) {
		this.agentData = agentData;
	}
	/**
	 * Prints the raw fields, so sections that were never read or set show as null.
	 */
	@Override
	public String toString() {
		return "BaseStatistics [startDate=" + startDate + ", endDate=" + endDate + ", commissionData=" + commissionData
				+ ", organizationData=" + organizationData + ", housesData=" + housesData + ", agentData=" + agentData
				+ "]";
	}
	
	
	
}
