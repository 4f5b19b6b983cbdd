/*
 * Extends BaseResult with one AgencyThirdData object as its data.
 */
package com.evmeren.enterprice.bean.statistics;

import com.evmeren.enterprice.bean.common.BaseResult;

/**
 * Statistics of one agent by estate.
 */
public class AgencyThirdResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private AgencyThirdData data;

    public AgencyThirdData getData() {
        // Creates and stores a new AgencyThirdData when none was set, so the result is never null
        // and the same instance is returned afterwards.
        if (data == null) {
            data = new AgencyThirdData();
        }
        return data;
    }

    public void setData(AgencyThirdData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AgencyThirdResult{" +
                "data=" + data +
                '}';
    }
}
