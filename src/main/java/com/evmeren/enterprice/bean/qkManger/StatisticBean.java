/*
 * Plain data record for one statistics row: sixty String and int fields, each paired with a getter
 * and setter. Setters store values exactly as given, while every String getter maps a null field
 * to an empty string, so readers never see null text. int fields have no such mapping and simply
 * read as 0 until set. No method reads or changes another field, so calls may come in any order.
 */
package com.evmeren.enterprice.bean.qkManger;

import java.io.Serializable;

/**
 * Serializable works here without extra code because each field is a String or an int, both of
 * which Java serialization handles.
 */
public class StatisticBean implements Serializable {
    /**
     * String fields start as null; the null-to-empty mapping happens only on read, so the stored
     * value stays null until a setter replaces it.
     */
    private String recod_status;
    private String bcc_opt_type;
    private String confirm_employee_no;
    private String agency_small_region_name;
    private String agency_mobile;
    /**
     * An unset int id reads as 0, the same as an id explicitly set to 0, so 0 cannot signal
     * absence on its own.
     */
    private int agency_org_id;
    private int recod_confirm_user_id;
    /**
     * Time fields are plain text with no parsing or format check; an unset one reads as an empty
     * string rather than a date.
     */
    private String subscribe_create_time;
    private String cust_mobile;
    private String shop_del_flag;
    /**
     * Prices and amounts are held as text; arithmetic needs parsing by the caller, and an unset
     * value reads as "", which Double.parseDouble rejects with NumberFormatException.
     */
    private String sale_price;
    /**
     * recod_id is text while ids such as estate_id are int, so comparing recod ids needs equals
     * rather than ==.
     */
    private String recod_id;
    private String rowcard_unrow_flag;
    /**
     * cust_mobile_id is numeric even though cust_mobile is text; the two are stored independently
     * and nothing here keeps them in step.
     */
    private int cust_mobile_id;
    private String rowcard_time;
    private String opt_type;
    private String customer_profile_source;
    private String unsubscribe_time;
    private String agency_name;
    private String sign_amount;
    private String subscribe_time;
    private int estate_id;
    private int confirm_user_id;
    private int guide_id;
    private String unsign_time;
    private String confirm_time;
    private int agency_shop_id;
    private int old_confirm_user_id;
    private String confirm_user_name;
    private String estate_name;
    private String agency_belong_org;
    private String subscribe_amount;
    private String sign_commission;
    private String sign_create_time;
    /**
     * rownum is an int held like any other field; nothing here assigns or increments it.
     */
    private int rownum;
    private int agency_id;
    private String recod_time;
    private String room_no;
    private String estate_area_name;
    private String agency_shop_name;
    private String old_confirm_user;
    private String recod_confirm_user;
    /**
     * rowcard_id is text, unlike guide_id and confirm_id, which are int.
     */
    private String rowcard_id;
    private String guide_state;
    private String cust_profile_name;
    private String cust_profile_gender;
    private String subscribe_commission;
    private String agency_big_region_name;
    private String guide_time;
    private String agency_org_name;
    private int wait_confirm_id;
    private String agency_employee_no;
    private String guide_state_agency;
    private String unrowcard_time;
    private int confirm_id;
    private String sales_phase;
    private int cust_profile_id;
    private String sale_area;
    private int customer_estate_id;
    private String sign_time;

    /**
     * Returns "" when unset, so callers can use isEmpty() or length() without a null check: after
     * setRecod_status(null), getRecod_status().length() is 0.
     */
    public String getRecod_status() {
        return recod_status == null ? "" : recod_status;
    }

    /**
     * Stores the argument unchanged; null is accepted and later surfaces as "" from the getter.
     */
    public void setRecod_status(String recod_status) {
        this.recod_status = recod_status;
    }

    public String getBcc_opt_type() {
        return bcc_opt_type == null ? "" : bcc_opt_type;
    }

    public void setBcc_opt_type(String bcc_opt_type) {
        this.bcc_opt_type = bcc_opt_type;
    }

    /**
     * confirm_employee_no is separate from agency_employee_no; each getter reads only its own
     * field.
     */
    public String getConfirm_employee_no() {
        return confirm_employee_no == null ? "" : confirm_employee_no;
    }

    public void setConfirm_employee_no(String confirm_employee_no) {
        this.confirm_employee_no = confirm_employee_no;
    }

    public String getAgency_small_region_name() {
        return agency_small_region_name == null ? "" : agency_small_region_name;
    }

