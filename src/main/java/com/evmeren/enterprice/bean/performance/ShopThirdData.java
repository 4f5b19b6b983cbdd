/*
 * Holds one performance response: a date range, a paging value, a list of raw per-organization
 * rows and an AllDataBean of totals. The summary getters for overall performance, signed count and
 * signed amount read from the totals bean that getAll returns. getAll creates that bean on first
 * use, so those getters never see null. getShopPerformanceList rebuilds BasicStatisticsBean
 * display rows from the raw rows in list on every call, so list must be filled before the rows are
 * read. AllDataBean's getters replace null or empty text with zero text for several amount, count
 * and ratio fields.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 管家业绩
 * 
 */
public class ShopThirdData implements Serializable {
	private static final long serialVersionUID = 1L;

	/*
	 * 累计预计佣金值
	 */
	private String allPerformance;

	private String endDate;

	private int morePage;

	/**
	 * Output of getShopPerformanceList; its contents are replaced from list on each read, so rows
	 * stored here through the setter are cleared by the next call to the getter.
	 */
	private List<BasicStatisticsBean> shopPerformanceList;

	private String signGross;

	private String signMoney;

	private String startDate;
	
	/**
	 * Raw per-organization rows that getShopPerformanceList converts; stays null until getList or
	 * setList is called.
	 */
	private List<BasicOrzanizationBean> list;
	
	/**
	 * Totals bean, created lazily by getAll; reading summary values before setAll gives the zero
	 * defaults of an empty bean.
	 */
	private AllDataBean all;
	/* ======================get set 方法======================= */

	public String getAllPerformance() {
		// The result comes from getAll(), so with no totals set this returns "0.00".
		return getAll().getComfirm_commission_amount();
	}

