/*
 * Serializable holder for one agent name and its ranking count, with the count held as a String.
 * The fixed serialVersionUID keeps serialized instances compatible.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * One agent in a ranking.
 */
public class BrokerRanking implements Serializable {

    private static final long serialVersionUID = 1L;

    private String agencyName;
    private String count;

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