    public void setAgency_small_region_name(String agency_small_region_name) {
        this.agency_small_region_name = agency_small_region_name;
    }

    public String getAgency_mobile() {
        return agency_mobile == null ? "" : agency_mobile;
    }

    public void setAgency_mobile(String agency_mobile) {
        this.agency_mobile = agency_mobile;
    }

    /**
     * int getters return the field as is; a fresh instance gives 0.
     */
    public int getAgency_org_id() {
        return agency_org_id;
    }

    public void setAgency_org_id(int agency_org_id) {
        this.agency_org_id = agency_org_id;
    }

    /**
     * Reads recod_confirm_user_id independently of recod_confirm_user; the id and name are set by
     * separate calls and nothing cross-checks them.
     */
    public int getRecod_confirm_user_id() {
        return recod_confirm_user_id;
    }

    public void setRecod_confirm_user_id(int recod_confirm_user_id) {
        this.recod_confirm_user_id = recod_confirm_user_id;
    }

    public String getSubscribe_create_time() {
        return subscribe_create_time == null ? "" : subscribe_create_time;
    }

    public void setSubscribe_create_time(String subscribe_create_time) {
        this.subscribe_create_time = subscribe_create_time;
    }

    /**
     * Returns the mobile text or ""; since null and an empty string both come back as "", the
     * getter cannot tell an unset value from a blank one.
     */
    public String getCust_mobile() {
        return cust_mobile == null ? "" : cust_mobile;
    }

    public void setCust_mobile(String cust_mobile) {
        this.cust_mobile = cust_mobile;
    }

    public String getShop_del_flag() {
        return shop_del_flag == null ? "" : shop_del_flag;
    }

    public void setShop_del_flag(String shop_del_flag) {
        this.shop_del_flag = shop_del_flag;
    }

