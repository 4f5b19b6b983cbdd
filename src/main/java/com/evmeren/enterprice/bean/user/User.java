/*
 * Serializable user profile with plain fields for id, nickname, mobile, head picture, gender, org
 * id and isExchangeShop, plus a role list and three nested holders. The getters for org, roles,
 * additional and easemobUsers each create and store an empty value on first read when none was
 * set, so nested reads such as getOrg().getAreaName() never hit a null part. UserPersonInfo holds
 * one User, and LoginResult wraps that.
 */
package com.evmeren.enterprice.bean.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: profile, organisation, roles, settings and chat account.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String nickname;
    private String mobile;
    private String headPic;
    /**
     * gender and isExchangeShop are plain ints with no range check; they read as 0 when unset.
     */
    private int gender;
    /**
     * orgId is a separate field from org, and nothing here keeps the two in step.
     */
    private int orgId;
    private OrgBean org;
    /**
     * Each entry is this package's Role, which has its own org part, distinct from User.OrgBean.
     */
    private List<Role> roles;
    private AdditionalBean additional;
    private EasemobUsersBean easemobUsers;
    private int isExchangeShop;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public OrgBean getOrg() {
        // Stores the new OrgBean, so changes made through the returned object stay on this user.
        if (org == null) {
            org = new OrgBean();
        }
        return org;
    }

    public void setOrg(OrgBean org) {
        this.org = org;
    }

    public List<Role> getRoles() {
        // The stored empty list means adds through getRoles persist on this user; setRoles(null)
        // only clears it until the next read.
        if (roles == null) {
            roles = new ArrayList<Role>();
        }
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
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

    public EasemobUsersBean getEasemobUsers() {
        if (easemobUsers == null) {
            easemobUsers = new EasemobUsersBean();
        }
        return easemobUsers;
    }

    public void setEasemobUsers(EasemobUsersBean easemobUsers) {
        this.easemobUsers = easemobUsers;
    }

    public int getIsExchangeShop() {
        return isExchangeShop;
    }

    public void setIsExchangeShop(int isExchangeShop) {
        this.isExchangeShop = isExchangeShop;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so unset nested parts print as null. The nested beans print as
        // class name and hash, because none of them override toString.
        return "User{" +
                "id=" + id +
                ", nickname=" + nickname +
                ", mobile=" + mobile +
                ", headPic=" + headPic +
                ", gender=" + gender +
                ", orgId=" + orgId +
                ", org=" + org +
                ", roles=" + roles +
                ", additional=" + additional +
                ", easemobUsers=" + easemobUsers +
                ", isExchangeShop=" + isExchangeShop +
                '}';
    }

    /**
     * Organisation of the user: numeric area id, area name and name. It differs from Role.OrgBean,
     * which has a type but no area id.
     */
    public static class OrgBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int areaId;
        private String areaName;
        private String name;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Extra user settings as two Strings, kept as given with no parsing.
     */
    public static class AdditionalBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String customerSource;
        private String shareRange;

        public String getCustomerSource() {
            return customerSource;
        }

        public void setCustomerSource(String customerSource) {
            this.customerSource = customerSource;
        }

        public String getShareRange() {
            return shareRange;
        }

        public void setShareRange(String shareRange) {
            this.shareRange = shareRange;
        }
    }

    /**
     * Chat account of the user: a username and a password held as plain Strings and serialized
     * with the rest of the user.
     */
    public static class EasemobUsersBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String username;
        private String password;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
