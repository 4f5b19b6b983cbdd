/*
 * Gathers everything shown for one estate: the detail record, a list of layout entries, five Image
 * lists grouped by kind, a follow flag, share data and an agency count. Getters for the object and
 * list properties create an empty instance on first read when the field is null and store it, so
 * callers can chain calls or iterate without null checks, and later edits through the returned
 * object persist. favorite and shipAgencyNum get no such defaulting.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuildingInfo implements Serializable {

    private static final long serialVersionUID = 3333565921779914134L;

    // 楼盘信息
    private BuildingDetailBean estateDetailInfo;
    // 房型图片
    private List<MainHouseTypeBean> layouts;
    // 效果图
    private List<Image> effect;
    // 实景图
    private List<Image> scenery;
    // 周边图
    private List<Image> periphery;
    // 样板图
    private List<Image> sample;
    // 位置图
    private List<Image> position;
    // 否已关注楼盘
    // 0:未关注
    // 1:已关注
    private String favorite;

    // 分享
    private ShareInfo shareInfo;

    // 代理商数量
    private int shipAgencyNum;

    /**
     * If no detail was set, or null was set, a blank BuildingDetailBean is created and kept, so
     * repeated calls return the same object.
     */
    public BuildingDetailBean getEstateDetailInfo() {
        if (estateDetailInfo == null) {
            estateDetailInfo = new BuildingDetailBean();
        }
        return estateDetailInfo;
    }

    /**
     * Null is accepted; the next getEstateDetailInfo call then creates a fresh empty bean.
     */
    public void setEstateDetailInfo(BuildingDetailBean estateDetailInfo) {
        this.estateDetailInfo = estateDetailInfo;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object's state.
     */
    public List<MainHouseTypeBean> getLayouts() {
        if (layouts == null) {
            layouts = new ArrayList<MainHouseTypeBean>();
        }
        return layouts;
    }

    public void setLayouts(List<MainHouseTypeBean> layouts) {
        this.layouts = layouts;
    }

    /**
     * getScenery, getPeriphery, getSample and getPosition follow the same create-and-store pattern
     * for their own lists.
     */
    public List<Image> getEffect() {
        if (effect == null) {
            effect = new ArrayList<Image>();
        }
        return effect;
    }

    public void setEffect(List<Image> effect) {
        this.effect = effect;
    }

    public List<Image> getScenery() {
        if (scenery == null) {
            scenery = new ArrayList<Image>();
        }
        return scenery;
    }

    public void setScenery(List<Image> scenery) {
        this.scenery = scenery;
    }

    public List<Image> getPeriphery() {
        if (periphery == null) {
            periphery = new ArrayList<Image>();
        }
        return periphery;
    }

    public void setPeriphery(List<Image> periphery) {
        this.periphery = periphery;
    }

    public List<Image> getSample() {
        if (sample == null) {
            sample = new ArrayList<Image>();
        }
        return sample;
    }

    public void setSample(List<Image> sample) {
        this.sample = sample;
    }

    public List<Image> getPosition() {
        if (position == null) {
            position = new ArrayList<Image>();
        }
        return position;
    }

    public void setPosition(List<Image> position) {
        this.position = position;
    }

    /**
     * Returns null when unset; the field comment gives 0 and 1 as the values, but the text is not
     * checked.
     */
    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public ShareInfo getShareInfo() {
        if(shareInfo==null){
            shareInfo = new ShareInfo();
        }
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int getShipAgencyNum() {
        return shipAgencyNum;
    }

    public void setShipAgencyNum(int shipAgencyNum) {
        this.shipAgencyNum = shipAgencyNum;
    }

    @Override
    public String toString() {
        // Reads the fields rather than the getters, so a list that was never read prints as null
        // instead of [] and toString creates nothing.
        return "BuildingInfo [estateDetailInfo=" + estateDetailInfo + ", layouts=" + layouts + ", effect=" + effect + ", scenery=" + scenery
                + ", periphery=" + periphery + ", sample=" + sample + ", position=" + position
                + ", favorite=" + favorite + ", shareInfo=" + shareInfo
                + ", shipAgencyNum=" + shipAgencyNum + "]";
    }

}
