/*
 * Result wrapper carrying one HousesSignListData; getData lazily creates an empty payload.
 * toString reads the field directly and leaves out the inherited BaseResult fields.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

/**
 * 楼盘认筹信息
 */
public class HousesSignList extends BaseResult {

    private static final long serialVersionUID = 9106825883338605847L;

    private HousesSignListData data;

    public HousesSignListData getData() {
        if (data == null) {
            data = new HousesSignListData();
        }
        return data;
    }

    public void setData(HousesSignListData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HousesSignList [data=" + data + "]";
    }

}
