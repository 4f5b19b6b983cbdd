/*
 * Bundles an estate record with its house types, discounts and five picture lists. Every getter on
 * the outer class stores an empty EstateBean or ArrayList when the field is null, so screen code
 * can read or append without null checks and gets the same stored instance afterwards. toString
 * bypasses the getters, so it reports unset parts as null without creating them. Of the nested
 * types, EstateBean holds the estate's scalar fields, PhotoListBean holds one picture entry, and
 * two empty subclasses reuse existing beans under names local to this class.
 */
package com.evmeren.enterprice.bean.house;

import com.evmeren.enterprice.bean.MainHouseTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Estate detail (older screen): the estate, its house types, discounts and pictures by kind
 * (effect, scenery, periphery, sample, position).
 */
public class EstateDetailBean implements Serializable {

    /**
     * Previously serialized instances deserialize only while this value is unchanged; each nested
     * class declares its own value as well.
     */
    private static final long serialVersionUID = 1L;

    private EstateBean estate;
    /**
     * The element type is the nested HouseTypeListBean, not MainHouseTypeBean itself, so a List of
     * plain MainHouseTypeBean objects cannot be passed to setHouseTypeList.
     */
    private List<HouseTypeListBean> houseTypeList;
    /**
     * DiscountListBean here means the nested class declared in this file, not the one in the
     * building package, so setDiscountList will not accept a List of the building type.
     */
    private List<DiscountListBean> discountList;
    /**
     * The five photo lists share one element type and differ only in which field holds them; each
     * has its own lazy getter and setter.
     */
    private List<PhotoListBean> effect;
    private List<PhotoListBean> scenery;
    private List<PhotoListBean> periphery;
    private List<PhotoListBean> sample;
    private List<PhotoListBean> position;

    /**
     * Returns an empty EstateBean rather than null when none was set. Its strings then read null
     * and its numbers 0, so dereferencing the estate never throws a NullPointerException.
     */
    public EstateBean getEstate() {
        if (estate == null) {
            estate = new EstateBean();
        }
        return estate;
    }

    /**
     * Accepts null, and the next getEstate call then stores a new empty bean, so references taken
     * earlier no longer reflect this object's estate.
     */
    public void setEstate(EstateBean estate) {
        this.estate = estate;
    }

    /**
     * A lazily created list is stored before it is returned, so adding to it changes this bean.
     * The setter keeps the passed list without copying, so later changes to that list also show
     * here.
     */
    public List<HouseTypeListBean> getHouseTypeList() {
        if (houseTypeList == null) {
            houseTypeList = new ArrayList<HouseTypeListBean>();
        }
        return houseTypeList;
    }

