/*
 * Holds one estate news entry as four strings (text, chat nickname, creation time and source type)
 * with plain accessors and no checks.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

/**
 * One news item of an estate.
 */
public class EstateDynamicMsgList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String info;
    private String chatUserNick;
    private String createTime;
    /**
     * fromType is free text; nothing here limits it to a set of values, so any comparison belongs
     * to the caller.
     */
    private String fromType;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getChatUserNick() {
        return chatUserNick;
    }

    public void setChatUserNick(String chatUserNick) {
        this.chatUserNick = chatUserNick;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
