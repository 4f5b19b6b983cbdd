/*
 * Holds one page of per-organization performance rows (BasicOrzanizationBean), a time range, a
 * paging value and an overall TotalPerformance. getShopPerformanceList turns the raw rows into
 * BasicStatisticsBean rows for display, copying each metric and converting numbers to text. getAll
 * returns a fresh empty TotalPerformance when none is set, without storing it.
 */
package com.evmeren.enterprice.bean.performance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSecData implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<BasicOrzanizationBean> list;
	private String endTime;
	private String startTime;
	private int morePage;
	private TotalPerformance all;
	
	private List<BasicStatisticsBean> shopPerformanceList;	
	
	/**
	 * Clears and refills one reused list from list on every call, so earlier references change too
	 * and any list passed to the setter is emptied. A null list gives an empty result. Numeric
	 * values become text through "" + value concatenation.
	 */
	public List<BasicStatisticsBean> getShopPerformanceList() {		
		if(shopPerformanceList==null){
			shopPerformanceList= new ArrayList<BasicStatisticsBean>();
		}else{
			shopPerformanceList.clear();			
		}
		if(list!=null){
			for(int i=0;i<list.size();i++){
				BasicStatisticsBean bean= new BasicStatisticsBean();
				BasicOrzanizationBean orzB=list.get(i);
				
				bean.setGuidrate(""+orzB.getCurr_guide_ratio());					
				bean.setSubscribeamount(""+orzB.getSubscribe_amount());
				bean.setSubscribecnt(""+orzB.getGuide_subscribe_cnt());
				// This value is overwritten below by setSigncnt(getGuide_sign_cnt), so signcnt
				// ends holding the count.
				bean.setSigncnt(""+orzB.getGuide_sign_amount());
	
				bean.setTotalrowcardamount(""+orzB.getRowcard_amount());
			
				bean.setConfirmcnt(""+orzB.getConfirm_cnt());
				bean.setSigncnt(""+orzB.getGuide_sign_cnt());
				bean.setTotalguidrate(""+orzB.getGuide_ratio());
				bean.setTotalsubscribecnt(""+orzB.getSubscribe_cnt());
				bean.setTotalsubscribeamount(""+orzB.getSubscribe_amount());
				bean.setTotalrowcardcnt(""+orzB.getRowcard_cnt());
				bean.setTotalsignamount(""+orzB.getSign_amount());
				bean.setRowcardcnt(""+orzB.getGuide_rowcard_cnt());
				bean.setRowcardamount(""+orzB.getGuide_rowcard_amount());
				bean.setCommissionamount(""+orzB.getCommission_amount());
				bean.setGuidcnt(""+orzB.getGuide_cnt());
				
				bean.setEstateid(""+orzB.getEstate_id());
				bean.setEstatename(orzB.getEstate_name());
				bean.setAvgprice(""+orzB.getPer_price());
				bean.setTotalsigncnt(""+orzB.getSign_cnt());
				bean.setRecdcnt(""+orzB.getRecod_cnt());
				bean.setRecdcnt(""+orzB.getRecod_cnt());
				bean.setRownum(""+orzB.getRownum());
				bean.setOrg(orzB.getOrg_name());
				bean.setOrgid(""+orzB.getOrg_id());
				bean.setSignrate(orzB.getSign_ratio());
				// These values are passed through without conversion to text.
				bean.setComfirmCommissionAmount(orzB.getComfirm_commission_amount());
				bean.setOrgType(orzB.getOrg_type());
				bean.setGuide_agency_ratio(orzB.getGuide_agency_ratio());
				bean.setSubscribe_agency_ratio(orzB.getSubscribe_agency_ratio());
				bean.setSign_agency_ratio(orzB.getSign_agency_ratio());
				shopPerformanceList.add(bean);
				
			}
		}
		
		return shopPerformanceList;
	}
	/**
	 * When all is null, each call returns a new TotalPerformance without storing it, so changes
	 * made to that object are not kept.
	 */
	public TotalPerformance getAll() {
		if(all==null){
			return new TotalPerformance();
		}
		return all;
	}
	public void setAll(TotalPerformance all) {
		this.all = all;
	}
	public void setShopPerformanceList(List<BasicStatisticsBean> shopPerformanceList) {
		this.shopPerformanceList = shopPerformanceList;
	}
	public int getMorePage() {
		return morePage;
	}
	public void setMorePage(int morePage) {
		this.morePage = morePage;
	}
	/**
	 * Creates and stores an empty list when none is set; getShopPerformanceList reads the field
	 * directly, so this does not affect its null check.
	 */
	public List<BasicOrzanizationBean> getList() {
		if(list==null){
			list= new ArrayList<BasicOrzanizationBean>();
		}
		return list;
	}
	public void setList(List<BasicOrzanizationBean> list) {
		this.list = list;
	}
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
}