    /**
     * Example: setSale_price("1200.5") then getSale_price() gives "1200.5" unchanged;
     * setSale_price(null) gives "".
     */
    public String getSale_price() {
        return sale_price == null ? "" : sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getRecod_id() {
        return recod_id == null ? "" : recod_id;
    }

    public void setRecod_id(String recod_id) {
        this.recod_id = recod_id;
    }

    public String getRowcard_unrow_flag() {
        return rowcard_unrow_flag == null ? "" : rowcard_unrow_flag;
    }

    public void setRowcard_unrow_flag(String rowcard_unrow_flag) {
        this.rowcard_unrow_flag = rowcard_unrow_flag;
    }

    public int getCust_mobile_id() {
        return cust_mobile_id;
    }

    public void setCust_mobile_id(int cust_mobile_id) {
        this.cust_mobile_id = cust_mobile_id;
    }

    /**
     * The empty-string default comes from a string literal, so no new String is allocated per
     * call.
     */
    public String getRowcard_time() {
        return rowcard_time == null ? "" : rowcard_time;
    }

    public void setRowcard_time(String rowcard_time) {
        this.rowcard_time = rowcard_time;
    }

    public String getOpt_type() {
        return opt_type == null ? "" : opt_type;
    }

    public void setOpt_type(String opt_type) {
        this.opt_type = opt_type;
    }

    public String getCustomer_profile_source() {
        return customer_profile_source == null ? "" : customer_profile_source;
    }

    /**
     * Any source string is accepted; there is no list of known sources.
     */
    public void setCustomer_profile_source(String customer_profile_source) {
        this.customer_profile_source = customer_profile_source;
    }

    public String getUnsubscribe_time() {
        return unsubscribe_time == null ? "" : unsubscribe_time;
    }

    public void setUnsubscribe_time(String unsubscribe_time) {
        this.unsubscribe_time = unsubscribe_time;
    }

    public String getAgency_name() {
        return agency_name == null ? "" : agency_name;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    /**
     * sign_amount keeps its text exactly; no rounding, currency handling or trimming is applied in
     * either direction.
     */
    public String getSign_amount() {
        return sign_amount == null ? "" : sign_amount;
    }

    public void setSign_amount(String sign_amount) {
        this.sign_amount = sign_amount;
    }

    /**
     * subscribe_time and subscribe_create_time are separate fields; neither getter falls back to
     * the other when its own is null.
     */
    public String getSubscribe_time() {
        return subscribe_time == null ? "" : subscribe_time;
    }

    public void setSubscribe_time(String subscribe_time) {
        this.subscribe_time = subscribe_time;
    }

    /**
     * estate_id and customer_estate_id are separate ints; setting one leaves the other at its
     * prior value, 0 if never set.
     */
    public int getEstate_id() {
        return estate_id;
    }

    public void setEstate_id(int estate_id) {
        this.estate_id = estate_id;
    }

    public int getConfirm_user_id() {
        return confirm_user_id;
    }

    public void setConfirm_user_id(int confirm_user_id) {
        this.confirm_user_id = confirm_user_id;
    }

    public int getGuide_id() {
        return guide_id;
    }

    public void setGuide_id(int guide_id) {
        this.guide_id = guide_id;
    }

    /**
     * unsign_time has no link to sign_time; each can be set or left null without affecting the
     * other.
     */
    public String getUnsign_time() {
        return unsign_time == null ? "" : unsign_time;
    }

    public void setUnsign_time(String unsign_time) {
        this.unsign_time = unsign_time;
    }

    public String getConfirm_time() {
        return confirm_time == null ? "" : confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public int getAgency_shop_id() {
        return agency_shop_id;
    }

    public void setAgency_shop_id(int agency_shop_id) {
        this.agency_shop_id = agency_shop_id;
    }

    /**
     * old_confirm_user_id and confirm_user_id are both kept; this class does not move a value from
     * one to the other when a confirm user changes.
     */
    public int getOld_confirm_user_id() {
        return old_confirm_user_id;
    }

    public void setOld_confirm_user_id(int old_confirm_user_id) {
        this.old_confirm_user_id = old_confirm_user_id;
    }

    public String getConfirm_user_name() {
        return confirm_user_name == null ? "" : confirm_user_name;
    }

    public void setConfirm_user_name(String confirm_user_name) {
        this.confirm_user_name = confirm_user_name;
    }

    /**
     * Returns the estate name text or ""; estate_name is not derived from estate_id.
     */
    public String getEstate_name() {
        return estate_name == null ? "" : estate_name;
    }

    public void setEstate_name(String estate_name) {
        this.estate_name = estate_name;
    }

    public String getAgency_belong_org() {
        return agency_belong_org == null ? "" : agency_belong_org;
    }

    public void setAgency_belong_org(String agency_belong_org) {
        this.agency_belong_org = agency_belong_org;
    }

    /**
     * subscribe_amount and subscribe_commission are independent text; no commission is computed
     * from the amount here.
     */
    public String getSubscribe_amount() {
        return subscribe_amount == null ? "" : subscribe_amount;
    }

    public void setSubscribe_amount(String subscribe_amount) {
        this.subscribe_amount = subscribe_amount;
    }

    public String getSign_commission() {
        return sign_commission == null ? "" : sign_commission;
    }

    public void setSign_commission(String sign_commission) {
        this.sign_commission = sign_commission;
    }

    public String getSign_create_time() {
        return sign_create_time == null ? "" : sign_create_time;
    }

    public void setSign_create_time(String sign_create_time) {
        this.sign_create_time = sign_create_time;
    }

    /**
     * Returns the stored rownum, 0 for a new instance.
     */
    public int getRownum() {
        return rownum;
    }

    /**
     * Any int is accepted, including negatives; no range is enforced.
     */
    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getAgency_id() {
        return agency_id;
    }

    public void setAgency_id(int agency_id) {
        this.agency_id = agency_id;
    }

    public String getRecod_time() {
        return recod_time == null ? "" : recod_time;
    }

    public void setRecod_time(String recod_time) {
        this.recod_time = recod_time;
    }

    /**
     * room_no is text, so a value such as "0801" keeps its leading zero, which an int field would
     * drop.
     */
    public String getRoom_no() {
        return room_no == null ? "" : room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getEstate_area_name() {
        return estate_area_name == null ? "" : estate_area_name;
    }

    public void setEstate_area_name(String estate_area_name) {
        this.estate_area_name = estate_area_name;
    }

    public String getAgency_shop_name() {
        return agency_shop_name == null ? "" : agency_shop_name;
    }

    public void setAgency_shop_name(String agency_shop_name) {
        this.agency_shop_name = agency_shop_name;
    }

    /**
     * Text stored beside old_confirm_user_id; the two are set by separate calls and not
     * cross-checked.
     */
    public String getOld_confirm_user() {
        return old_confirm_user == null ? "" : old_confirm_user;
    }

    public void setOld_confirm_user(String old_confirm_user) {
        this.old_confirm_user = old_confirm_user;
    }

    public String getRecod_confirm_user() {
        return recod_confirm_user == null ? "" : recod_confirm_user;
    }

    public void setRecod_confirm_user(String recod_confirm_user) {
        this.recod_confirm_user = recod_confirm_user;
    }

    public String getRowcard_id() {
        return rowcard_id == null ? "" : rowcard_id;
    }

    public void setRowcard_id(String rowcard_id) {
        this.rowcard_id = rowcard_id;
    }

    /**
     * guide_state is free text; no set of allowed states is enforced, so any string, including "",
     * can be stored.
     */
    public String getGuide_state() {
        return guide_state == null ? "" : guide_state;
    }

    public void setGuide_state(String guide_state) {
        this.guide_state = guide_state;
    }

    public String getCust_profile_name() {
        return cust_profile_name == null ? "" : cust_profile_name;
    }

    public void setCust_profile_name(String cust_profile_name) {
        this.cust_profile_name = cust_profile_name;
    }

    /**
     * cust_profile_gender is text with no allowed-values check; unset reads as "".
     */
    public String getCust_profile_gender() {
        return cust_profile_gender == null ? "" : cust_profile_gender;
    }

    public void setCust_profile_gender(String cust_profile_gender) {
        this.cust_profile_gender = cust_profile_gender;
    }

    /**
     * Commission text is returned as stored; it is never derived from sign_amount or
     * subscribe_amount.
     */
    public String getSubscribe_commission() {
        return subscribe_commission == null ? "" : subscribe_commission;
    }

    public void setSubscribe_commission(String subscribe_commission) {
        this.subscribe_commission = subscribe_commission;
    }

    public String getAgency_big_region_name() {
        return agency_big_region_name == null ? "" : agency_big_region_name;
    }

    public void setAgency_big_region_name(String agency_big_region_name) {
        this.agency_big_region_name = agency_big_region_name;
    }

    public String getGuide_time() {
        return guide_time == null ? "" : guide_time;
    }

    public void setGuide_time(String guide_time) {
        this.guide_time = guide_time;
    }

    public String getAgency_org_name() {
        return agency_org_name == null ? "" : agency_org_name;
    }

    public void setAgency_org_name(String agency_org_name) {
        this.agency_org_name = agency_org_name;
    }

    /**
     * wait_confirm_id defaults to 0 like every int field here.
     */
    public int getWait_confirm_id() {
        return wait_confirm_id;
    }

    public void setWait_confirm_id(int wait_confirm_id) {
        this.wait_confirm_id = wait_confirm_id;
    }

    public String getAgency_employee_no() {
        return agency_employee_no == null ? "" : agency_employee_no;
    }

    public void setAgency_employee_no(String agency_employee_no) {
        this.agency_employee_no = agency_employee_no;
    }

    /**
     * guide_state_agency is stored apart from guide_state; setting one never updates the other.
     */
    public String getGuide_state_agency() {
        return guide_state_agency == null ? "" : guide_state_agency;
    }

    public void setGuide_state_agency(String guide_state_agency) {
        this.guide_state_agency = guide_state_agency;
    }

    public String getUnrowcard_time() {
        return unrowcard_time == null ? "" : unrowcard_time;
    }

    public void setUnrowcard_time(String unrowcard_time) {
        this.unrowcard_time = unrowcard_time;
    }

    public int getConfirm_id() {
        return confirm_id;
    }

    public void setConfirm_id(int confirm_id) {
        this.confirm_id = confirm_id;
    }

    public String getSales_phase() {
        return sales_phase == null ? "" : sales_phase;
    }

    public void setSales_phase(String sales_phase) {
        this.sales_phase = sales_phase;
    }

    public int getCust_profile_id() {
        return cust_profile_id;
    }

    public void setCust_profile_id(int cust_profile_id) {
        this.cust_profile_id = cust_profile_id;
    }

    public String getSale_area() {
        return sale_area == null ? "" : sale_area;
    }

    public void setSale_area(String sale_area) {
        this.sale_area = sale_area;
    }

    public int getCustomer_estate_id() {
        return customer_estate_id;
    }

    public void setCustomer_estate_id(int customer_estate_id) {
        this.customer_estate_id = customer_estate_id;
    }

    /**
     * Last field pair; like the others, the getter maps null to "" and does no formatting of the
     * time text.
     */
    public String getSign_time() {
        return sign_time == null ? "" : sign_time;
    }

    /**
     * Stores sign_time as given; a non-null value, even "", is returned unchanged by getSign_time.
     */
    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

}
