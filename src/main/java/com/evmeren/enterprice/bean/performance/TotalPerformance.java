/*
 * Carries two commission totals as text and hands them out for display. Null or empty values are
 * replaced with "0.00", and any other value is passed through StringUtil.formatNumData.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;

/**
 * ============================================================
 *
 * 描述： 总业绩模块对象
 *
 * ============================================================
 **/
public class TotalPerformance implements Serializable {

	/*
	 * 总业绩
	 */
	private String commission_amount;

	/*
	 * 总预计业绩
	 */
	private String comfirm_commission_amount;

	/**
	 * 描述：获取commission_amount
	 *
	 * @return commission_amount
	 */
	public String getCommission_amount() {
		// Example: an unset or "" commission_amount returns "0.00" without formatting, and any
		// other stored text comes back as formatNumData renders it. The setter stores input as
		// given, so formatting is applied on each read.
		if(StringUtil.isNullOrEmpty(commission_amount)){
			return "0.00";
		}
		return StringUtil.formatNumData(commission_amount);
	}

	/**
	 * 描述：设置commission_amount
	 */
	public void setCommission_amount(String commission_amount) {
		this.commission_amount = commission_amount;
	}

	/**
	 * 描述：获取comfirm_commission_amount
	 *
	 * @return comfirm_commission_amount
	 */
	public String getComfirm_commission_amount() {
		if(StringUtil.isNullOrEmpty(comfirm_commission_amount)){
			return "0.00";
		}
		return StringUtil.formatNumData(comfirm_commission_amount);
	}

	/**
	 * 描述：设置comfirm_commission_amount
	 */
	public void setComfirm_commission_amount(String comfirm_commission_amount) {
		this.comfirm_commission_amount = comfirm_commission_amount;
	}
}
