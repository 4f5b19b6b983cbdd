/*
 * Extends BaseResult with a list of PrivilegeArea entries as its data, read through a getter that
 * never returns null.
 */
package com.evmeren.enterprice.bean.qkManger;

import com.evmeren.enterprice.bean.common.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities the user may see.
 */
public class PrivilegeAreaDataNetEntity extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<PrivilegeArea> data;

    public List<PrivilegeArea> getData() {
        // On first read with no list set, this stores a fresh empty ArrayList, so repeated reads
        // return the same list and adds to it persist.
        if (data == null) {
            data = new ArrayList<PrivilegeArea>();
        }
        return data;
    }

    public void setData(List<PrivilegeArea> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PrivilegeAreaDataNetEntity{" +
                "data=" + data +
                '}';
    }
}
