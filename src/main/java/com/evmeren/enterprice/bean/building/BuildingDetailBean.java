/*
 * Holds one estate's detail as 56 mutable fields with pass-through getters and setters, and a
 * toString that prints all of them in declaration order. Every field except latitude and longitude
 * is a string, so prices, areas, ratios, counts and times are kept exactly as set and must be
 * parsed before any arithmetic or comparison. Nothing is computed, defaulted or validated: strings
 * stay null and coordinates stay 0.0 until set. No equals or hashCode is defined, so equality is
 * by identity.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

/**
 * The estate part of the estate detail: place, prices, facts, sales notes and the commission and report rules.
 */
public class BuildingDetailBean implements Serializable {

    /**
     * Adding or removing fields keeps old serialized copies readable, with absent fields left at
     * their defaults, while changing a field's type makes reading them fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * name and alias are independent strings; nothing falls back from one to the other when either
     * is null.
     */
    private String name;
    private String alias;
    /**
     * Address, district and plate are separate texts; the class never composes them into one line.
     */
    private String address;
    private String district;
    private String plate;
    /**
     * Coordinates are primitive doubles defaulting to 0.0, so an estate whose position was never
     * set reads as the point at 0,0 rather than as missing; a caller that needs to tell them apart
     * has to check for 0.0 itself.
     */
    private double latitude;
    private double longitude;
    /**
     * The four price fields are independent texts; priceTotal is not computed from price, and
     * parsing any of them with Double.parseDouble throws NumberFormatException on empty or
     * non-numeric text.
     */
    private String price;
    private String priceDesc;
    private String priceFirst;
    private String priceTotal;
    /**
     * A single string holding whatever path was set; the class neither splits nor checks it.
     */
    private String pathUrl;
    private String license;
    /**
     * Held as one string, so whatever it holds is not split into parts here.
     */
    private String acreageType;
    /**
     * Area fields stay text, so a sum such as builtUpArea plus landArea needs both parsed first;
     * "1200" + "300" as strings gives "1200300", not 1500.
     */
    private String builtUpArea;
    private String landArea;
    private String decorationType;
    private String developerName;
    private String propertyCompanyName;
    /**
     * Kept as the raw string set, with no unit or number check.
     */
    private String propertyFee;
    private String propertyRightDeadline;
    private String propertyType;
    /**
     * Both ratios are strings; comparing them as text orders "9" after "10", so parse before
     * comparing numerically.
     */
    private String greeningRatio;
    private String volumeRatio;
    /**
     * Parking values are independent strings; parkingProportion is not derived from parkingSeat or
     * roomNumber.
     */
    private String parkingSeat;
    private String parkingProportion;
    /**
     * Room counts are text, so a difference such as roomNumber minus saleRoomNumber needs both
     * parsed first; for "500" and "320" it is 180.
     */
    private String roomNumber;
    private String saleRoomNumber;
    /**
     * Stored as given; nothing checks it against the room counts.
     */
    private String signBuildingNumber;
    /**
     * The time fields are plain strings; they sort correctly as text only when all share one
     * fixed-width format, otherwise parse them before ordering.
     */
    private String openDiscTime;
    private String soughtTime;
    /**
     * Kept as one string; any list inside it is left unsplit.
     */
    private String featureTag;
    /**
     * description is carried and printed whole by toString; nothing truncates it.
     */
    private String description;
    private String estateSell;
    /**
     * The customer profile fields below are independent strings with no fixed set of values
     * enforced here.
     */
    private String mainCustomer;
    private String customerGenera;
    private String customerLiveArea;
    private String customerWorkArea;
    /**
     * Budget is text, so a numeric range check against it needs parsing first.
     */
    private String buyHouseBudget;
    private String buyHouseDemand;
    private String expandSkills;
    /**
     * commissionType is a string, so callers branch on it with equals; no set of allowed values is
     * enforced by this class.
     */
    private String commissionType;
    /**
     * commissionBegin and commissionEnd are separate strings; nothing here checks that the begin
     * is not past the end.
     */
    private String commissionBegin;
    private String commissionEnd;
    /**
     * Stored unparsed; any amount in it needs parsing before arithmetic.
     */
    private String commissionStandard;
    private String dealStandar;
    private String customerVisteRule;
    private String lookoverRule;
    /**
     * Kept as text, so a term used in date arithmetic must be parsed first.
     */
    private String customerProtectTerm;
    private String customerTelType;
    /**
     * A string rather than a boolean, so test it with equals against the exact text the data uses;
     * an unset value is null, not false.
     */
    private String customerVisitEnable;
    /**
     * proxyStartTime and proxyEndTime are separate strings; no ordering between them is checked
     * here.
     */
    private String proxyStartTime;
    private String proxyEndTime;
    /**
     * recordEffectiveTime and the two type fields are independent; setting a type never changes
     * the time or the other type.
     */
    private String recordEffectiveTime;
    private String recordEffectiveType;
    private String effectiveType;

