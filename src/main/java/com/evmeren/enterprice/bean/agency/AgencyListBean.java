/*
 * Holds one agent row as mutable fields with pass-through accessors and no validation, derived
 * values, equals, hashCode or toString. Two identifiers coexist: id is an int that defaults to 0
 * while record_id is a string that defaults to null, and neither is derived from the other. All
 * five time fields are plain strings, so ordering or comparing them needs parsing by the reader.
 */
package com.evmeren.enterprice.bean.agency;

import java.io.Serializable;

/**
 * An agent of the store. status: "0" on the job, "1" changing store, "2" left.
 */
public class AgencyListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String record_id;
    private String nickname;
    /**
     * Gender is a string here, unlike the int gender of the customer rows, so values from the two
     * classes are not compared directly.
     */
    private String gender;
    private String head_pic;
    private String mobile;
    private String employee_no;
    /**
     * Held as a string, so test it with equals, for example "2".equals(status); comparing against
     * an int or with == does not match reliably.
     */
    private String status;
    /**
     * Stored independently of status; nothing here clears or fills it when status changes.
     */
    private String new_shop;
    /**
     * Defaults to 0, so a row whose count was never set reads as having no customers.
     */
    private int cust_num;
    private String create_time;
    private String join_shop_time;
    private String apply_time;
    private String check_time;
    private String update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNew_shop() {
        return new_shop;
    }

    public void setNew_shop(String new_shop) {
        this.new_shop = new_shop;
    }

    public int getCust_num() {
        return cust_num;
    }

    public void setCust_num(int cust_num) {
        this.cust_num = cust_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getJoin_shop_time() {
        return join_shop_time;
    }

    public void setJoin_shop_time(String join_shop_time) {
        this.join_shop_time = join_shop_time;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
