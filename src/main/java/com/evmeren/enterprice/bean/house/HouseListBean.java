/*
 * Serializable record for one estate entry in a list. It holds sign, visit and recommendation
 * counts, price figures and labels, address, coordinates, tags, city and district. Most accessors
 * plainly read and write fields. getIsTop is the exception: it turns a missing value into an empty
 * string and stores it. Counts are ints that default to 0, while the sign amount, price and
 * distance stay as text. toString lists every field for logging.
 */
package com.evmeren.enterprice.bean.house;

import java.io.Serializable;

/**
 * Uses default Java serialization; every field is a primitive or a String.
 */
public class HouseListBean implements Serializable {
    private int signNum;            //签单量
    private String signAmount;      //签单金额
    private String status;
    /**
     * The org-prefixed counts (orgVisitNum, orgRecommendationNum, orgSignNum) are stored apart
     * from visitNum, recommendationNum and signNum, and the class does not relate the two groups.
     */
    private int orgVisitNum;
    private String url;
    private int id;
    private String featureTag;
    /**
     * distance and price are text, ready to show as they are; avgPrice next to them is a double.
     */
    private String distance;
    private String price;
    /**
     * avgPrice defaults to 0.0, so an unset price cannot be told from a real zero.
     */
    private double avgPrice;
    private String address;
    private int visitNum;
    private String name;
    private int recommendationNum;
    private String customerTelType;
    /**
     * longitude and latitude are doubles that default to 0.0 when never set, which is a valid
     * point on the map, so callers cannot use 0.0 to mean "no location".
     */
    private double longitude;
    /**
     * videoNum is public and also has accessors, so code can change it either way; no side effect
     * depends on which one is used.
     */
    public int videoNum;           //带视频数量
    /**
     * Several fields are declared on each of these two lines; isTop here is read through getIsTop,
     * which changes null to "".
     */
    private int orgRecommendationNum; private double latitude; private String isTop; private int orgSignNum;
    private String districtName; private String cityId;

    /**
     * cityId is a String here, while id is an int.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * The price-label accessors sit above their public fields; both routes reach the same storage.
     */
    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    /**
     * priceLabel and priceValue are public as well as having accessors.
     */
    public String priceLabel;   //指导价标签
    public String priceValue;  //指导价价格


    /**
     * city_name uses snake_case, unlike the camelCase fields; its getter and setter keep that
     * spelling.
     */
    private String city_name;
    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }



    /**
     * The accessors from here down copy values in and out with no checks.
     */
    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public String getSignAmount() {
        return signAmount;
    }

    public void setSignAmount(String signAmount) {
        this.signAmount = signAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrgVisitNum() {
        return orgVisitNum;
    }

    public void setOrgVisitNum(int orgVisitNum) {
        this.orgVisitNum = orgVisitNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRecommendationNum() {
        return recommendationNum;
    }

    public void setRecommendationNum(int recommendationNum) {
        this.recommendationNum = recommendationNum;
    }

    public String getCustomerTelType() {
        return customerTelType;
    }

    public void setCustomerTelType(String customerTelType) {
        this.customerTelType = customerTelType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getOrgRecommendationNum() {
        return orgRecommendationNum;
    }

    public void setOrgRecommendationNum(int orgRecommendationNum) {
        this.orgRecommendationNum = orgRecommendationNum;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getIsTop() {
        // Replaces null with "" and stores it, so after the first call the field is no longer null
        // and toString prints isTop=''. A later setIsTop(null) brings back null until the next
        // get.
        if(isTop==null){
            isTop="";
        }
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public int getOrgSignNum() {
        return orgSignNum;
    }

    public void setOrgSignNum(int orgSignNum) {
        this.orgSignNum = orgSignNum;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    /**
     * Puts String fields in single quotes, so null prints as 'null' and an empty string as ''. It
     * reads fields directly and never triggers getIsTop's null replacement.
     */
    @Override
    public String toString() {
        return "HouseListBean{" +
                "signNum=" + signNum +
                ", signAmount='" + signAmount + '\'' +
                ", status='" + status + '\'' +
                ", orgVisitNum=" + orgVisitNum +
                ", url='" + url + '\'' +
                ", id=" + id +
                ", featureTag='" + featureTag + '\'' +
                ", distance='" + distance + '\'' +
                ", price='" + price + '\'' +
                ", avgPrice=" + avgPrice +
                ", address='" + address + '\'' +
                ", visitNum=" + visitNum +
                ", name='" + name + '\'' +
                ", recommendationNum=" + recommendationNum +
                ", customerTelType='" + customerTelType + '\'' +
                ", longitude=" + longitude +
                ", orgRecommendationNum=" + orgRecommendationNum +
                ", latitude=" + latitude +
                ", isTop='" + isTop + '\'' +
                ", orgSignNum=" + orgSignNum +
                ", districtName='" + districtName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", priceLabel='" + priceLabel + '\'' +
                ", priceValue='" + priceValue + '\'' +
                ", videoNum=" + videoNum +
                ", city_name='" + city_name + '\'' +
                '}';
    }
}
