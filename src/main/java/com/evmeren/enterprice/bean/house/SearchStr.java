/*
 * Carries matching names as a plain list of strings on the BaseResult envelope; getData stores and
 * returns an empty list when none was set.
 */
package com.evmeren.enterprice.bean.house;

import com.evmeren.enterprice.bean.common.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Estate names that match the typed text.
 */
public class SearchStr extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<String> data;

    public List<String> getData() {
        if (data == null) {
            data = new ArrayList<String>();
        }
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    /**
     * Prints only data, leaving out the inherited envelope fields.
     */
    @Override
    public String toString() {
        return "SearchStr{" +
                "data=" + data +
                '}';
    }
}
