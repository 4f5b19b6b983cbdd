package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * A picture category of an estate gallery: its title and how many pictures it holds.
 */
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private int size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
