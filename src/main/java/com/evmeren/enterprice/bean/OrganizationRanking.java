/*
 * Holds a store name and its count as plain mutable strings, with no checks.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * One store in a ranking.
 */
public class OrganizationRanking implements Serializable {

    private static final long serialVersionUID = 1L;

    private String agencyShopName;
    /**
     * The count is text, so ordering by it as a string puts "10" before "9"; parse it before
     * comparing numerically.
     */
    private String count;

    public String getAgencyShopName() {
        return agencyShopName;
    }

    public void setAgencyShopName(String agencyShopName) {
        this.agencyShopName = agencyShopName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