    public void setHouseTypeList(List<HouseTypeListBean> houseTypeList) {
        this.houseTypeList = houseTypeList;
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

    /**
     * An absent picture group becomes a stored empty list, so loops over it run zero times.
     */
    public List<PhotoListBean> getEffect() {
        if (effect == null) {
            effect = new ArrayList<PhotoListBean>();
        }
        return effect;
    }

    public void setEffect(List<PhotoListBean> effect) {
        this.effect = effect;
    }

    public List<PhotoListBean> getScenery() {
        if (scenery == null) {
            scenery = new ArrayList<PhotoListBean>();
        }
        return scenery;
    }

    public void setScenery(List<PhotoListBean> scenery) {
        this.scenery = scenery;
    }

    public List<PhotoListBean> getPeriphery() {
        if (periphery == null) {
            periphery = new ArrayList<PhotoListBean>();
        }
        return periphery;
    }

    public void setPeriphery(List<PhotoListBean> periphery) {
        this.periphery = periphery;
    }

    public List<PhotoListBean> getSample() {
        if (sample == null) {
            sample = new ArrayList<PhotoListBean>();
        }
        return sample;
    }

    public void setSample(List<PhotoListBean> sample) {
        this.sample = sample;
    }

    /**
     * After setPosition(null), the next read here stores a new empty list instead of returning
     * null, the same as for the other four picture lists.
     */
    public List<PhotoListBean> getPosition() {
        if (position == null) {
            position = new ArrayList<PhotoListBean>();
        }
        return position;
    }

    public void setPosition(List<PhotoListBean> position) {
        this.position = position;
    }

    /**
     * Reads fields directly, not through getters, so calling it never creates the default objects
     * and prints null for anything not yet set or read. PhotoListBean and the building
     * DiscountListBean do not override toString, so their entries print as class name and hash
     * code.
     */
    @Override
    public String toString() {
        return "EstateDetailBean{" +
                "estate=" + estate +
                ", houseTypeList=" + houseTypeList +
                ", discountList=" + discountList +
                ", effect=" + effect +
                ", scenery=" + scenery +
                ", periphery=" + periphery +
                ", sample=" + sample +
                ", position=" + position +
                '}';
    }

    /**
     * Holds the estate's fields as received. Only latitude, longitude, lookoverRule and
     * customerProtectTerm are numeric; they read 0 when unset, which cannot be told apart from a
     * real zero. Every other field is text with no parsing or checks.
     */
    public static class EstateBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String address;
        private String district;
        /**
         * Latitude and longitude default to 0.0, so an estate with no position set reads as
         * coordinates 0,0, and callers cannot tell a missing position from that point.
         */
        private double latitude;
        private double longitude;
        /**
         * price is text, and nothing here parses or formats it.
         */
        private String price;
        private String pathUrl;
        private String license;
        private String acreageType;
        /**
         * The area and ratio fields are strings, so any numeric comparison needs parsing by the
         * caller, with null for unset values.
         */
        private String builtUpArea;
        private String landArea;
        private String decorationType;
        private String developerName;
        private String propertyCompanyName;
        private String propertyFee;
        private String propertyRightDeadline;
        private String propertyType;
        private String greeningRatio;
        private String volumeRatio;
        private String parkingSeat;
        private String parkingProportion;
        private String roomNumber;
        private String openDiscTime;
        /**
         * openDiscTime, soughtTime and proxyEndTime are kept as strings, with no date parsing or
         * ordering checks.
         */
        private String soughtTime;
        private String featureTag;
        private String description;
        /**
         * dealStandar and customerVisteRule keep the same spelling in the field, getter and setter
         * names, so renaming one changes the accessors callers use.
         */
        private String commissionStandard;
        private String dealStandar;
        private String customerVisteRule;
        /**
         * lookoverRule and customerProtectTerm are ints, unlike the neighbouring rule fields,
         * which are text; an unset value reads 0.
         */
        private int lookoverRule;
        private int customerProtectTerm;
        private String proxyEndTime;
        /**
         * effectiveType is free text, and nothing here restricts its values.
         */
        private String effectiveType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getLookoverRule() {
            return lookoverRule;
        }

        public void setLookoverRule(int lookoverRule) {
            this.lookoverRule = lookoverRule;
        }

        public int getCustomerProtectTerm() {
            return customerProtectTerm;
        }

        public void setCustomerProtectTerm(int customerProtectTerm) {
            this.customerProtectTerm = customerProtectTerm;
        }

        public String getProxyEndTime() {
            return proxyEndTime;
        }

        public void setProxyEndTime(String proxyEndTime) {
            this.proxyEndTime = proxyEndTime;
        }

        public String getEffectiveType() {
            return effectiveType;
        }

        public void setEffectiveType(String effectiveType) {
            this.effectiveType = effectiveType;
        }

        /**
         * Lists every field in declaration order by direct reads, so unset strings print as null
         * and unset numbers as 0 or 0.0.
         */
        @Override
        public String toString() {
            return "EstateBean{" +
                    "name=" + name +
                    ", address=" + address +
                    ", district=" + district +
                    ", latitude=" + latitude +
                    ", longitude=" + longitude +
                    ", price=" + price +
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
                    ", openDiscTime=" + openDiscTime +
                    ", soughtTime=" + soughtTime +
                    ", featureTag=" + featureTag +
                    ", description=" + description +
                    ", commissionStandard=" + commissionStandard +
                    ", dealStandar=" + dealStandar +
                    ", customerVisteRule=" + customerVisteRule +
                    ", lookoverRule=" + lookoverRule +
                    ", customerProtectTerm=" + customerProtectTerm +
                    ", proxyEndTime=" + proxyEndTime +
                    ", effectiveType=" + effectiveType +
                    '}';
        }
    }

    /**
     * Adds no members beyond a serial version, so it behaves as MainHouseTypeBean under a name
     * local to this class, and an instance of it is accepted wherever MainHouseTypeBean is
     * expected.
     */
    public static class HouseTypeListBean extends MainHouseTypeBean {

        private static final long serialVersionUID = 1L;
    }

    /**
     * The superclass is written with its full package because this nested class has the same
     * simple name; unqualified, the name would refer to this class itself, which Java rejects as
     * cyclic inheritance. It adds no fields, so each entry carries the building bean's seven text
     * fields.
     */
    public static class DiscountListBean extends com.evmeren.enterprice.bean.building.DiscountListBean {

        private static final long serialVersionUID = 1L;
    }

    /**
     * One picture entry with a name and a path url as strings and no defaults; all five picture
     * lists of the outer class use it.
     */
    public static class PhotoListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String pathUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }
    }
}
