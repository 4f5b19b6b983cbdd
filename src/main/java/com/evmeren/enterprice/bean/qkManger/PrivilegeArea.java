/*
 * Serializable pair of an int id and a String name with plain accessors; id is 0 and name is null
 * until set, and nothing is validated.
 */
package com.evmeren.enterprice.bean.qkManger;

import java.io.Serializable;

/**
 * A city the user may see.
 */
public class PrivilegeArea implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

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
}
