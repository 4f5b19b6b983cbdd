/*
 * Serializable holder for one estate name and its count, with the count held as a String. The
 * fixed serialVersionUID keeps serialized instances compatible.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * One estate an agent is linked to, with its count.
 */
public class AgentBuilding implements Serializable {

    private static final long serialVersionUID = 1L;

    private String estateName;
    private String count;

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
