/*
 * Holds one customer follow-up entry as four text fields with plain getters and setters; nothing
 * is derived or checked, so each getter returns exactly what was last set, or null if it was never
 * set.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

/**
 * One follow-up record of a customer.
 */
public class CustomDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * createTime is kept as text, so no date parsing or ordering happens here.
     */
    private String createTime;
    private String creatorName;
    private String roleName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
