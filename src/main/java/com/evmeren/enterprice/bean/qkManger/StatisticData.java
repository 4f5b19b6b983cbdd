/*
 * Holds a list of StatisticBean rows plus an untyped all value.
 */
package com.evmeren.enterprice.bean.qkManger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatisticData implements Serializable {

    private List<StatisticBean> list;
    private Object all;

    public List<StatisticBean> getList() {
        // Unlike StaticDataNetEntity.getData, the empty list is not stored, so items added to it
        // are lost.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public void setList(List<StatisticBean> list) {
        this.list = list;
    }

    public Object getAll() {
        return all;
    }

    public void setAll(Object all) {
        this.all = all;
    }
}
