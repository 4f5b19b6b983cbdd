/*
 * Wraps a HomeData payload in a BaseResult; getData creates and stores an empty HomeData when none
 * is set, so callers never receive null.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.bean.common.BaseResult;

public class HomeDataNetEntity extends BaseResult {
    private static final long serialVersionUID = 1L;

    public HomeData getData() {

        if (data == null) {
            data = new HomeData();
        }
        return data;
    }

    public void setData(HomeData data) {
        this.data = data;
    }

    private HomeData data;

    @Override
    public String toString() {
        return "HomeDataNetEntity [data=" + data + "]";
    }
}
