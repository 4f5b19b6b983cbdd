/*
 * Extends BaseResult with one UserPersonInfo as its data.
 */
package com.evmeren.enterprice.bean.user;

import com.evmeren.enterprice.bean.common.BaseResult;

/**
 * Reply of login and of the user info: the signed-in user.
 */
public class LoginResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private UserPersonInfo data;

    public UserPersonInfo getData() {
        // A reply without data still yields a fresh UserPersonInfo, stored so later calls return
        // the same object; its token is then null and its id 0.
        if (data == null) {
            data = new UserPersonInfo();
        }
        return data;
    }

    public void setData(UserPersonInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "data=" + data +
                '}';
    }
}
