/*
 * Holds one statistics row, with every value kept as a String. Most getters return a default when
 * StringUtil.isNullOrEmpty is true for the field: "0.00" for amounts, "0.00%" for rates and agency
 * ratios, "0" for counts, row numbers and ids, and "" for the estate name. Amounts that are
 * present are passed through StringUtil.formatNumData before being returned, while counts and
 * rates come back as stored. org, agency_id, agency_name, employee_no and orgType have no default.
 * toString reports the raw fields, not these defaults.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * 基础统计
 */
public class BasicStatisticsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Amount fields like this one are returned through StringUtil.formatNumData when set, and as
	 * "0.00" when missing.
	 */
	private String totalsubscribeamount;// totalsubscribeamount name:
	// "总认购金额 小计"
	private String guidrate;// guidrate name: "带客率"
	private String signrate;// signrate name: "签约率"
	private String subscribeamount;// subscribeamount name: "认购金额"
	/**
	 * Count fields such as this one default to "0" in their getters and are never formatted.
	 */
	private String rowcardcnt;// rowcardcnt name: "行请卡套数"
	private String rowcardamount;// rowcardamount name: "行请卡金额"
	private String recdcnt;// recdcnt name: "备案套数"
	private String avgprice;// avgprice name: "成交均价"
	private String totalrowcardcnt;// totalrowcardcnt name: "总行请卡套数 小计"
	private String totalrowcardamount;// totalrowcardamount name:
	// "总行请卡金额 小计"
	private String signamount;// signamount name: "总房款"
	private String totalsigncnt;// totalsigncnt name: "签约总数 小计"
	private String totalsubscribecnt;// totalsubscribecnt name:
	// "认购总套数 小计"
	private String totalguidrate;// totalguidrate name: "总带客率 小计"
	/**
	 * Kept as a String, unlike the int rownum of BasicOrzanizationBean; its getter returns "0"
	 * when the field is missing.
	 */
	private String rownum;// rownum name: "列表序号"
	private String commissionamount;// commissionamount name: "应收总佣金"
	private String totalsignamount;// totalsignamount name: "签约总金额 小计"
	private String guidcnt;// guidcnt name: "带客量"
	private String signcnt;//签约套数
	private String subscribecnt;//认购套数
	private String confirmcnt;// confirmcnt name: "已结算量"
	private String estatename;// estatename name: "楼盘名称"
	private String estateid;// estateid name: "楼盘Id"
	private String orgid;// orgid name: "组织Id"
	private String org;// org name: "组织名称"
	/**
	 * Backs getComfirmCommissionAmount, which formats it like the other amounts.
	 */
	private String comfirmCommissionAmount;	//成交总佣金 comfirm_commission_amount

	/**
	 * agency_id, agency_name and employee_no have plain accessors with no default, so each reads
	 * null until it is set.
	 */
	private String agency_id; // 分享者id
	private String agency_name;
	private  String employee_no;//员工编号
	private String guide_agency_ratio;   //带客代理占比
	private String subscribe_agency_ratio;//认购套数代理占比
	private String sign_agency_ratio;//签约套数代理占比

	/**
	 * The three agency ratio getters behave like those of BasicOrzanizationBean: "0.00%" when the
	 * field is missing, the stored text otherwise.
	 */
	public String getGuide_agency_ratio() {
		if(StringUtil.isNullOrEmpty(guide_agency_ratio)){
			return "0.00%";
		}
		return guide_agency_ratio;
	}

	public void setGuide_agency_ratio(String guide_agency_ratio) {
		this.guide_agency_ratio = guide_agency_ratio;
	}

	public String getSubscribe_agency_ratio() {
		if(StringUtil.isNullOrEmpty(subscribe_agency_ratio)){
			return "0.00%";
		}
		return subscribe_agency_ratio;
	}

	public void setSubscribe_agency_ratio(String subscribe_agency_ratio) {
		this.subscribe_agency_ratio = subscribe_agency_ratio;
	}

	public String getSign_agency_ratio() {
		if(StringUtil.isNullOrEmpty(sign_agency_ratio)){
			return "0.00%";
		}
		return sign_agency_ratio;
	}

	public void setSign_agency_ratio(String sign_agency_ratio) {
		this.sign_agency_ratio = sign_agency_ratio;
	}

	/**
	 * Created for each instance; the initializer block that follows switches off its grouping
	 * separator.
	 */
	private NumberFormat nf = NumberFormat.getInstance();
	{
		// The block must stay below the nf declaration: initializers run in textual order, so nf
		// has already been assigned when setGroupingUsed is called.
		nf.setGroupingUsed(false);
	}
	/**
	 * A missing value returns "0.00" without calling StringUtil.formatNumData; any other text, for
	 * example "120000", is returned only after passing through it.
	 */
	public String getTotalsubscribeamount() {
		if (StringUtil.isNullOrEmpty(totalsubscribeamount)) {
			return "0.00";
		}
		return StringUtil.formatNumData(totalsubscribeamount);
	}

	public void setTotalsubscribeamount(String totalsubscribeamount) {
		this.totalsubscribeamount = totalsubscribeamount;
	}

	/**
	 * Rates are returned as stored, with "0.00%" only when the field is missing; no formatting or
	 * percent sign is added.
	 */
	public String getGuidrate() {
		if (StringUtil.isNullOrEmpty(guidrate)) {
			return "0.00%";
		}
		return guidrate;
	}

	public void setGuidrate(String guidrate) {
		this.guidrate = guidrate;
	}

	/**
	 * Signing rate: "0.00%" when missing, the stored text otherwise.
	 */
	public String getSignrate() {
		if (StringUtil.isNullOrEmpty(signrate)) {
			return "0.00%";
		}
		return signrate;
	}

	/**
	 * Settled count: "0" when missing, otherwise the stored text as is.
	 */
	public String getConfirmcnt() {
		if (StringUtil.isNullOrEmpty(confirmcnt)) {
			return "0";
		}
		return confirmcnt;
	}

	public void setConfirmcnt(String confirmcnt) {
		this.confirmcnt = confirmcnt;
	}

	public void setSignrate(String signrate) {
		this.signrate = signrate;
	}

	public String getSubscribeamount() {
		if (StringUtil.isNullOrEmpty(subscribeamount)) {
			return "0.00";
		}
		return StringUtil.formatNumData(subscribeamount);
	}

	public void setSubscribeamount(String subscribeamount) {
		this.subscribeamount = subscribeamount;
	}

	public String getRowcardcnt() {
		if (StringUtil.isNullOrEmpty(rowcardcnt)) {
			return "0";
		}
		return rowcardcnt;
	}

	public void setRowcardcnt(String rowcardcnt) {
		this.rowcardcnt = rowcardcnt;
	}

	public String getRowcardamount() {
		if (StringUtil.isNullOrEmpty(rowcardamount)) {
			return "0.00";
		}
		return StringUtil.formatNumData(rowcardamount);
	}

	public void setRowcardamount(String rowcardamount) {
		this.rowcardamount = rowcardamount;
	}

	public String getRecdcnt() {
		if (StringUtil.isNullOrEmpty(recdcnt)) {
			return "0";
		}
		return recdcnt;
	}

	public void setRecdcnt(String recdcnt) {
		this.recdcnt = recdcnt;
	}

	/**
	 * The average price follows the amount rule: "0.00" when missing, formatted by
	 * StringUtil.formatNumData otherwise.
	 */
	public String getAvgprice() {
		if (StringUtil.isNullOrEmpty(avgprice)) {
			return "0.00";
		}
		return StringUtil.formatNumData(avgprice);
	}

	public void setAvgprice(String avgprice) {
		this.avgprice = avgprice;
	}

	public String getTotalrowcardcnt() {
		if (StringUtil.isNullOrEmpty(totalrowcardcnt)) {
			return "0";

		}
		return totalrowcardcnt;
	}

	public void setTotalrowcardcnt(String totalrowcardcnt) {
		this.totalrowcardcnt = totalrowcardcnt;
	}

	public String getTotalrowcardamount() {
		if (StringUtil.isNullOrEmpty(totalrowcardamount)) {
			return "0.00";
		}
		return StringUtil.formatNumData(totalrowcardamount);
	}

	public void setTotalrowcardamount(String totalrowcardamount) {
		this.totalrowcardamount = totalrowcardamount;
	}

	public String getSignamount() {
		if (StringUtil.isNullOrEmpty(signamount)) {
			return "0.00";
		}
		return StringUtil.formatNumData(signamount);
	}

	public void setSignamount(String signamount) {
		this.signamount = signamount;
	}

	/**
	 * Count totals follow the count rule: "0" when missing, the stored text unchanged otherwise.
	 */
	public String getTotalsigncnt() {
		if (StringUtil.isNullOrEmpty(totalsigncnt)) {
			return "0";
		}
		return totalsigncnt;
	}

	public void setTotalsigncnt(String totalsigncnt) {
		this.totalsigncnt = totalsigncnt;
	}

	public String getTotalsubscribecnt() {
		if (StringUtil.isNullOrEmpty(totalsubscribecnt)) {
			return "0";
		}
		return totalsubscribecnt;
	}

	public void setTotalsubscribecnt(String totalsubscribecnt) {
		this.totalsubscribecnt = totalsubscribecnt;
	}

	public String getTotalguidrate() {
		if (StringUtil.isNullOrEmpty(totalguidrate)) {
			return "0.00%";
		}
		return totalguidrate;
	}

	public void setTotalguidrate(String totalguidrate) {
		this.totalguidrate = totalguidrate;
	}

	/**
	 * Defaults to "0", so a row whose number was never set reads the same as a row numbered 0.
	 */
	public String getRownum() {
		if (StringUtil.isNullOrEmpty(rownum)) {
			return "0";
		}
		return rownum;
	}

	public void setRownum(String rownum) {
		this.rownum = rownum;
	}

	/**
	 * Commission amount follows the amount rule; an empty string gives "0.00" just as null does.
	 */
	public String getCommissionamount() {
		if (StringUtil.isNullOrEmpty(commissionamount)) {
			return "0.00";
		}
		return StringUtil.formatNumData(commissionamount);
	}

	public void setCommissionamount(String commissionamount) {
		this.commissionamount = commissionamount;
	}

	public String getTotalsignamount() {
		if (StringUtil.isNullOrEmpty(totalsignamount)) {
			return "0.00";
		}
		return StringUtil.formatNumData(totalsignamount);
	}

	public void setTotalsignamount(String totalsignamount) {
		this.totalsignamount = totalsignamount;
	}

	public String getGuidcnt() {
		if (StringUtil.isNullOrEmpty(guidcnt)) {
			return "0";
		}
		return guidcnt;
	}

	public void setGuidcnt(String guidcnt) {
		this.guidcnt = guidcnt;
	}


	public String getSigncnt() {
		if (StringUtil.isNullOrEmpty(signcnt)) {
			return "0";
		}
		return signcnt;
	}

	public void setSigncnt(String signcnt) {
		this.signcnt = signcnt;
	}

	public String getSubscribecnt() {
		if (StringUtil.isNullOrEmpty(subscribecnt)) {
			return "0";
		}
		return subscribecnt;
	}

	public void setSubscribecnt(String subscribecnt) {
		this.subscribecnt = subscribecnt;
	}

	/**
	 * The only getter in this class whose default is an empty string rather than a zero.
	 */
	public String getEstatename() {
		if (StringUtil.isNullOrEmpty(estatename)) {
			return "";
		}
		return estatename;
	}

	public void setEstatename(String estatename) {
		this.estatename = estatename;
	}

	/**
	 * Ids are Strings; a missing id reads "0", the same text a real id of 0 would give.
	 */
	public String getEstateid() {
		if (StringUtil.isNullOrEmpty(estateid)) {
			return "0";
		}
		return estateid;
	}

	public void setEstateid(String estateid) {
		this.estateid = estateid;
	}

	public String getOrgid() {
		if (StringUtil.isNullOrEmpty(orgid)) {
			return "0";
		}
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	/**
	 * No default: returns null when the organisation name was never set.
	 */
	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}
	/**
	 * A missing value gives "0.00"; otherwise the stored text passes through
	 * StringUtil.formatNumData.
	 */
	public String getComfirmCommissionAmount() {
		if (StringUtil.isNullOrEmpty(comfirmCommissionAmount)) {
			return "0.00";
		}
		return StringUtil.formatNumData(comfirmCommissionAmount);
	}
	public void setComfirmCommissionAmount(String comfirmCommissionAmount) {
		this.comfirmCommissionAmount = comfirmCommissionAmount;
	}

	public String getAgency_id() {
		return agency_id;
	}

	public void setAgency_id(String agency_id) {
		this.agency_id = agency_id;
	}

	public String getAgency_name() {
		return agency_name;
	}

	public void setAgency_name(String agency_name) {
		this.agency_name = agency_name;
	}

	public String getEmployee_no() {
		return employee_no;
	}

	public void setEmployee_no(String employee_no) {
		this.employee_no = employee_no;
	}

	/**
	 * Prints the raw fields, so an unset amount shows null rather than the "0.00" its getter
	 * returns; nf is printed through its own toString, and employee_no, orgType and the agency
	 * ratios are not included.
	 */
	@Override
	public String toString() {
		return "BasicStatisticsBean{" +
				"totalsubscribeamount='" + totalsubscribeamount + '\'' +
				", guidrate='" + guidrate + '\'' +
				", signrate='" + signrate + '\'' +
				", subscribeamount='" + subscribeamount + '\'' +
				", rowcardcnt='" + rowcardcnt + '\'' +
				", rowcardamount='" + rowcardamount + '\'' +
				", recdcnt='" + recdcnt + '\'' +
				", avgprice='" + avgprice + '\'' +
				", totalrowcardcnt='" + totalrowcardcnt + '\'' +
				", totalrowcardamount='" + totalrowcardamount + '\'' +
				", signamount='" + signamount + '\'' +
				", totalsigncnt='" + totalsigncnt + '\'' +
				", totalsubscribecnt='" + totalsubscribecnt + '\'' +
				", totalguidrate='" + totalguidrate + '\'' +
				", rownum='" + rownum + '\'' +
				", commissionamount='" + commissionamount + '\'' +
				", comfirmCommissionAmount='" + comfirmCommissionAmount + '\'' +
				", totalsignamount='" + totalsignamount + '\'' +
				", guidcnt='" + guidcnt + '\'' +
				", signcnt='" + signcnt + '\'' +
				", subscribecnt='" + subscribecnt + '\'' +
				", confirmcnt='" + confirmcnt + '\'' +
				", estatename='" + estatename + '\'' +
				", estateid='" + estateid + '\'' +
				", orgid='" + orgid + '\'' +
				", org='" + org + '\'' +
				", agency_id=" + agency_id +
				", agency_name='" + agency_name + '\'' +
				", nf=" + nf +
				'}';
	}

	/**
	 * Static accessor for the serialVersionUID constant, which is 1L.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

    /**
     * Plain accessor with no default; the backing field orgType is declared at the end of the
     * class.
     */
    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    /**
     * Declaring it after the methods has no effect on construction, since the field has no
     * initializer.
     */
    private String orgType;
}
