/*
 * Describes one building project with its headline figures, sale details and related collections,
 * filled by deserialization or through the setters. Most scalar values are strings, including
 * counts and the minimum price. avgPrice is a double, and id and shipAgencyNum are ints that read
 * as 0 when never set. The getters for the estate detail and for every list create an empty object
 * on first call and store it, so callers can iterate or add without null checks and their
 * additions stay on this object. shareInfo and the string fields have no such fallback and may
 * return null.
 */
package com.evmeren.enterprice.bean.building;

import com.evmeren.enterprice.bean.MainHouseTypeBean;
import com.evmeren.enterprice.bean.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuildingInfoModelsData implements Serializable {
	/**
	 * Fixed serialization id; keep it unchanged so stored or passed instances stay readable after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 5577458437993080853L;
	private String salesPhaseName;

	private String cityId;
	/**
	 * Unlike minPrice, the average price is numeric, so a missing value reads as 0.0 rather than
	 * null.
	 */
	private double avgPrice;
	/**
	 * These counts are kept as text, so any arithmetic on them needs parsing first.
	 */
	private String orgRecommendationNum;
	private String orgVisitNum;
	private String orgSignNum;
	private String isNew;
	private String isHot;
	private String isSpecialPrice;
	private String saleAreaSegment;
	private String bedroomSegment;
	private String minPrice;
	/**
	 * Primitive id, so an unset value reads as 0.
	 */
	private int id;
	private String onsellHouseCount;
	private String name;
	/**
	 * Replaced with a blank BuildingDetailBean by getEstate while null.
	 */
	private BuildingDetailBean estate;
	private int shipAgencyNum;
	private String shareUrl;
	/**
	 * The photo and video lists below share the Images element type; each list field here is
	 * filled in by its getter when null.
	 */
	private List<MainHouseTypeBean> houseTypeList;
	private List<Images> photoList;
	private List<Images> estateVideoList;
	private List<DiscountListBean> discountList;
	private List<HouseList> houseList;
	private List<EstateBuildings> estateBuildings;
	private String favorite;
	/**
	 * Returned as is by getShareInfo, so this can be null.
	 */
	private ShareInfo shareInfo;
	private String recommendationNum;
	private List<CaseTelList> caseTelList;
	private List<EasemobConfirmList> easemobConfirmList;
	private List<EstateDynamicMsgList> estateDynamicMsgList;
	private String visitNum;
	private String signNum;

	public String getSalesPhaseName() {
		return salesPhaseName;
	}

	public void setSalesPhaseName(String salesPhaseName) {
		this.salesPhaseName = salesPhaseName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public double getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public String getOrgRecommendationNum() {
		return orgRecommendationNum;
	}

	public void setOrgRecommendationNum(String orgRecommendationNum) {
		this.orgRecommendationNum = orgRecommendationNum;
	}

	public String getOrgVisitNum() {
		return orgVisitNum;
	}

	public void setOrgVisitNum(String orgVisitNum) {
		this.orgVisitNum = orgVisitNum;
	}

	public String getOrgSignNum() {
		return orgSignNum;
	}

	public void setOrgSignNum(String orgSignNum) {
		this.orgSignNum = orgSignNum;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public String getIsSpecialPrice() {
		return isSpecialPrice;
	}

	public void setIsSpecialPrice(String isSpecialPrice) {
		this.isSpecialPrice = isSpecialPrice;
	}

	public String getSaleAreaSegment() {
		return saleAreaSegment;
	}

	public void setSaleAreaSegment(String saleAreaSegment) {
		this.saleAreaSegment = saleAreaSegment;
	}

	public String getBedroomSegment() {
		return bedroomSegment;
	}

	public void setBedroomSegment(String bedroomSegment) {
		this.bedroomSegment = bedroomSegment;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOnsellHouseCount() {
		return onsellHouseCount;
	}

	public void setOnsellHouseCount(String onsellHouseCount) {
		this.onsellHouseCount = onsellHouseCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Builds a default detail object on first access and keeps it, so later calls return the same
	 * instance.
	 */
	public BuildingDetailBean getEstate() {
		if (estate == null) {
			estate = new BuildingDetailBean();
		}
		return estate;
	}

	public void setEstate(BuildingDetailBean estate) {
		this.estate = estate;
	}

	public int getShipAgencyNum() {
		return shipAgencyNum;
	}

	public void setShipAgencyNum(int shipAgencyNum) {
		this.shipAgencyNum = shipAgencyNum;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * Same lazy pattern as the other list getters: a null field becomes a stored empty ArrayList,
	 * and setHouseTypeList(null) leaves it null only until the next get.
	 */
	public List<MainHouseTypeBean> getHouseTypeList() {
		if (houseTypeList == null) {
			houseTypeList = new ArrayList<MainHouseTypeBean>();
		}
		return houseTypeList;
	}

	public void setHouseTypeList(List<MainHouseTypeBean> houseTypeList) {
		this.houseTypeList = houseTypeList;
	}

	public List<Images> getPhotoList() {
		if (photoList == null) {
			photoList = new ArrayList<Images>();
		}
		return photoList;
	}

	public void setPhotoList(List<Images> photoList) {
		this.photoList = photoList;
	}

	public List<Images> getEstateVideoList() {
		if (estateVideoList == null) {
			estateVideoList = new ArrayList<Images>();
		}
		return estateVideoList;
	}

	public void setEstateVideoList(List<Images> estateVideoList) {
		this.estateVideoList = estateVideoList;
	}

	public List<DiscountListBean> getDiscountList() {
		if (discountList == null) {
			discountList = new ArrayList<DiscountListBean>();
		}
		return discountList;
	}

	public void setDiscountList(List<DiscountListBean> discountList) {
		this.discountList = discountList;
	}

	public List<HouseList> getHouseList() {
		if (houseList == null) {
			houseList = new ArrayList<HouseList>();
		}
		return houseList;
	}

	public void setHouseList(List<HouseList> houseList) {
		this.houseList = houseList;
	}

	public List<EstateBuildings> getEstateBuildings() {
		if (estateBuildings == null) {
			estateBuildings = new ArrayList<EstateBuildings>();
		}
		return estateBuildings;
	}

	public void setEstateBuildings(List<EstateBuildings> estateBuildings) {
		this.estateBuildings = estateBuildings;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	/**
	 * No default here, unlike the list getters, so callers must check for null.
	 */
	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	/**
	 * Its setter sits further down beside the other counters; the value is text, not a number.
	 */
	public String getRecommendationNum() {
		return recommendationNum;
	}

	public String getVisitNum() {
		return visitNum;
	}

	public void setVisitNum(String visitNum) {
		this.visitNum = visitNum;
	}

	public String getSignNum() {
		return signNum;
	}

	public void setSignNum(String signNum) {
		this.signNum = signNum;
	}

	public void setRecommendationNum(String recommendationNum) {
		this.recommendationNum = recommendationNum;
	}

	public List<CaseTelList> getCaseTelList() {
		if (caseTelList == null) {
			caseTelList = new ArrayList<CaseTelList>();
		}
		return caseTelList;
	}

	public void setCaseTelList(List<CaseTelList> caseTelList) {
		this.caseTelList = caseTelList;
	}

	public List<EasemobConfirmList> getEasemobConfirmList() {
		if (easemobConfirmList == null) {
			easemobConfirmList = new ArrayList<EasemobConfirmList>();
		}
		return easemobConfirmList;
	}

	public void setEasemobConfirmList(List<EasemobConfirmList> easemobConfirmList) {
		this.easemobConfirmList = easemobConfirmList;
	}

	public List<EstateDynamicMsgList> getEstateDynamicMsgList() {
		if (estateDynamicMsgList == null) {
			estateDynamicMsgList = new ArrayList<EstateDynamicMsgList>();
		}
		return estateDynamicMsgList;
	}

	public void setEstateDynamicMsgList(List<EstateDynamicMsgList> estateDynamicMsgList) {
		this.estateDynamicMsgList = estateDynamicMsgList;
	}

	/**
	 * Reads the fields directly rather than through the lazy getters, so a list that was never
	 * accessed prints as null, e.g. photoList=null. Fields such as cityId, avgPrice and
	 * estateVideoList are not part of the output.
	 */
	@Override
	public String toString() {
		return "BuildingInfoModelData [id=" + id + ", name=" + name + ", estate=" + estate + ", shipAgencyNum=" + shipAgencyNum + ", shareUrl=" + shareUrl + ", houseTypeList=" + houseTypeList + ", photoList="
				+ photoList + ", discountList=" + discountList + ", houseList=" + houseList + ", estateBuildings=" + estateBuildings + ", caseTelList=" + caseTelList + ", easemobConfirmList="
				+ easemobConfirmList + ", estateDynamicMsgList=" + estateDynamicMsgList + ", favorite=" + favorite + ", shareInfo=" + shareInfo + ", recommendationNum=" + recommendationNum
				+ ", visitNum=" + visitNum + ", signNum=" + signNum + "]";
	}

}
