/*
 * Serializable profile of the signed-in user that mirrors most of its fields into the USER store
 * from SharePreferenceUtil. Each write-through setter stores the value under a fixed key first and
 * then assigns the field. Getters read only the in-memory fields. setJurisdictions and the lazy
 * getters persist nothing. The constructor binds the store, so the setters work on any instance
 * built through it.
 */
package com.evmeren.enterprice.bean;

import android.content.Context;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.util.SharePreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = -6562743248255891961L;
	/**
	 * Package-private handle to the shared USER store. Every persisting setter relies on initShare
	 * having set it.
	 */
	SharePreferenceUtil userShare;

	private String headPic;
	private String managerName;
	private String cityName;
	private int cityId;
	private Long userId;
	private String mobile;
	private String belong;
	private UserJurisdiction defaultJurisdiction;
	private ArrayList<UserJurisdiction> jurisdictions;

	public UserInfo() {
		initShare(EnterpriceApp.getSelf());
	}

	public void initShare(Context context) {
		userShare = SharePreferenceUtil.USER;
	}

	public String getBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		userShare.setString("belong", belong);
		this.belong = belong;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		userShare.setString("managerName", managerName);
		this.managerName = managerName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		userShare.setString("cityName", cityName);
		this.cityName = cityName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		userShare.setInt("cityId", cityId);
		this.cityId = cityId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		userShare.setLong("userId", userId);
		this.userId = userId;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		userShare.setString("headPic", headPic);
		this.headPic = headPic;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		userShare.setString("mobile", mobile);
		this.mobile = mobile;
	}

	public UserJurisdiction getDefaultJurisdiction() {
		if (defaultJurisdiction == null)
			defaultJurisdiction = new UserJurisdiction();
		return defaultJurisdiction;
	}

	public void setDefaultJurisdiction(UserJurisdiction defaultJurisdiction) {
		// Only regionId, regionType and agencyOrganizationId are persisted. The argument must not
		// be null, because its getters are called before the field is assigned.
		userShare.setInt("regionId", defaultJurisdiction.getRegionId());
		userShare.setString("regionType", defaultJurisdiction.getRegionType());
		userShare.setLong("agencyOrganizationId", defaultJurisdiction.getAgencyOrganizationId());
		this.defaultJurisdiction = defaultJurisdiction;
	}

	/**
	 * Returns the stored list, creating an empty ArrayList when it reads null. Changes made to
	 * this list are not written to the store.
	 */
	public ArrayList<UserJurisdiction> getJurisdictions() {
		if (jurisdictions == null)
			jurisdictions = new ArrayList<UserJurisdiction>();
		return jurisdictions;
	}

	public void setJurisdictions(ArrayList<UserJurisdiction> jurisdictions) {
		this.jurisdictions = jurisdictions;
	}

	/**
	 * Leaves both jurisdiction fields out of the output.
	 */
	@Override
	public String toString() {
		return "UserInfo [belong=" + belong + ", managerName=" + managerName + ", cityName=" + cityName + ", cityId="
				+ cityId + ", userId=" + userId + ", headPic=" + headPic + ", mobile=" + mobile + "]";
	}

}
