/*
 * Holds one residential estate's row of statistics as strings, using the same default scheme as
 * AgencySec: "0" for counts, "0.00" for amounts, "0.00%" for rates and "" for names and ids. Only
 * null triggers a default; amounts that are set pass through StringUtil. The row has an estate id
 * and name in place of the store, branch, mobile and employee fields. AgencyThirdData copies each
 * row into a BasicStatisticsBean through these getters.
 */
package com.evmeren.enterprice.bean.statistics;

import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;

/**
 * 门店三排统计项
 */
public class AgencyThird implements Serializable {
	private String curr_guide_rate; // 当前引导率 Y
	private String guide_cnt; // 推荐2临量 Y
	private String sign_amount; // 签约业绩 Y
	private String estate_id; // 小区id Y
	private String avg_price; // 均价 Y
	private String estate_name; // 小区名 Y
	private String guide_subscribe_cnt; // 推荐定金量 Y
	private String rownum; // 序号 Y
	private String guide_rowcard_amount; // 推荐带看业绩 Y
	private String guide_subscribe_amount; // 交易定金业绩 Y
	private String sign_cnt; // 签约量 Y
	private String guide_sign_cnt; // 推荐签约量 Y
	private String rowcard_cnt; // 带看量 Y
	private String rowcard_amount; // 带看业绩 Y
	private String recod_cnt; // 备案量 Y
	private String commission_amount;//经纪费
	private String total_guide_rate; // 累计引导率 Y
	private String curr_sign_rate;
	private String confirm_cnt; // 确客量 Y
	private String subscribe_amount; // 交易定金业绩
	private String subscribe_cnt; // 交易定金量
	private String guide_rowcard_cnt; // 推荐带看量 Y
	private String comfirm_commission_amount;//经纪费确认金额
	/**
	 * Null gives "0.00%"; any other value, with or without a percent sign, is returned as stored.
	 */
	public String getTotal_guide_rate() {
		if (total_guide_rate == null) {
			return "0.00%";
		}
		return total_guide_rate;
	}

	public void setTotal_guide_rate(String total_guide_rate) {
		this.total_guide_rate = total_guide_rate;
	}

	public String getCurr_sign_rate() {
		if (curr_sign_rate == null) {
			return "0.00%";
		}
		return curr_sign_rate;
	}

	public void setCurr_sign_rate(String curr_sign_rate) {
		this.curr_sign_rate = curr_sign_rate;
	}

	/**
	 * Defaults to "" so the name can be put into a bean or view without a null check.
	 */
	public String getEstate_name() {
		if (estate_name == null) {
			return "";
		}
		return estate_name;
	}

	public void setEstate_name(String estate_name) {
		this.estate_name = estate_name;
	}

	/**
	 * Null gives "0"; a stored "" is returned unchanged, because only null is replaced.
	 */
	public String getSubscribe_cnt() {
		if (subscribe_cnt == null) {
			return "0";
		}
		return subscribe_cnt;
	}

	public void setSubscribe_cnt(String subscribe_cnt) {
		this.subscribe_cnt = subscribe_cnt;
	}

	public String getGuide_rowcard_cnt() {
		if (guide_rowcard_cnt == null) {
			return "0";
		}
		return guide_rowcard_cnt;
	}

	public void setGuide_rowcard_cnt(String guide_rowcard_cnt) {
		this.guide_rowcard_cnt = guide_rowcard_cnt;
	}

	/**
	 * Amount getters like this one return "0.00" for null and otherwise pass the stored text
	 * through StringUtil.objectToString.
	 */
	public String getGuide_rowcard_amount() {
		if (guide_rowcard_amount == null) {
			return "0.00";
		}
		return StringUtil.objectToString(guide_rowcard_amount);
	}

	public void setGuide_rowcard_amount(String guide_rowcard_amount) {
		this.guide_rowcard_amount = guide_rowcard_amount;
	}
	public String getCommission_amount() {
		if (commission_amount == null) {
			return "0.00";
		}
		return StringUtil.objectToString(commission_amount);
	}

	public void setCommission_amount(String commission_amount) {
		this.commission_amount = commission_amount;
	}
	/**
	 * Unlike the other amounts, a set value is formatted with StringUtil.formatNumData.
	 */
	public String getComfirm_commission_amount() {
		if (comfirm_commission_amount == null) {
			return "0.00";
		}
		return StringUtil.formatNumData(comfirm_commission_amount);
	}

