/*
 * Serializable holder for an agency's name, shop name and picture URL. The getters and setters
 * pass values through unchecked, so any field that was never set stays null.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class Agency implements Serializable{

	/**
	 * Fixed version id, so serialized instances still deserialize after the class changes.
	 */
	private static final long serialVersionUID = 5038647918351545560L;
	private String agencyName;
	private String agencyShopName;
	private String agencyPicUrl;
	
	public String getAgencyName() {
		return agencyName;
	}
	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}
	public String getAgencyShopName() {
		return agencyShopName;
	}
	public void setAgencyShopName(String agencyShopName) {
		this.agencyShopName = agencyShopName;
	}
	public String getAgencyPicUrl() {
		return agencyPicUrl;
	}
	public void setAgencyPicUrl(String agencyPicUrl) {
		this.agencyPicUrl = agencyPicUrl;
	}
	
}
