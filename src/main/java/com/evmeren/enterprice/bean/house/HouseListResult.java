/*
 * Adds one page of HouseListBean items to the BaseResult envelope. getData stores and returns an
 * empty list when none was set.
 */
package com.evmeren.enterprice.bean.house;

import com.evmeren.enterprice.bean.common.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of estates.
 */
public class HouseListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<HouseListBean> data;

    public List<HouseListBean> getData() {
        if (data == null) {
            data = new ArrayList<HouseListBean>();
        }
        return data;
    }

    public void setData(List<HouseListBean> data) {
        this.data = data;
    }

    /**
     * Overrides BaseResult.toString without calling it, so code, msg and paging are left out of
     * the output.
     */
    @Override
    public String toString() {
        return "HouseListResult{" +
                "data=" + data +
                '}';
    }
}
