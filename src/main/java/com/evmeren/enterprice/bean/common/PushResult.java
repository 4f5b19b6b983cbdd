/*
 * Serializable holder for a push message. It carries a display flag, the message text, numeric
 * codes, ids for a notice, customers and an agency, an agency mobile number, and snake_case fields
 * for business, message and source types and an estate id. The accessors only read and write
 * fields, and nothing here checks values or links them to each other. toString prints most of the
 * fields for logging.
 */
package com.evmeren.enterprice.bean.common;

import java.io.Serializable;

public class PushResult implements Serializable {

    /**
     * A boolean that is false until set, so an object with no value chosen behaves as the false
     * case.
     */
    private boolean jumpFlag;   //显示公告或是聊天
    private String content;     //消息的内容
    /**
     * code, noticeId, estateCustomerId, custId and pushCode are primitives that read 0 when never
     * set; a real 0 looks the same as a missing value.
     */
    private int code;
    private int noticeId;       //公告ID
    private int estateCustomerId;
    private int custId;
    private int pushCode;     //推送消息类型
    private String agencyMobile;
    /**
     * These fields and their accessors use snake_case spellings such as getBiz_type and getMsg_id.
     * Renaming them changes the property names that field-based or bean-based mappers see.
     */
    private String biz_type;
    /**
     * msg_id is an int, so text ids or values outside the int range cannot be held here.
     */
    private int msg_id;
    private String msg_type;
    private String source_type;
    private String estate_id;

    /**
     * estate_id is kept as a String, while the other ids in this class are ints.
     */
    public String getEstate_id() {
        return estate_id;
    }

    public void setEstate_id(String estate_id) {
        this.estate_id = estate_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getAgencyMobile() {
        return agencyMobile;
    }

    public void setAgencyMobile(String agencyMobile) {
        this.agencyMobile = agencyMobile;
    }

    public boolean isJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(boolean jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public int getEstateCustomerId() {
        return estateCustomerId;
    }

    public void setEstateCustomerId(int estateCustomerId) {
        this.estateCustomerId = estateCustomerId;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public int getPushCode() {
        return pushCode;
    }

    public void setPushCode(int pushCode) {
        this.pushCode = pushCode;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    /**
     * agencyId is declared after the other accessors; it is 0 until set.
     */
    private int agencyId;

    public int getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    @Override
    public String toString() {
        // Leaves out estate_id, msg_type and agencyId, so those values never appear in log output
        // built from this method.
        return "PushResult [jumpFlag=" + jumpFlag + ", content=" + content
                + ", code=" + code + ", noticeId=" + noticeId
                + ", estateCustomerId=" + estateCustomerId + ", custId="
                + custId + ", pushCode=" + pushCode + ", agencyMobile="
                + agencyMobile + ", biz_type=" + biz_type + ", msg_id="
                + msg_id + ", source_type=" + source_type + "]";
    }
}
