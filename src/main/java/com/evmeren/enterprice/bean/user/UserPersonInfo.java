/*
 * Serializable login payload with a numeric id, a token, a passwordLegal flag, a message String,
 * and the User and Role objects. The user and role getters create and store an empty User or Role
 * when none was set. As a result, getUser().getOrg().getName() and similar chains never meet a
 * null object, only null leaf Strings.
 */
package com.evmeren.enterprice.bean.user;

import java.io.Serializable;

/**
 * The signed-in user with the token and the role in use.
 */
public class UserPersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String token;
    /**
     * A primitive boolean, so it is false whenever it was never set.
     */
    private boolean passwordLegal;
    private String msg;
    private User user;
    private Role role;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isPasswordLegal() {
        return passwordLegal;
    }

    public void setPasswordLegal(boolean passwordLegal) {
        this.passwordLegal = passwordLegal;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Role getRole() {
        if (role == null) {
            role = new Role();
        }
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so a user or role that was never read prints as null, not as an
        // empty object.
        return "UserPersonInfo{" +
                "id=" + id +
                ", token=" + token +
                ", passwordLegal=" + passwordLegal +
                ", msg=" + msg +
                ", user=" + user +
                ", role=" + role +
                '}';
    }
}
