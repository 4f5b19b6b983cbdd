/*
 * Collects the text, picture, link and estate facts of one share as mutable string fields with
 * pass-through accessors and a toString over all thirteen fields. Nothing is formatted or checked,
 * so prices and area values stay whatever text was set, and every field is null until set. No
 * equals or hashCode is defined, so equality is by identity.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * What is shared about an estate.
 */
public class ShareInfo implements Serializable {

    /**
     * Deserialization compares this value with the local class and throws InvalidClassException
     * when they differ.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String img;
    private String shareUrl;
    private String district;
    private String plate;
    private String estateSell;
    /**
     * Both prices are text; comparing housePrice with minPrice needs parsing first, since as
     * strings "900" sorts after "1200".
     */
    private String housePrice;
    private String minPrice;
    /**
     * acreageType and bedroomSegment are single strings, so whatever they hold is not split into
     * parts here.
     */
    private String acreageType;
    private String bedroomSegment;
    private String agencyName;
    /**
     * Held as the raw string that was set, with no format check.
     */
    private String mobile;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    public String getEstateSell() {
        return estateSell;
    }

    public void setEstateSell(String estateSell) {
        this.estateSell = estateSell;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getAcreageType() {
        return acreageType;
    }

    public void setAcreageType(String acreageType) {
        this.acreageType = acreageType;
    }

    public String getBedroomSegment() {
        return bedroomSegment;
    }

    public void setBedroomSegment(String bedroomSegment) {
        this.bedroomSegment = bedroomSegment;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // Unset fields print as "null"; the output includes every field, mobile among them, in
        // declaration order.
        return "ShareInfo{" +
                "title=" + title +
                ", content=" + content +
                ", img=" + img +
                ", shareUrl=" + shareUrl +
                ", district=" + district +
                ", plate=" + plate +
                ", estateSell=" + estateSell +
                ", housePrice=" + housePrice +
                ", minPrice=" + minPrice +
                ", acreageType=" + acreageType +
                ", bedroomSegment=" + bedroomSegment +
                ", agencyName=" + agencyName +
                ", mobile=" + mobile +
                '}';
    }
}
