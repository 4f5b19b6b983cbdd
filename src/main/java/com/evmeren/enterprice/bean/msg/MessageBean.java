/*
 * Serializable full view of one message or notice: six String fields with plain getters and
 * setters, and a toString that prints all of them. Nothing is checked or defaulted, so any field
 * not set reads as null.
 */
package com.evmeren.enterprice.bean.msg;

import java.io.Serializable;

/**
 * A message or notice in full.
 */
public class MessageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    /**
     * The underscore name is used as it stands by getCreate_time and setCreate_time, and toString
     * prints it under the same key.
     */
    private String create_time;
    private String orgName;
    private String senduser;
    private String toUser;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSenduser() {
        return senduser;
    }

    public void setSenduser(String senduser) {
        this.senduser = senduser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, since string concatenation turns a null reference
        // into that word.
        return "MessageBean{" +
                "title=" + title +
                ", content=" + content +
                ", create_time=" + create_time +
                ", orgName=" + orgName +
                ", senduser=" + senduser +
                ", toUser=" + toUser +
                '}';
    }
}
