package com.evmeren.enterprice.bean.qkManger;

import java.io.Serializable;

/**
 * A choice of a filter: code sent to the server and the name shown.
 */
public class SelectBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
