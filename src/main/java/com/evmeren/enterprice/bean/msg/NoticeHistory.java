/*
 * Extends BaseResult with a list of ListBean rows as its data.
 */
package com.evmeren.enterprice.bean.msg;

import com.evmeren.enterprice.bean.common.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the announcements sent.
 */
public class NoticeHistory extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<ListBean> data;

    public List<ListBean> getData() {
        // An unset list becomes an empty ArrayList that is stored, so callers never get null;
        // toString reads the field and shows null until then.
        if (data == null) {
            data = new ArrayList<ListBean>();
        }
        return data;
    }

    public void setData(List<ListBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NoticeHistory{" +
                "data=" + data +
                '}';
    }
}
