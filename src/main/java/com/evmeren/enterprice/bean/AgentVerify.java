/*
 * Serializable record of one agent's request to move from oldShop to newShop, with the agent's
 * name and mobile, creation and update times, a status code and a reason. Ids and times are held
 * as plain strings, and status as an int. Every field is plain state behind a getter and setter
 * with no checks, so any status value is accepted. reason has no default and stays null unless the
 * server or a caller sets it.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * One store-change request of an agent. status: 0 pending, 1 approved, 2 rejected (reason).
 */
public class AgentVerify implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String agencyName;
    private String agencyMobile;
    private String oldShop;
    private String newShop;
    private String createTime;
    private String updateTime;
    private int status;
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getAgencyMobile() {
        return agencyMobile;
    }

    public void setAgencyMobile(String agencyMobile) {
        this.agencyMobile = agencyMobile;
    }

    public String getOldShop() {
        return oldShop;
    }

    public void setOldShop(String oldShop) {
        this.oldShop = oldShop;
    }

    public String getNewShop() {
        return newShop;
    }

    public void setNewShop(String newShop) {
        this.newShop = newShop;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
