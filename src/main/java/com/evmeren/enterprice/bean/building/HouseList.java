/*
 * Mutable, serializable record for one house unit. It holds links to a building and a house type,
 * where the unit sits, area and price figures, a discount window, room counts and an image path.
 * Apart from the three int ids, every value is a String that is never parsed or checked, so
 * numbers such as areas and prices reach callers exactly as they were set. The accessors only read
 * and write fields, and toString joins the field values into one line for logging.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is an int or a String, so instances can go through Java
 * serialization without any custom handling.
 */
public class HouseList implements Serializable{
	
	
	/**
	 * The image-path accessors sit above the field declarations; Java resolves field names across
	 * the whole class body, so this order has no effect. The getter returns null until a value is
	 * set.
	 */
	public String getPathImgUrl() {
		return pathImgUrl;
	}
	
	/**
	 * Stores the reference as given, with no check on its format or on null.
	 */
	public void setPathImgUrl(String pathImgUrl) {
		this.pathImgUrl = pathImgUrl;
	}
	
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after the class
	 * changes; changing this number makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -4304549774980142738L;
	
	/**
	 * The ids are primitives and default to 0 when never set, so an unset id looks the same as a
	 * real id of 0.
	 */
	private int id;
	 private int buildingId;
	   private int houseTypeId;
	   /**
	    * Floor, unit, house number and sequence are text, so sorting by them compares strings:
	    * "10" sorts before "9".
	    */
	   private String floor;
	   private String unit;
	   private String houseNo;
	   private String sequence;
	   /**
	    * The area fields are strings; any sum or comparison needs parsing by the caller, who must
	    * cope with null or non-numeric text.
	    */
	   private String saleArea;
	   private String insideArea;
	   private String shareArea;
	   private String giftArea;
	   /**
	    * The unit price and total price are stored separately; the class never derives one from
	    * the other.
	    */
	   private String unitPrice;
	   private String totalPrice;
	   /**
	    * The creator and creation time are free text with no fixed format enforced here.
	    */
	   private String creator;
	   private String createTime;
	   /**
	    * delFlag is a plain String, and the class gives none of its values any meaning.
	    */
	   private String delFlag;
	   /**
	    * The names sit beside buildingId and houseTypeId, but the class does not keep each name
	    * matched to its id.
	    */
	   private String buildingName;
	   private String houseTypeName;
	   /**
	    * Decoration, orientation, sale status, sights and property fields are descriptive text,
	    * and no set of allowed values is enforced.
	    */
	   private String decoration;
	   private String orientation;
	   private String saleStatus;
	   private String sights;
	   private String property;
	   private String propertyDetail;
	   /**
	    * The discount fields are all strings; cheapBeginTime and cheapEndTime are never compared,
	    * so the class does not require the window to be in order.
	    */
	   private String cheapTotalPrice;
	   private String cheapSinglePrice;
	   private String cheapBeginTime;
	   private String cheapEndTime;
	   private String cheapType;
	   /**
	    * Room counts are kept as text, not ints, so "" or null are possible values.
	    */
	   private String livingroomNum;
	   private String bedroomNum;
	   private String kitchenNum;
	   private String toiletNum;

	   /**
	    * pathImgUrl is the only field that toString leaves out.
	    */
	   private String pathImgUrl;
	   
	  /**
	   * The remaining getter and setter pairs copy values straight in and out with no defaults or
	   * checks.
	   */
	  public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	public int getHouseTypeId() {
		return houseTypeId;
	}

