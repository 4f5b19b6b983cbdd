/*
 * Holds summary sign-up figures for an estate: three rates, four running counts, a subscription
 * amount and its unit. Every value is kept as text exactly as set, and every getter returns the
 * stored value, null included. Unlike HousesData, no placeholder or percent sign is added, so
 * display formatting is up to the caller.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * 楼盘认筹信息
 */
public class HousesSignDetailData implements Serializable {

	/**
	 * Changing this id breaks deserialization of instances written with the old one.
	 */
	private static final long serialVersionUID = -8312972781092625161L;
	// 认领率
	private String identificatedRate;
	// 签约率
	private String signedRate;
	// 购买率
	private String boughtRate;
	// 累计报备数
	private String pledge_cnt;
	// 累计确客数
	private String confirmation_visited_cnt;
	// 累计认购数
	private String subscribe_cnt;
	// 累计签约数
	private String sign_cnt;
	// 累计认购金额
	private String sign_account;
	// 金额单位
	private String unit;

	/**
	 * Rates are unformatted text; any % sign must be added by the caller.
	 */
	public String getIdentificatedRate() {
		return identificatedRate;
	}

	public void setIdentificatedRate(String identificatedRate) {
		this.identificatedRate = identificatedRate;
	}

	public String getSignedRate() {
		return signedRate;
	}

	public void setSignedRate(String signedRate) {
		this.signedRate = signedRate;
	}

	public String getBoughtRate() {
		return boughtRate;
	}

	public void setBoughtRate(String boughtRate) {
		this.boughtRate = boughtRate;
	}

	/**
	 * The four counts are text; converting them to numbers is left to the caller, which must also
	 * handle null.
	 */
	public String getPledge_cnt() {
		return pledge_cnt;
	}

	public void setPledge_cnt(String pledge_cnt) {
		this.pledge_cnt = pledge_cnt;
	}

	public String getConfirmation_visited_cnt() {
		return confirmation_visited_cnt;
	}

	public void setConfirmation_visited_cnt(String confirmation_visited_cnt) {
		this.confirmation_visited_cnt = confirmation_visited_cnt;
	}

	public String getSubscribe_cnt() {
		return subscribe_cnt;
	}

	public void setSubscribe_cnt(String subscribe_cnt) {
		this.subscribe_cnt = subscribe_cnt;
	}

	public String getSign_cnt() {
		return sign_cnt;
	}

	public void setSign_cnt(String sign_cnt) {
		this.sign_cnt = sign_cnt;
	}

	/**
	 * The amount text carries no unit of its own; pair it with getUnit when displaying.
	 */
	public String getSign_account() {
		return sign_account;
	}

	public void setSign_account(String sign_account) {
		this.sign_account = sign_account;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public String toString() {
		// Fields are listed sorted by name, not in declaration order, so the log line's order
		// differs from the class layout.
		return "HousesSignDetailData [boughtRate=" + boughtRate + ", confirmation_visited_cnt=" + confirmation_visited_cnt + ", identificatedRate="
				+ identificatedRate + ", pledge_cnt=" + pledge_cnt + ", sign_account=" + sign_account + ", sign_cnt=" + sign_cnt + ", signedRate=" + signedRate
				+ ", subscribe_cnt=" + subscribe_cnt + ", unit=" + unit + "]";
	}

}
