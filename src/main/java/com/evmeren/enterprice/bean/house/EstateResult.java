/*
 * BaseResult subclass holding one EstateDetailBean payload that is filled in lazily on first read.
 */
package com.evmeren.enterprice.bean.house;

import com.evmeren.enterprice.bean.common.BaseResult;

public class EstateResult extends BaseResult {
    private EstateDetailBean data;

    public EstateDetailBean getData() {
        // Creates and keeps an empty EstateDetailBean when data is null, so callers never get
        // null. toString reads the field directly and prints data=null until this has run once.
        if (data == null) {
            data = new EstateDetailBean();
        }
        return data;
    }

    public void setData(EstateDetailBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EstateResult{" +
                "data=" + data +
                '}';
    }
}