	public void setHouseTypeId(int houseTypeId) {
		this.houseTypeId = houseTypeId;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getHouseNo() {
		return houseNo;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getSaleArea() {
		return saleArea;
	}

	public void setSaleArea(String saleArea) {
		this.saleArea = saleArea;
	}

	public String getInsideArea() {
		return insideArea;
	}

	public void setInsideArea(String insideArea) {
		this.insideArea = insideArea;
	}

	public String getShareArea() {
		return shareArea;
	}

	public void setShareArea(String shareArea) {
		this.shareArea = shareArea;
	}

	public String getGiftArea() {
		return giftArea;
	}

	public void setGiftArea(String giftArea) {
		this.giftArea = giftArea;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getHouseTypeName() {
		return houseTypeName;
	}

	public void setHouseTypeName(String houseTypeName) {
		this.houseTypeName = houseTypeName;
	}

	public String getDecoration() {
		return decoration;
	}

	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}

	public String getSights() {
		return sights;
	}

	public void setSights(String sights) {
		this.sights = sights;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getPropertyDetail() {
		return propertyDetail;
	}

	public void setPropertyDetail(String propertyDetail) {
		this.propertyDetail = propertyDetail;
	}

	public String getCheapTotalPrice() {
		return cheapTotalPrice;
	}

	public void setCheapTotalPrice(String cheapTotalPrice) {
		this.cheapTotalPrice = cheapTotalPrice;
	}

	public String getCheapSinglePrice() {
		return cheapSinglePrice;
	}

	public void setCheapSinglePrice(String cheapSinglePrice) {
		this.cheapSinglePrice = cheapSinglePrice;
	}

	public String getCheapBeginTime() {
		return cheapBeginTime;
	}

	public void setCheapBeginTime(String cheapBeginTime) {
		this.cheapBeginTime = cheapBeginTime;
	}

	public String getCheapEndTime() {
		return cheapEndTime;
	}

	public void setCheapEndTime(String cheapEndTime) {
		this.cheapEndTime = cheapEndTime;
	}

	public String getCheapType() {
		return cheapType;
	}

	public void setCheapType(String cheapType) {
		this.cheapType = cheapType;
	}

	public String getLivingroomNum() {
		return livingroomNum;
	}

	public void setLivingroomNum(String livingroomNum) {
		this.livingroomNum = livingroomNum;
	}

	public String getBedroomNum() {
		return bedroomNum;
	}

	public void setBedroomNum(String bedroomNum) {
		this.bedroomNum = bedroomNum;
	}

	public String getKitchenNum() {
		return kitchenNum;
	}

	public void setKitchenNum(String kitchenNum) {
		this.kitchenNum = kitchenNum;
	}

	public String getToiletNum() {
		return toiletNum;
	}

	public void setToiletNum(String toiletNum) {
		this.toiletNum = toiletNum;
	}

	/**
	 * Builds the text by concatenation. A null String prints as null and an unset id prints as 0,
	 * so a new object starts with "HouseList [id=0, buildingId=0, houseTypeId=0, floor=null".
	 */
	@Override
	public String toString() {
		return "HouseList [id=" + id + ", buildingId=" + buildingId + ", houseTypeId=" + houseTypeId + ", floor="
				+ floor + ", unit=" + unit + ", houseNo=" + houseNo + ", sequence=" + sequence + ", saleArea="
				+ saleArea + ", insideArea=" + insideArea + ", shareArea=" + shareArea + ", giftArea=" + giftArea
				+ ", unitPrice=" + unitPrice + ", totalPrice=" + totalPrice + ", creator=" + creator + ", createTime="
				+ createTime + ", delFlag=" + delFlag + ", buildingName=" + buildingName + ", houseTypeName="
				+ houseTypeName + ", decoration=" + decoration + ", orientation=" + orientation + ", saleStatus="
				+ saleStatus + ", sights=" + sights + ", property=" + property + ", propertyDetail=" + propertyDetail
				+ ", cheapTotalPrice=" + cheapTotalPrice + ", cheapSinglePrice=" + cheapSinglePrice + ", cheapBeginTime="
				+ cheapBeginTime + ", cheapEndTime=" + cheapEndTime + ", cheapType=" + cheapType + ", livingroomNum="
				+ livingroomNum + ", bedroomNum=" + bedroomNum + ", kitchenNum=" + kitchenNum + ", toiletNum=" + toiletNum
				+ "]";
	}


	   
	   
}
