/*
 * Holds an estate's name, district name, plate name and a URL as plain mutable strings, each null
 * until set, with no checks.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

/**
 * An estate the chat peer has a confirmed customer in.
 */
public class ConfirmListBuildingBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String districtName;
    private String plateName;
    /**
     * Stored as the exact string set; nothing here checks that it is a well-formed URL or resolves
     * it.
     */
    private String url;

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

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
