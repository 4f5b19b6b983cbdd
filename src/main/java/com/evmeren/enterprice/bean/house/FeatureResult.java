/*
 * BaseResult subclass holding one FeatureResultBean payload that is created lazily on first read.
 */
package com.evmeren.enterprice.bean.house;

import com.evmeren.enterprice.bean.common.BaseResult;

public class FeatureResult extends BaseResult {
    private FeatureResultBean data;

    public FeatureResultBean getData() {
        // Creates and stores an empty FeatureResultBean when none is set, so every later call
        // returns the same instance. toString still shows data=null before the first call.
        if (data == null) {
            data = new FeatureResultBean();
        }
        return data;
    }

    public void setData(FeatureResultBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FeatureResult{" +
                "data=" + data +
                '}';
    }
}
