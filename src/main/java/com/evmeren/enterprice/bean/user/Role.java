/*
 * Serializable role record with an id, a name, a type string and two nested parts: OrgBean for the
 * organisation and AdditionalBean for extra data. Both nested getters create and store an empty
 * part when none was set, so chained reads such as getOrg().getName() never throw on a missing
 * part; only the leaf String may be null. toString prints the raw fields.
 */
package com.evmeren.enterprice.bean.user;

import java.io.Serializable;

/**
 * A role of the user in an organisation. type: "manager", "qk_manager", ...; org.type: "agency_shop", ...
 */
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String type;
    private OrgBean org;
    private AdditionalBean additional;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrgBean getOrg() {
        // Lazy init stores the new OrgBean, so setter calls on the returned object change this
        // role.
        if (org == null) {
            org = new OrgBean();
        }
        return org;
    }

    public void setOrg(OrgBean org) {
        this.org = org;
    }

    public AdditionalBean getAdditional() {
        if (additional == null) {
            additional = new AdditionalBean();
        }
        return additional;
    }

    public void setAdditional(AdditionalBean additional) {
        this.additional = additional;
    }

    @Override
    public String toString() {
        // Reads fields directly, so an unset org or additional prints as null. The nested classes
        // do not override toString, so a set part prints as its class name and hash.
        return "Role{" +
                "id=" + id +
                ", name=" + name +
                ", type=" + type +
                ", org=" + org +
                ", additional=" + additional +
                '}';
    }

    /**
     * Organisation of the role: type, name and area name as plain Strings.
     */
    public static class OrgBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String type;
        private String name;
        private String areaName;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    /**
     * Extra data of the role; it holds only the belongto String.
     */
    public static class AdditionalBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String belongto;

        public String getBelongto() {
            return belongto;
        }

        public void setBelongto(String belongto) {
            this.belongto = belongto;
        }
    }
}