	public void setComfirm_commission_amount(String comfirm_commission_amount) {
		this.comfirm_commission_amount = comfirm_commission_amount;
	}

	public String getSign_amount() {
		if (sign_amount == null) {
			return "0.00";
		}
		return StringUtil.objectToString(sign_amount);
	}

	public void setSign_amount(String sign_amount) {
		this.sign_amount = sign_amount;
	}

	public String getSubscribe_amount() {
		if (subscribe_amount == null) {
			return "0.00";
		}
		return StringUtil.objectToString(subscribe_amount);
	}

	public void setSubscribe_amount(String subscribe_amount) {
		this.subscribe_amount = subscribe_amount;
	}

	public String getGuide_cnt() {
		if (guide_cnt == null) {
			return "0";
		}
		return guide_cnt;
	}

	public void setGuide_cnt(String guide_cnt) {
		this.guide_cnt = guide_cnt;
	}

	public String getCurr_guide_rate() {
		if (curr_guide_rate == null) {
			return "0.00%";
		}
		return curr_guide_rate;
	}

	public void setCurr_guide_rate(String curr_guide_rate) {
		this.curr_guide_rate = curr_guide_rate;
	}

	public String getGuide_subscribe_cnt() {
		if (guide_subscribe_cnt == null) {
			return "0";
		}
		return guide_subscribe_cnt;
	}

	public void setGuide_subscribe_cnt(String guide_subscribe_cnt) {
		this.guide_subscribe_cnt = guide_subscribe_cnt;
	}

	/**
	 * The row number stays text with a blank default, so a missing number shows as an empty cell,
	 * not "0".
	 */
	public String getRownum() {
		if (rownum == null) {
			return "";
		}
		return rownum;
	}

	public void setRownum(String rownum) {
		this.rownum = rownum;
	}

	public String getGuide_subscribe_amount() {
		if (guide_subscribe_amount == null) {
			return "0.00";
		}
		return StringUtil.objectToString(guide_subscribe_amount);
	}

	public void setGuide_subscribe_amount(String guide_subscribe_amount) {
		this.guide_subscribe_amount = guide_subscribe_amount;
	}

	public String getConfirm_cnt() {
		if (confirm_cnt == null) {
			return "0";
		}
		return confirm_cnt;
	}

	public void setConfirm_cnt(String confirm_cnt) {
		this.confirm_cnt = confirm_cnt;
	}

	/**
	 * Defaults to "", so concatenating it in AgencyThirdData never produces "null".
	 */
	public String getEstate_id() {
		if (estate_id == null) {
			return "";
		}
		return estate_id;
	}

	public void setEstate_id(String estate_id) {
		this.estate_id = estate_id;
	}

	public String getSign_cnt() {
		if (sign_cnt == null) {
			return "0";
		}
		return sign_cnt;
	}

	public void setSign_cnt(String sign_cnt) {
		this.sign_cnt = sign_cnt;
	}

	public String getRowcard_cnt() {
		if (rowcard_cnt == null) {
			return "0";
		}
		return rowcard_cnt;
	}

	public void setRowcard_cnt(String rowcard_cnt) {
		this.rowcard_cnt = rowcard_cnt;
	}

	/**
	 * The average price is treated as an amount: "0.00" when missing, otherwise passed through
	 * objectToString.
	 */
	public String getAvg_price() {
		if (avg_price == null) {
			return "0.00";
		}
		return StringUtil.objectToString(avg_price);
	}

	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}

	public String getGuide_sign_cnt() {
		if (guide_sign_cnt == null) {
			return "0";
		}
		return guide_sign_cnt;
	}

	public void setGuide_sign_cnt(String guide_sign_cnt) {
		this.guide_sign_cnt = guide_sign_cnt;
	}

	/**
	 * The filing count is a count, so its default is "0".
	 */
	public String getRecod_cnt() {
		if (recod_cnt == null) {
			return "0";
		}
		return recod_cnt;
	}

	public void setRecod_cnt(String recod_cnt) {
		this.recod_cnt = recod_cnt;
	}

	public String getRowcard_amount() {
		if (rowcard_amount == null) {
			return "0.00";
		}
		return StringUtil.objectToString(rowcard_amount);
	}

	public void setRowcard_amount(String rowcard_amount) {
		this.rowcard_amount = rowcard_amount;
	}
}
