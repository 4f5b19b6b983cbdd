/*
 * Describes one estate row in the sign-up list: its name, its subscription amount as text and its
 * estate id. It extends BaseResult, so each item also carries that class's fields. The getters
 * return values as stored, null included.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

/**
 * 楼盘认筹信息
 */
public class HousesSignListItem extends BaseResult {

    private static final long serialVersionUID = -1299335895269634238L;

    // 楼盘名称
    private String name;
    // 认购金额
    private String sign_account;
    // 楼盘ID
    private String estateId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign_account() {
        return sign_account;
    }

    public void setSign_account(String sign_account) {
        this.sign_account = sign_account;
    }

    /**
     * The estate id is returned as the text that was set; no check is made that it matches a known
     * estate.
     */
    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    @Override
    public String toString() {
        // Lists only the three fields declared here, not those inherited from BaseResult.
        return "HousesSignListItem [name=" + name + ", sign_account="
                + sign_account + ", estateId=" + estateId + "]";
    }

}
