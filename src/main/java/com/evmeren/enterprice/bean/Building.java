/*
 * Serializable record for one property listing. It holds identity, sale location and coordinates,
 * image, district, feature tag, price and commission text, status and the isTop flag, plus current
 * and cumulative recommendation, visit and signing counts. Most descriptive fields are public, so
 * they can be written directly as well as through the setters, while status, isTop and every int
 * counter are private. No getter or setter checks or converts a value.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class Building implements Serializable {
	private static final long serialVersionUID = -7084556861117104114L;
	/**
	 * Public field, so direct assignment skips the setter, which in any case only stores the
	 * value.
	 */
	public String saleLocation;
	/**
	 * Primitive long, so an unset id reads as 0 rather than null.
	 */
	public long id;
	public String imageUrl;
	public String name;
	public String districtName;
	public String featureTag;
	public String distance;
	public String price;
	public String commissionStandard;
	private String status;
	/**
	 * Current counts, kept apart from the cumulative ones below. Like every int field here, they
	 * read 0 when never set.
	 */
	private int currentRecommendationNum;
	private int currentVisitNum;
	private int currentSignNum;
	/**
	 * Kept as a String, unlike the int counters, so callers must parse it before doing arithmetic.
	 */
	public String shipAgencyNum;// 在售经纪人
	/**
	 * A String rather than a boolean, so the getter returns whatever text was stored.
	 */
	private String isTop;
	private int recommendationNum;// 累计推荐量
	private int visitNum;// 累计带看量
	private int signNum;// 累计成单量
	/**
	 * Numeric average, separate from the price text above. Nothing here keeps the two consistent.
	 */
	private int avgPrice;// 均价
	/**
	 * Coordinates default to 0.0 when unset, and the class cannot tell that apart from a real
	 * zero.
	 */
	public double saleLatitude;
	public double saleLongitude;
	
	public String getShipAgencyNum() {
		return shipAgencyNum;
	}

	public void setShipAgencyNum(String shipAgencyNum) {
		this.shipAgencyNum = shipAgencyNum;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getFeatureTag() {
		return featureTag;
	}

	public void setFeatureTag(String featureTag) {
		this.featureTag = featureTag;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCommissionStandard() {
		return commissionStandard;
	}

	public void setCommissionStandard(String commissionStandard) {
		this.commissionStandard = commissionStandard;
	}

	public String getSaleLocation() {
		return saleLocation;
	}

	public void setSaleLocation(String saleLocation) {
		this.saleLocation = saleLocation;
	}

	public double getSaleLatitude() {
		return saleLatitude;
	}

	public void setSaleLatitude(double saleLatitude) {
		this.saleLatitude = saleLatitude;
	}

	public double getSaleLongitude() {
		return saleLongitude;
	}

	public void setSaleLongitude(double saleLongitude) {
		this.saleLongitude = saleLongitude;
	}

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public int getRecommendationNum() {
		return recommendationNum;
	}

	public void setRecommendationNum(int recommendationNum) {
		this.recommendationNum = recommendationNum;
	}

	public int getVisitNum() {
		return visitNum;
	}

	public void setVisitNum(int visitNum) {
		this.visitNum = visitNum;
	}

	public int getSignNum() {
		return signNum;
	}

	public void setSignNum(int signNum) {
		this.signNum = signNum;
	}

	public int getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(int avgPrice) {
		this.avgPrice = avgPrice;
	}

	public int getCurrentRecommendationNum() {
		return currentRecommendationNum;
	}

	public void setCurrentRecommendationNum(int currentRecommendationNum) {
		this.currentRecommendationNum = currentRecommendationNum;
	}

	public int getCurrentVisitNum() {
		return currentVisitNum;
	}

	public void setCurrentVisitNum(int currentVisitNum) {
		this.currentVisitNum = currentVisitNum;
	}

	/**
	 * Its matching setter sits below the status accessors.
	 */
	public int getCurrentSignNum() {
		return currentSignNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCurrentSignNum(int currentSignNum) {
		this.currentSignNum = currentSignNum;
	}

	/**
	 * Lists every field, id first, in an order that differs from the declaration order.
	 */
	@Override
	public String toString() {
		return "Building [id=" + id + ", saleLocation=" + saleLocation + ", saleLatitude=" + saleLatitude
				+ ", saleLongitude=" + saleLongitude + ", imageUrl=" + imageUrl + ", name=" + name + ", districtName="
				+ districtName + ", featureTag=" + featureTag + ", distance=" + distance + ", price=" + price
				+ ", commissionStandard=" + commissionStandard + ", status=" + status + ", shipAgencyNum="
				+ shipAgencyNum + ", isTop=" + isTop + ", recommendationNum=" + recommendationNum + ", visitNum="
				+ visitNum + ", signNum=" + signNum + ", avgPrice=" + avgPrice + ", currentRecommendationNum="
				+ currentRecommendationNum + ", currentVisitNum=" + currentVisitNum + ", currentSignNum="
				+ currentSignNum + "]";
	}

}
