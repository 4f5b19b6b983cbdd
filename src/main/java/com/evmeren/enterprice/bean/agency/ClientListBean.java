/*
 * Holds one customer row as mutable fields with pass-through accessors and no checks or derived
 * values.
 */
package com.evmeren.enterprice.bean.agency;

import java.io.Serializable;

/**
 * A customer of an agent.
 */
public class ClientListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cust_profile_id;
    private String name;
    /**
     * An int defaulting to 0, so an unset gender reads as 0; the agent rows keep gender as a
     * string instead.
     */
    private int gender;
    private String mobile;
    /**
     * Kept as text; ordering rows by it needs parsing, since string order matches time order only
     * for a fixed-width format.
     */
    private String first_recm_time;
    /**
     * Defaults to 0 when never set.
     */
    private int recm_num;

    public String getCust_profile_id() {
        return cust_profile_id;
    }

    public void setCust_profile_id(String cust_profile_id) {
        this.cust_profile_id = cust_profile_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFirst_recm_time() {
        return first_recm_time;
    }

    public void setFirst_recm_time(String first_recm_time) {
        this.first_recm_time = first_recm_time;
    }

    public int getRecm_num() {
        return recm_num;
    }

    public void setRecm_num(int recm_num) {
        this.recm_num = recm_num;
    }
}
