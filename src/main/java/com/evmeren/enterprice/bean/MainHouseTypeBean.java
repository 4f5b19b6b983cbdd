/*
 * Carries one house-type record as mutable fields with pass-through accessors and a toString that
 * prints every field; nothing is computed, parsed or checked here. Counts are ints, while areas,
 * price, status and the picture list stay strings exactly as set, so any arithmetic or splitting
 * falls to the reader. No equals or hashCode is defined, so two instances with the same id compare
 * unequal and collections match them by identity.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * A house type of an estate: rooms, areas, price and its pictures (pathImgUrl, comma separated).
 */
public class MainHouseTypeBean implements Serializable {

    /**
     * Java serialization compares this value with the receiving class, and a mismatch makes
     * deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String status;
    /**
     * Kept unsplit; for "a.jpg,b.jpg" a reader splitting on commas gets two entries, and the class
     * itself never checks the format.
     */
    private String pathImgUrl;
    /**
     * The four room counts default to 0 when never set, so a missing count reads the same as a
     * real zero.
     */
    private int bedroomNum;
    private int livingroomNum;
    private int kitchenNum;
    private int toiletNum;
    private String decoration;
    private String orientation;
    /**
     * Areas and price are text: computing, for example, saleArea minus insideArea needs both
     * parsed first, and Double.parseDouble throws NumberFormatException on an empty or non-numeric
     * value.
     */
    private String saleArea;
    private String insideArea;
    private String shareArea;
    private String giftArea;
    private String totalPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPathImgUrl() {
        return pathImgUrl;
    }

    public void setPathImgUrl(String pathImgUrl) {
        this.pathImgUrl = pathImgUrl;
    }

    public int getBedroomNum() {
        return bedroomNum;
    }

    public void setBedroomNum(int bedroomNum) {
        this.bedroomNum = bedroomNum;
    }

    public int getLivingroomNum() {
        return livingroomNum;
    }

    public void setLivingroomNum(int livingroomNum) {
        this.livingroomNum = livingroomNum;
    }

    public int getKitchenNum() {
        return kitchenNum;
    }

    public void setKitchenNum(int kitchenNum) {
        this.kitchenNum = kitchenNum;
    }

    public int getToiletNum() {
        return toiletNum;
    }

    public void setToiletNum(int toiletNum) {
        this.toiletNum = toiletNum;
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

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        // Concatenation prints unset strings as "null" and unset counts as 0, in field declaration
        // order.
        return "MainHouseTypeBean{" +
                "id=" + id +
                ", name=" + name +
                ", status=" + status +
                ", pathImgUrl=" + pathImgUrl +
                ", bedroomNum=" + bedroomNum +
                ", livingroomNum=" + livingroomNum +
                ", kitchenNum=" + kitchenNum +
                ", toiletNum=" + toiletNum +
                ", decoration=" + decoration +
                ", orientation=" + orientation +
                ", saleArea=" + saleArea +
                ", insideArea=" + insideArea +
                ", shareArea=" + shareArea +
                ", giftArea=" + giftArea +
                ", totalPrice=" + totalPrice +
                '}';
    }
}
