/*
 * Holds a combined total (all) and per-organisation totals (list). Both getters store an empty
 * object on first call when the field is null, so callers can read or append without null checks,
 * and later calls return that same instance.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Customer-source totals: the sum over all (all) and one row per organisation (list).
 */
public class CustomFromBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private CustomFromTotalBean all;
    private List<CustomFromTotalBean> list;

    public CustomFromTotalBean getAll() {
        // After setAll(null), the next call here puts a fresh empty total in place.
        if (all == null) {
            all = new CustomFromTotalBean();
        }
        return all;
    }

    public void setAll(CustomFromTotalBean all) {
        this.all = all;
    }

    public List<CustomFromTotalBean> getList() {
        // The new list is stored before it is returned, so items added to it stay in this object.
        if (list == null) {
            list = new ArrayList<CustomFromTotalBean>();
        }
        return list;
    }

    public void setList(List<CustomFromTotalBean> list) {
        this.list = list;
    }

    public static class CustomFromTotalBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String org_id;
        private String org_name;
        /**
         * total_count is a String, so any arithmetic on it needs parsing by the caller, who must
         * also handle null.
         */
        private String total_count;

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }
    }
}
