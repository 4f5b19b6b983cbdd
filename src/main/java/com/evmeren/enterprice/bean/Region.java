/*
 * Serializable description of a region held as plain fields: a numeric region id, an agency
 * organization id and name, a region type string, big and little region names, and a shop name.
 * Getters and setters pass values through unchanged, with no checks.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class Region implements Serializable {

	private static final long serialVersionUID = 7444412787263298720L;

	private int regionId;
	/**
	 * A long, unlike the int regionId, so the two ids have different ranges.
	 */
	private long agencyOrganizationId;
	private String agencyOrganizationName;
	/**
	 * Free-form string. No set of allowed types is checked here.
	 */
	private String regionType;
	private String bigRegionName;
	private String littleRegionName;
	private String shopName;

	public long getAgencyOrganizationId() {
		return agencyOrganizationId;
	}

	public void setAgencyOrganizationId(long agencyOrganizationId) {
		this.agencyOrganizationId = agencyOrganizationId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getBigRegionName() {
		return bigRegionName;
	}

	public void setBigRegionName(String bigRegionName) {
		this.bigRegionName = bigRegionName;
	}

	public String getLittleRegionName() {
		return littleRegionName;
	}

	public void setLittleRegionName(String littleRegionName) {
		this.littleRegionName = littleRegionName;
	}

	public String getAgencyOrganizationName() {
		return agencyOrganizationName;
	}

	public void setAgencyOrganizationName(String agencyOrganizationName) {
		this.agencyOrganizationName = agencyOrganizationName;
	}

	public String getRegionType() {
		return regionType;
	}

	public void setRegionType(String regionType) {
		this.regionType = regionType;
	}

	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

}