	public void setAllPerformance(String allPerformance) {
		this.allPerformance = allPerformance;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getMorePage() {
		return morePage;
	}

	public void setMorePage(int morePage) {
		this.morePage = morePage;
	}

	public List<BasicStatisticsBean> getShopPerformanceList() {
		// One list instance is reused: the first call creates it and later calls clear it. A
		// reference obtained from an earlier call therefore changes when this method runs again.
		if(shopPerformanceList == null){
			shopPerformanceList = new ArrayList<BasicStatisticsBean>();
		}else{
			shopPerformanceList.clear();
		}
		// The null check in the loop condition makes a null list give an empty result instead of
		// throwing; each raw row adds exactly one display row, in the same order.
		for(int i = 0;list!=null&&i<list.size();i++){
			BasicStatisticsBean bean = new BasicStatisticsBean();
			BasicOrzanizationBean temp = list.get(i);
			// Appending an empty string turns each value into text, so a null value becomes the
			// text "null". Values passed without it, such as the estate name, organization name
			// and the ratios, reach the setters unchanged.
			bean.setGuidrate(temp.getCurr_guide_ratio()+"");
			bean.setSubscribeamount(temp.getSubscribe_amount()+"");
			bean.setSubscribecnt(temp.getGuide_subscribe_cnt()+"");
			bean.setSigncnt(temp.getGuide_sign_amount()+"");
			bean.setTotalrowcardamount(temp.getRowcard_amount()+"");
			bean.setConfirmcnt(temp.getConfirm_cnt()+"");
			bean.setSigncnt(temp.getGuide_sign_cnt()+"");
			bean.setTotalguidrate(temp.getGuide_ratio()+"");
			bean.setTotalsubscribecnt(temp.getSubscribe_cnt()+"");
			bean.setTotalsubscribeamount(temp.getSubscribe_amount()+"");
			bean.setTotalrowcardcnt(temp.getRowcard_cnt()+"");
			bean.setTotalsignamount(temp.getSign_amount()+"");
			bean.setRowcardcnt(temp.getGuide_rowcard_cnt()+"");
			bean.setRowcardamount(temp.getGuide_rowcard_amount()+"");
			bean.setCommissionamount(temp.getCommission_amount()+"");
			bean.setGuidcnt(temp.getGuide_cnt()+"");
			bean.setEstateid(temp.getEstate_id()+"");
			bean.setEstatename(temp.getEstate_name());
			bean.setAvgprice(temp.getPer_price()+"");
			bean.setTotalsigncnt(temp.getSign_cnt()+"");
			bean.setRecdcnt(temp.getRecod_cnt()+"");
			bean.setRecdcnt(temp.getRecod_cnt()+"");
			bean.setRownum(temp.getRownum()+"");
			bean.setOrg(temp.getOrg_name());
			bean.setOrgid(temp.getOrg_id()+"");
			bean.setSignrate(temp.getSign_ratio());
			bean.setComfirmCommissionAmount(temp.getComfirm_commission_amount());
			bean.setOrgType(temp.getOrg_type());
			bean.setGuide_agency_ratio(temp.getGuide_agency_ratio());
			bean.setSubscribe_agency_ratio(temp.getSubscribe_agency_ratio());
			bean.setSign_agency_ratio(temp.getSign_agency_ratio());
			shopPerformanceList.add(bean);
		}
		// The cached instance itself is returned, so edits made by the caller stay in it until the
		// next call rebuilds it.
		return shopPerformanceList;
	}

	public void setShopPerformanceList(List<BasicStatisticsBean> shopPerformanceList) {
		this.shopPerformanceList = shopPerformanceList;
	}

	public String getSignGross() {
		// Signed count comes from the totals bean; when it is null or empty the bean answers "0".
		return getAll().getSign_cnt();
	}

	public void setSignGross(String signGross) {
		this.signGross = signGross;
	}

	public String getSignMoney() {
		// Signed amount comes from the totals bean, formatted by StringUtil.formatNumData, or
		// "0.00" when null or empty.
		return getAll().getSign_amount();
	}

	public List<BasicOrzanizationBean> getList() {
		// An empty list is created and stored on first call, so callers can add rows straight into
		// it; that stored list is what getShopPerformanceList converts.
		if(list == null){
			list = new ArrayList<BasicOrzanizationBean>();
		}
		return list;
	}

	public void setList(List<BasicOrzanizationBean> list) {
		this.list = list;
	}

	public void setSignMoney(String signMoney) {
		this.signMoney = signMoney;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public AllDataBean getAll() {
		// Lazy creation keeps the summary getters free of null checks. As for any non-static inner
		// class, new AllDataBean() binds the bean to this outer instance.
		if(all == null){
			all = new AllDataBean();
		}
		return all;
	}

	public void setAll(AllDataBean all) {
		this.all = all;
	}

	@Override
	public String toString() {
		// The stored fields are printed as they are, not the values the derived getters compute,
		// and the totals bean is not part of this text.
		return "ShopThirdData{allPerformance='" + allPerformance + "', endDate='" + endDate + "', morePage=" + morePage
				+ ", shopPerformanceList=" + shopPerformanceList + ", signGross='" + signGross + "', signMoney='"
				+ signMoney + "', startDate='" + startDate + "', list=" + list + "}";
	}

	/**
	 * Non-static inner class holding totals across all rows. Every field is kept as text, and only
	 * some getters substitute defaults for null or empty values.
	 */
	public class AllDataBean implements Serializable{
		private String curr_guide_ratio;
		private String subscribe_amount;
		private String guide_subscribe_cnt;
		private String guide_sign_amount;
		private String rowcard_amount;
		private String confirm_cnt;
		private String guide_sign_cnt;
		private String guide_ratio;
		private String area_id;
		private String subscribe_cnt;
		private String rowcard_cnt;
		private String sign_amount;
		private String guide_rowcard_cnt;
		private String guide_rowcard_amount;
		private String commission_amount;
		private String guide_cnt;
		private String per_price;
		private String sign_ratio;
		private String sign_cnt;
		private String commission_cnt;
		private String guide_subscribe_amount;
		private String recod_cnt;
		private String comfirm_commission_amount;
		
		public String getComfirm_commission_amount() {
			// Null or empty gives "0.00" directly without formatting; any other text is passed to
			// StringUtil.formatNumData.
			if(StringUtil.isNullOrEmpty(comfirm_commission_amount)){
				return "0.00";
			}
			return StringUtil.formatNumData(comfirm_commission_amount);
		}

		public void setComfirm_commission_amount(String comfirm_commission_amount) {
			this.comfirm_commission_amount = comfirm_commission_amount;
		}

		public String getCurr_guide_ratio() {
			// A missing ratio defaults to "0.0%"; a present value is returned as stored, with no
			// formatting.
			if(StringUtil.isNullOrEmpty(curr_guide_ratio)){
				return "0.0%";
			}
			return curr_guide_ratio;
		}

		public void setCurr_guide_ratio(String curr_guide_ratio) {
			this.curr_guide_ratio = curr_guide_ratio;
		}

		public String getSubscribe_amount() {
			if(StringUtil.isNullOrEmpty(subscribe_amount)){
				return "0.00";
			}
			return StringUtil.formatNumData(subscribe_amount);
		}

		public void setSubscribe_amount(String subscribe_amount) {
			this.subscribe_amount = subscribe_amount;
		}

		public String getGuide_subscribe_cnt() {
			// Counts default to "0" rather than "0.00" and are returned without formatting.
			if(StringUtil.isNullOrEmpty(guide_subscribe_cnt)){
				return "0";
			}
			return guide_subscribe_cnt;
		}

		public void setGuide_subscribe_cnt(String guide_subscribe_cnt) {
			this.guide_subscribe_cnt = guide_subscribe_cnt;
		}

		public String getGuide_sign_amount() {
			// Unlike the defaulted getters, this one returns null when the field is unset.
			return guide_sign_amount;
		}

		public void setGuide_sign_amount(String guide_sign_amount) {
			this.guide_sign_amount = guide_sign_amount;
		}

		public String getRowcard_amount() {
			return rowcard_amount;
		}

		public void setRowcard_amount(String rowcard_amount) {
			this.rowcard_amount = rowcard_amount;
		}

		public String getConfirm_cnt() {
			return confirm_cnt;
		}

		public void setConfirm_cnt(String confirm_cnt) {
			this.confirm_cnt = confirm_cnt;
		}

		public String getGuide_sign_cnt() {
			return guide_sign_cnt;
		}

		public void setGuide_sign_cnt(String guide_sign_cnt) {
			this.guide_sign_cnt = guide_sign_cnt;
		}

		public String getGuide_ratio() {
			return guide_ratio;
		}

		public void setGuide_ratio(String guide_ratio) {
			this.guide_ratio = guide_ratio;
		}

		public String getArea_id() {
			return area_id;
		}

		public void setArea_id(String area_id) {
			this.area_id = area_id;
		}

		public String getSubscribe_cnt() {
			return subscribe_cnt;
		}

		public void setSubscribe_cnt(String subscribe_cnt) {
			this.subscribe_cnt = subscribe_cnt;
		}

		public String getRowcard_cnt() {
			return rowcard_cnt;
		}

		public void setRowcard_cnt(String rowcard_cnt) {
			this.rowcard_cnt = rowcard_cnt;
		}

		public String getSign_amount() {
			// Example: a sign_amount of null or "" yields "0.00", while any stored text goes
			// through formatNumData. This is the value that getSignMoney reports.
			if(StringUtil.isNullOrEmpty(sign_amount)){
				return "0.00";
			}
			return StringUtil.formatNumData(sign_amount);
		}

		public void setSign_amount(String sign_amount) {
			this.sign_amount = sign_amount;
		}

		public String getGuide_rowcard_cnt() {
			return guide_rowcard_cnt;
		}

		public void setGuide_rowcard_cnt(String guide_rowcard_cnt) {
			this.guide_rowcard_cnt = guide_rowcard_cnt;
		}

		public String getGuide_rowcard_amount() {
			return guide_rowcard_amount;
		}

		public void setGuide_rowcard_amount(String guide_rowcard_amount) {
			this.guide_rowcard_amount = guide_rowcard_amount;
		}

		public String getCommission_amount() {
			// Same rule as the other amounts: "0.00" when null or empty, otherwise formatNumData's
			// result.
			if(StringUtil.isNullOrEmpty(commission_amount)){
				return "0.00";
			}
			return StringUtil.formatNumData(commission_amount);
			
		}

		public void setCommission_amount(String commission_amount) {
			this.commission_amount = commission_amount;
		}

		public String getGuide_cnt() {
			// An empty or null guide_cnt yields "0"; any other value is returned as stored.
			if(StringUtil.isNullOrEmpty(guide_cnt)){
				return "0";
			}
			return guide_cnt;
		}

		public void setGuide_cnt(String guide_cnt) {
			this.guide_cnt = guide_cnt;
		}

		public String getPer_price() {
			return per_price;
		}

		public void setPer_price(String per_price) {
			this.per_price = per_price;
		}

		public String getSign_ratio() {
			return sign_ratio;
		}

		public void setSign_ratio(String sign_ratio) {
			this.sign_ratio = sign_ratio;
		}

		public String getSign_cnt() {
			// This getter also backs getSignGross, which therefore reads "0" when no count was
			// set.
			if(StringUtil.isNullOrEmpty(sign_cnt)){
				return "0";
			}
			return sign_cnt;
		}

		public void setSign_cnt(String sign_cnt) {
			this.sign_cnt = sign_cnt;
		}

		public String getCommission_cnt() {
			return commission_cnt;
		}

		public void setCommission_cnt(String commission_cnt) {
			this.commission_cnt = commission_cnt;
		}

		public String getGuide_subscribe_amount() {
			return guide_subscribe_amount;
		}

		public void setGuide_subscribe_amount(String guide_subscribe_amount) {
			this.guide_subscribe_amount = guide_subscribe_amount;
		}

		public String getRecod_cnt() {
			return recod_cnt;
		}

		public void setRecod_cnt(String recod_cnt) {
			this.recod_cnt = recod_cnt;
		}

		@Override
		public String toString() {
			// The raw fields are printed, so unset values show as null rather than as the defaults
			// the getters supply.
			return "AllDataBean{curr_guide_ratio='" + curr_guide_ratio + "', subscribe_amount='" + subscribe_amount
					+ "', guide_subscribe_cnt='" + guide_subscribe_cnt + "', guide_sign_amount='" + guide_sign_amount
					+ "', rowcard_amount='" + rowcard_amount + "', confirm_cnt='" + confirm_cnt + "', guide_sign_cnt='"
					+ guide_sign_cnt + "', guide_ratio='" + guide_ratio + "', area_id='" + area_id
					+ "', subscribe_cnt='" + subscribe_cnt + "', rowcard_cnt='" + rowcard_cnt + "', sign_amount='"
					+ sign_amount + "', guide_rowcard_cnt='" + guide_rowcard_cnt + "', guide_rowcard_amount='"
					+ guide_rowcard_amount + "', commission_amount='" + commission_amount + "', guide_cnt='" + guide_cnt
					+ "', per_price='" + per_price + "', sign_ratio='" + sign_ratio + "', sign_cnt='" + sign_cnt
					+ "', commission_cnt='" + commission_cnt + "', guide_subscribe_amount='" + guide_subscribe_amount
					+ "', recod_cnt='" + recod_cnt + "'}";
		}
		
	}
	
	
}
