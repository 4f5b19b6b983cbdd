/*
 * Wraps one page of store rows together with the period bounds, a page flag and the overall
 * totals, and converts the rows into BasicStatisticsBean objects for display. getAgencyStatistics
 * is the main path: it reads the list field, copies each AgencySec through its defaulting getters
 * into a new bean, and collects the beans in the agencyStatistics field, which is reused on every
 * call. startTime, endTime and morePage come back raw, with no default, while the totals fall back
 * to "0.00".
 */
package com.evmeren.enterprice.bean.statistics;

import com.evmeren.enterprice.bean.performance.BasicStatisticsBean;
import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店二排统计数据
 */
public class AgencySecData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when no rows were supplied; the getters below handle that case.
	 */
	private List<AgencySec> list;
	/**
	 * Being an int, it reads 0 until it is set.
	 */
	private int morePage;
	private String endTime;
	private String startTime;
	private String totalPerformance; // 总业绩量
	private String totalPerformanceConfirm; //确认业绩
	private List<BasicStatisticsBean> agencyStatistics; // 门店的统计

	/**
	 * A null list gives a new empty list that is not stored, so adding to it leaves this object
	 * unchanged. A non-null list is returned itself, so edits to it show up in the next
	 * getAgencyStatistics call.
	 */
	public List<AgencySec> getList() {
		if (list == null) {
			return new ArrayList<AgencySec>();
		}
		return list;
	}

	public void setList(List<AgencySec> list) {
		this.list = list;
	}

	public int getMorePage() {
		return morePage;
	}

	public void setMorePage(int morePage) {
		this.morePage = morePage;
	}

	/**
	 * No default here: both period bounds may be returned as null.
	 */
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTotalPerformance() {
		if (totalPerformance == null) {
			return "0.00";
		}
		return StringUtil.objectToString(totalPerformance);
	}
	
	/**
	 * Formats with StringUtil.formatNumData, whereas getTotalPerformance uses objectToString.
	 */
	public String getTotalPerformanceConfirm() {
		if (totalPerformanceConfirm == null) {
			return "0.00";
		}
		return StringUtil.formatNumData(totalPerformanceConfirm);
	}

	public void setTotalPerformanceConfirm(String totalPerformanceConfirm) {
		this.totalPerformanceConfirm = totalPerformanceConfirm;
	}

	public void setTotalPerformance(String totalPerformance) {
		this.totalPerformance = totalPerformance;
	}

	/**
	 * 取得门店的统计信息
	 */
	public List<BasicStatisticsBean> getAgencyStatistics() {
		// The same list object is kept and cleared on each call. Any reference from an earlier
		// call, or one passed to setAgencyStatistics, is emptied and refilled, and calling twice
		// gives the same contents rather than doubling them.
		if (agencyStatistics == null) {
			agencyStatistics = new ArrayList<BasicStatisticsBean>();
		} else {
			agencyStatistics.clear();
		}

		// Reads the field directly, so a null list gives an empty result. For example, three rows
		// yield three beans in the same order.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				BasicStatisticsBean agencyStatisticsBean = new BasicStatisticsBean();
				AgencySec agencySec = list.get(i);
				agencyStatisticsBean.setGuidrate(agencySec
						.getCurr_guide_rate() + "");
				agencyStatisticsBean.setSubscribeamount(agencySec
						.getSubscribe_amount() + "");
				// Recommended values go into the bean's plain fields and overall values into its
				// total fields: guide_subscribe_cnt becomes subscribecnt, while subscribe_cnt goes
				// to totalsubscribecnt below. The row-card count and amount are split the same
				// way.
				agencyStatisticsBean.setSubscribecnt(agencySec
						.getGuide_subscribe_cnt() + "");
				agencyStatisticsBean.setSigncnt(agencySec.getSign_cnt() + "");
				agencyStatisticsBean
						.setTotalrowcardamount(agencySec.getRowcard_amount()
								+ "");
				agencyStatisticsBean
						.setConfirmcnt(agencySec.getConfirm_cnt() + "");
				agencyStatisticsBean.setSigncnt(agencySec.getGuide_sign_cnt()
						+ "");
				agencyStatisticsBean.setTotalguidrate(agencySec
						.getTotal_guide_rate() + "");
				agencyStatisticsBean.setTotalsubscribecnt(agencySec
						.getSubscribe_cnt() + "");
				// The one subscribe amount fills both the plain and the total amount field of the
				// bean.
				agencyStatisticsBean.setTotalsubscribeamount(agencySec
						.getSubscribe_amount() + "");
				agencyStatisticsBean.setTotalrowcardcnt(agencySec
						.getRowcard_cnt() + "");
				agencyStatisticsBean.setTotalsignamount(agencySec
						.getSign_amount() + "");
				agencyStatisticsBean.setRowcardcnt(agencySec
						.getGuide_rowcard_cnt() + "");
				agencyStatisticsBean.setRowcardamount(agencySec
						.getGuide_rowcard_amount() + "");
				agencyStatisticsBean.setCommissionamount(agencySec.getCommission_amount() + "");
				agencyStatisticsBean.setGuidcnt(agencySec.getGuide_cnt() + "");
				agencyStatisticsBean.setAgency_id(agencySec.getAgency_id() + "");
				// No concatenation is needed, since getAgency_name never returns null.
				agencyStatisticsBean.setAgency_name(agencySec.getAgency_name());
				agencyStatisticsBean.setAvgprice(agencySec.getAvg_price() + "");
				agencyStatisticsBean.setTotalsigncnt(agencySec.getSign_cnt()
						+ "");
				agencyStatisticsBean.setRecdcnt(agencySec.getRecod_cnt() + "");
				agencyStatisticsBean.setRecdcnt(agencySec.getRecod_cnt() + "");
				agencyStatisticsBean.setRownum(agencySec.getRownum() + "");
				agencyStatisticsBean.setOrg(agencySec.getOrg());
				agencyStatisticsBean.setSignrate(agencySec.getCurr_sign_rate());
				agencyStatisticsBean.setComfirmCommissionAmount(agencySec.getComfirm_commission_amount());
				agencyStatistics.add(agencyStatisticsBean);
			}
		}

		return agencyStatistics;
	}

	/**
	 * The list given here becomes the one that the next getAgencyStatistics call clears and
	 * refills, so its contents do not survive a read.
	 */
	public void setAgencyStatistics(
			List<BasicStatisticsBean> agencyStatistics) {
		this.agencyStatistics = agencyStatistics;
	}

}
