/*
 * Stores the three row values as plain mutable state; setters keep their argument unchecked and
 * getters return it unchanged.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * One row of the detail dialog: icon resource, label and value.
 */
public class DetailData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 until set, so an unset icon reads the same as an explicit 0.
     */
    private int headIcon;
    private String name;
    private String value;

    public int getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(int headIcon) {
        this.headIcon = headIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
