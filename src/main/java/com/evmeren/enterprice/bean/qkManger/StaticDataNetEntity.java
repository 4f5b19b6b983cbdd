/*
 * Response wrapper extending BaseResult that carries one StatisticData payload, created on first
 * read if none was set.
 */
package com.evmeren.enterprice.bean.qkManger;

import com.evmeren.enterprice.bean.common.BaseResult;

public class StaticDataNetEntity extends BaseResult {

    private StatisticData data;

    public StatisticData getData() {
        // The new empty instance is stored, so later reads and edits share it.
        if (data == null) {
            data = new StatisticData();
        }
        return data;
    }

    public void setData(StatisticData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StatisticBean [data=" + data + "]";
    }


}
