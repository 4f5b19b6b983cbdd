package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * Reply data of the avatar upload: the new picture URL.
 */
public class HeadPicData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String headPic;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