    /**
     * Accessors store and return the reference unchanged; a setter accepts null and empty strings
     * alike, and no getter substitutes a default.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getPriceFirst() {
        return priceFirst;
    }

    public void setPriceFirst(String priceFirst) {
        this.priceFirst = priceFirst;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getAcreageType() {
        return acreageType;
    }

    public void setAcreageType(String acreageType) {
        this.acreageType = acreageType;
    }

    public String getBuiltUpArea() {
        return builtUpArea;
    }

    public void setBuiltUpArea(String builtUpArea) {
        this.builtUpArea = builtUpArea;
    }

    public String getLandArea() {
        return landArea;
    }

    public void setLandArea(String landArea) {
        this.landArea = landArea;
    }

    public String getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(String decorationType) {
        this.decorationType = decorationType;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public String getPropertyCompanyName() {
        return propertyCompanyName;
    }

    public void setPropertyCompanyName(String propertyCompanyName) {
        this.propertyCompanyName = propertyCompanyName;
    }

    public String getPropertyFee() {
        return propertyFee;
    }

    public void setPropertyFee(String propertyFee) {
        this.propertyFee = propertyFee;
    }

    public String getPropertyRightDeadline() {
        return propertyRightDeadline;
    }

    public void setPropertyRightDeadline(String propertyRightDeadline) {
        this.propertyRightDeadline = propertyRightDeadline;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getGreeningRatio() {
        return greeningRatio;
    }

    public void setGreeningRatio(String greeningRatio) {
        this.greeningRatio = greeningRatio;
    }

    public String getVolumeRatio() {
        return volumeRatio;
    }

    public void setVolumeRatio(String volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    public String getParkingSeat() {
        return parkingSeat;
    }

    public void setParkingSeat(String parkingSeat) {
        this.parkingSeat = parkingSeat;
    }

    public String getParkingProportion() {
        return parkingProportion;
    }

    public void setParkingProportion(String parkingProportion) {
        this.parkingProportion = parkingProportion;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getSaleRoomNumber() {
        return saleRoomNumber;
    }

    public void setSaleRoomNumber(String saleRoomNumber) {
        this.saleRoomNumber = saleRoomNumber;
    }

    public String getSignBuildingNumber() {
        return signBuildingNumber;
    }

    public void setSignBuildingNumber(String signBuildingNumber) {
        this.signBuildingNumber = signBuildingNumber;
    }

    public String getOpenDiscTime() {
        return openDiscTime;
    }

    public void setOpenDiscTime(String openDiscTime) {
        this.openDiscTime = openDiscTime;
    }

    public String getSoughtTime() {
        return soughtTime;
    }

    public void setSoughtTime(String soughtTime) {
        this.soughtTime = soughtTime;
    }

    public String getFeatureTag() {
        return featureTag;
    }

    public void setFeatureTag(String featureTag) {
        this.featureTag = featureTag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEstateSell() {
        return estateSell;
    }

    public void setEstateSell(String estateSell) {
        this.estateSell = estateSell;
    }

    public String getMainCustomer() {
        return mainCustomer;
    }

    public void setMainCustomer(String mainCustomer) {
        this.mainCustomer = mainCustomer;
    }

    public String getCustomerGenera() {
        return customerGenera;
    }

    public void setCustomerGenera(String customerGenera) {
        this.customerGenera = customerGenera;
    }

    public String getCustomerLiveArea() {
        return customerLiveArea;
    }

    public void setCustomerLiveArea(String customerLiveArea) {
        this.customerLiveArea = customerLiveArea;
    }

    public String getCustomerWorkArea() {
        return customerWorkArea;
    }

    public void setCustomerWorkArea(String customerWorkArea) {
        this.customerWorkArea = customerWorkArea;
    }

    public String getBuyHouseBudget() {
        return buyHouseBudget;
    }

    public void setBuyHouseBudget(String buyHouseBudget) {
        this.buyHouseBudget = buyHouseBudget;
    }

    public String getBuyHouseDemand() {
        return buyHouseDemand;
    }

    public void setBuyHouseDemand(String buyHouseDemand) {
        this.buyHouseDemand = buyHouseDemand;
    }

    public String getExpandSkills() {
        return expandSkills;
    }

    public void setExpandSkills(String expandSkills) {
        this.expandSkills = expandSkills;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getCommissionBegin() {
        return commissionBegin;
    }

    public void setCommissionBegin(String commissionBegin) {
        this.commissionBegin = commissionBegin;
    }

    public String getCommissionEnd() {
        return commissionEnd;
    }

    public void setCommissionEnd(String commissionEnd) {
        this.commissionEnd = commissionEnd;
    }

    public String getCommissionStandard() {
        return commissionStandard;
    }

    public void setCommissionStandard(String commissionStandard) {
        this.commissionStandard = commissionStandard;
    }

    public String getDealStandar() {
        return dealStandar;
    }

    public void setDealStandar(String dealStandar) {
        this.dealStandar = dealStandar;
    }

    public String getCustomerVisteRule() {
        return customerVisteRule;
    }

    public void setCustomerVisteRule(String customerVisteRule) {
        this.customerVisteRule = customerVisteRule;
    }

    public String getLookoverRule() {
        return lookoverRule;
    }

    public void setLookoverRule(String lookoverRule) {
        this.lookoverRule = lookoverRule;
    }

    public String getCustomerProtectTerm() {
        return customerProtectTerm;
    }

    public void setCustomerProtectTerm(String customerProtectTerm) {
        this.customerProtectTerm = customerProtectTerm;
    }

    public String getCustomerTelType() {
        return customerTelType;
    }

    public void setCustomerTelType(String customerTelType) {
        this.customerTelType = customerTelType;
    }

    public String getCustomerVisitEnable() {
        return customerVisitEnable;
    }

    public void setCustomerVisitEnable(String customerVisitEnable) {
        this.customerVisitEnable = customerVisitEnable;
    }

    public String getProxyStartTime() {
        return proxyStartTime;
    }

    public void setProxyStartTime(String proxyStartTime) {
        this.proxyStartTime = proxyStartTime;
    }

    public String getProxyEndTime() {
        return proxyEndTime;
    }

    public void setProxyEndTime(String proxyEndTime) {
        this.proxyEndTime = proxyEndTime;
    }

    public String getRecordEffectiveTime() {
        return recordEffectiveTime;
    }

    public void setRecordEffectiveTime(String recordEffectiveTime) {
        this.recordEffectiveTime = recordEffectiveTime;
    }

    public String getRecordEffectiveType() {
        return recordEffectiveType;
    }

    public void setRecordEffectiveType(String recordEffectiveType) {
        this.recordEffectiveType = recordEffectiveType;
    }

    public String getEffectiveType() {
        return effectiveType;
    }

    public void setEffectiveType(String effectiveType) {
        this.effectiveType = effectiveType;
    }

    /**
     * String concatenation prints unset strings as "null" and coordinates with Double.toString, so
     * an unset position shows as 0.0 and a value of 31.23 prints as 31.23.
     */
    @Override
    public String toString() {
        // Every one of the 56 fields appears, including the long free-text ones, so the result can
        // be large.
        return "BuildingDetailBean{" +
                "name=" + name +
                ", alias=" + alias +
                ", address=" + address +
                ", district=" + district +
                ", plate=" + plate +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", price=" + price +
                ", priceDesc=" + priceDesc +
                ", priceFirst=" + priceFirst +
                ", priceTotal=" + priceTotal +
                ", pathUrl=" + pathUrl +
                ", license=" + license +
                ", acreageType=" + acreageType +
                ", builtUpArea=" + builtUpArea +
                ", landArea=" + landArea +
                ", decorationType=" + decorationType +
                ", developerName=" + developerName +
                ", propertyCompanyName=" + propertyCompanyName +
                ", propertyFee=" + propertyFee +
                ", propertyRightDeadline=" + propertyRightDeadline +
                ", propertyType=" + propertyType +
                ", greeningRatio=" + greeningRatio +
                ", volumeRatio=" + volumeRatio +
                ", parkingSeat=" + parkingSeat +
                ", parkingProportion=" + parkingProportion +
                ", roomNumber=" + roomNumber +
                ", saleRoomNumber=" + saleRoomNumber +
                ", signBuildingNumber=" + signBuildingNumber +
                ", openDiscTime=" + openDiscTime +
                ", soughtTime=" + soughtTime +
                ", featureTag=" + featureTag +
                ", description=" + description +
                ", estateSell=" + estateSell +
                ", mainCustomer=" + mainCustomer +
                ", customerGenera=" + customerGenera +
                ", customerLiveArea=" + customerLiveArea +
                ", customerWorkArea=" + customerWorkArea +
                ", buyHouseBudget=" + buyHouseBudget +
                ", buyHouseDemand=" + buyHouseDemand +
                ", expandSkills=" + expandSkills +
                ", commissionType=" + commissionType +
                ", commissionBegin=" + commissionBegin +
                ", commissionEnd=" + commissionEnd +
                ", commissionStandard=" + commissionStandard +
                ", dealStandar=" + dealStandar +
                ", customerVisteRule=" + customerVisteRule +
                ", lookoverRule=" + lookoverRule +
                ", customerProtectTerm=" + customerProtectTerm +
                ", customerTelType=" + customerTelType +
                ", customerVisitEnable=" + customerVisitEnable +
                ", proxyStartTime=" + proxyStartTime +
                ", proxyEndTime=" + proxyEndTime +
                ", recordEffectiveTime=" + recordEffectiveTime +
                ", recordEffectiveType=" + recordEffectiveType +
                ", effectiveType=" + effectiveType +
                '}';
    }
}
