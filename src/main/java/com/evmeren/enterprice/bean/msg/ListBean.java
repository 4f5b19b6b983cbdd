/*
 * Serializable holder of one row in a message or notice list. It has plain fields with getters and
 * setters and no checks, so each String stays null and each int stays 0 until set. Message in the
 * user package extends it, and NoticeHistory and ListByMsgTypeBean hold lists of it.
 */
package com.evmeren.enterprice.bean.msg;

import java.io.Serializable;

/**
 * A message or notice in a list. readed: "1" read, "0" unread.
 */
public class ListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * msgType is kept as the int given; no values are checked here.
     */
    private int msgType;
    /**
     * Held as a String, so checks against "1" or "0" must use equals; a null value matches
     * neither.
     */
    private String readed;
    private String title;
    private String content;
    /**
     * Both times are Strings kept as given; nothing here parses or orders them.
     */
    private String createTime;
    private String updateTime;
    private String groupTag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }
}
