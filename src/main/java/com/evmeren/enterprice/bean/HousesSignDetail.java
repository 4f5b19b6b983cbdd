/*
 * Result wrapper carrying one HousesSignDetailData; getData lazily creates an empty payload.
 * toString prints only data, not the inherited BaseResult fields, and reads the field, so a
 * payload that was never read prints as data=null.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

/**
 * 楼盘认筹信息
 */
public class HousesSignDetail extends BaseResult {

    private static final long serialVersionUID = 9121188243505861054L;

    private HousesSignDetailData data;

    public HousesSignDetailData getData() {
        if (data == null) {
            data = new HousesSignDetailData();
        }
        return data;
    }

    public void setData(HousesSignDetailData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HousesSignDetail [data=" + data + "]";
    }

}
