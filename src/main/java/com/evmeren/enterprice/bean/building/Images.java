/*
 * Holds one estate media item as four strings. The getters return the raw set values with no
 * defaulting, so any unset field is null.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

/**
 * A picture or video of an estate: its kind (type), url, picture url and caption.
 */
public class Images implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * type is plain text and is not checked here, so telling kinds apart is left to callers.
     */
    private String type;
    private String url;
    private String pathUrl;
    private String address;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
