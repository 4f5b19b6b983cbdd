/*
 * Wraps one page of estate rows together with the period bounds, a page flag and totals for
 * performance and signing, and converts the rows into BasicStatisticsBean objects.
 * getAgencyStatistics reads the list field, copies each AgencyThird through its defaulting getters
 * into a new bean, and collects the beans in the agencyStatistics field, which is reused and
 * cleared on every call. Totals fall back to "0" or "0.00" when missing, while startTime, endTime
 * and morePage are returned as stored.
 */
package com.evmeren.enterprice.bean.statistics;

import com.evmeren.enterprice.bean.performance.BasicStatisticsBean;
import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店三排统计数据
 */
public class AgencyThirdData implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<AgencyThird> list;
	/**
	 * An int, so it reads 0 until it is set.
	 */
	private int morePage;
	private String endTime;
	private String startTime;
	private String totalPerformance; // 总业绩量
	private String totalPerformanceConfirm; // 确认业绩
	private List<BasicStatisticsBean> agencyStatistics; // 门店统计
	/**
	 * These two totals exist only in the estate-level data; the store-level AgencySecData does not
	 * have them.
	 */
	private String totalSignCnt; // 总签约量
	private String totalSignAmount; // 总签约业绩
	
	/**
	 * A count total, so null gives "0" and any other value is returned unchanged.
	 */
	public String getTotalSignCnt() {
		if (totalSignCnt == null) {
			return "0";
		}
		return totalSignCnt;
	}

	public void setTotalSignCnt(String totalSignCnt) {
		this.totalSignCnt = totalSignCnt;
	}

	/**
	 * An amount total: null gives "0.00", otherwise the value passes through objectToString.
	 */
	public String getTotalSignAmount() {
		if (totalSignAmount == null) {
			return "0.00";
		}
		return StringUtil.objectToString(totalSignAmount);
	}

	public void setTotalSignAmount(String totalSignAmount) {
		this.totalSignAmount = totalSignAmount;
	}
	
	/**
	 * No default here, so either period bound may come back null.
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

	public void setTotalPerformance(String totalPerformance) {
		this.totalPerformance = totalPerformance;
	}
	
	/**
	 * Uses formatNumData, whereas getTotalPerformance uses objectToString.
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
	
	/**
	 * A null list gives a fresh empty list that is not kept, so adding to it changes nothing here.
	 * A stored list is returned itself.
	 */
	public List<AgencyThird> getList() {
		if (list == null) {
			return new ArrayList<AgencyThird>();
		}
		return list;
	}

	public void setList(List<AgencyThird> list) {
		this.list = list;
	}

	public int getMorePage() {
		return morePage;
	}

	public void setMorePage(int morePage) {
		this.morePage = morePage;
	}

	/**
	 * 取得门店的统计信息
	 */
	public List<BasicStatisticsBean> getAgencyStatistics() {
		// The same list object is cleared and refilled on each call, so earlier references see the
		// new contents and repeated calls do not pile up beans.
		if (agencyStatistics == null) {
			agencyStatistics = new ArrayList<BasicStatisticsBean>();
		} else {
			agencyStatistics.clear();
		}

		// Reads the field rather than getList; a null list gives an empty result, and two rows
		// give two beans in the same order.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				BasicStatisticsBean agencyStatisticsBean = new BasicStatisticsBean();
				AgencyThird agencyThird = list.get(i);
				agencyStatisticsBean.setGuidrate(agencyThird
						.getCurr_guide_rate() + "");
				agencyStatisticsBean.setSubscribeamount(agencyThird
						.getSubscribe_amount() + "");
				// Recommended figures fill the bean's plain fields and overall figures its total
				// fields: guide_subscribe_cnt becomes subscribecnt and subscribe_cnt becomes
				// totalsubscribecnt. Row-card count and amount follow the same split.
				agencyStatisticsBean.setSubscribecnt(agencyThird
						.getGuide_subscribe_cnt() + "");
				agencyStatisticsBean.setSigncnt(agencyThird.getSign_cnt() + "");
				agencyStatisticsBean
						.setTotalrowcardamount(agencyThird.getRowcard_amount()
								+ "");
				agencyStatisticsBean
						.setConfirmcnt(agencyThird.getConfirm_cnt() + "");
				agencyStatisticsBean.setSigncnt(agencyThird.getGuide_sign_cnt()
						+ "");
				agencyStatisticsBean.setTotalguidrate(agencyThird
						.getTotal_guide_rate() + "");
				agencyStatisticsBean.setTotalsubscribecnt(agencyThird
						.getSubscribe_cnt() + "");
				agencyStatisticsBean.setTotalsubscribeamount(agencyThird
						.getSubscribe_amount() + "");
				agencyStatisticsBean.setTotalrowcardcnt(agencyThird
						.getRowcard_cnt() + "");
				agencyStatisticsBean.setTotalsignamount(agencyThird
						.getSign_amount() + "");
				agencyStatisticsBean.setRowcardcnt(agencyThird
						.getGuide_rowcard_cnt() + "");
				agencyStatisticsBean.setRowcardamount(agencyThird
						.getGuide_rowcard_amount() + "");
				agencyStatisticsBean.setCommissionamount(agencyThird.getCommission_amount() + "");
				agencyStatisticsBean.setGuidcnt(agencyThird.getGuide_cnt() + "");
				// Estate rows fill the bean's estate id and name instead of the agency id, name
				// and branch that AgencySecData sets.
				agencyStatisticsBean.setEstateid(agencyThird.getEstate_id() + "");
				agencyStatisticsBean.setEstatename(agencyThird.getEstate_name());
				agencyStatisticsBean.setAvgprice(agencyThird.getAvg_price() + "");
				agencyStatisticsBean.setTotalsigncnt(agencyThird.getSign_cnt()
						+ "");
				agencyStatisticsBean.setRecdcnt(agencyThird.getRecod_cnt() + "");
				agencyStatisticsBean.setRecdcnt(agencyThird.getRecod_cnt() + "");
				agencyStatisticsBean.setRownum(agencyThird.getRownum() + "");
				agencyStatisticsBean.setSignrate(agencyThird.getCurr_sign_rate());
				agencyStatisticsBean.setComfirmCommissionAmount(agencyThird.getComfirm_commission_amount());
				agencyStatistics.add(agencyStatisticsBean);
			}
		}

		return agencyStatistics;
	}

	/**
	 * The list given here is cleared and refilled by the next getAgencyStatistics call.
	 */
	public void setAgencyStatistics(
			List<BasicStatisticsBean> agencyStatistics) {
		this.agencyStatistics = agencyStatistics;
	}

}
