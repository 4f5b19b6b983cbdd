/*
 * Holds one row of performance figures for an organisation unit as a Serializable bean of getters
 * and setters, with the kind of unit given by org_type. Counts and ids are ints, while amounts,
 * prices and ratios are kept as Strings. Only the three agency ratio getters change their value,
 * returning "0.00%" when StringUtil.isNullOrEmpty is true for the field. Every other getter hands
 * back the stored field, so an unset text field reads null and an unset count reads 0. toString
 * prints the raw fields declared from area_name through org_id.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;

/**
 * 案场、城市 、企业、PM、经纪人 、分享者
 */
public class BasicOrzanizationBean implements Serializable  {
    /**
     * Text fields such as this one start as null and stay null until a setter runs; the int fields
     * beside them start at 0.
     */
    private String area_name;//area_name name: "案场名"
    private String curr_guide_ratio;//curr_guide_ratio name: "当前带客率"
    private String subscribe_amount;//subscribe_amount name: "认购总价 小计"
    private int guide_subscribe_cnt;//guide_subscribe_cnt name: "带客认购套数 小计"
    private String guide_sign_amount;//guide_sign_amount name: "提成认购签约金额 小计"
    private String rowcard_amount;//rowcard_amount name: "行动卡佣金：小计"
    private int confirm_cnt;//confirm_cnt name: "已成交套数 小计"
    private int guide_sign_cnt;//guide_sign_cnt name: "带客签约套数 小计"
    private String guide_ratio;//guide_ratio name: "带客率"
    /**
     * Plain int with no default beyond Java's 0, so an unset id reads the same as an id of 0.
     */
    private int area_id;// name: "案场ID"
    private int subscribe_cnt;//subscribe_cnt name: "认购总套数 小计"
    private int rowcard_cnt;//rowcard_cnt name: "行请卡套数 小计"
    private String sign_amount;//sign_amount name: "签约总房款 小计"
    private int guide_rowcard_cnt;//guide_rowcard_cnt name: "行请卡带客报备套数 小计"
    private String guide_rowcard_amount;//guide_rowcard_amount name: "行请卡签约总房款 小计"
    private String estate_name;//estate_name name: "楼盘名"
    private String commission_amount;//commission_amount name: "签约佣金"
    private int guide_cnt;//guide_cnt name: "带客总数"
    /**
     * Held as a String although the listed codes are digits, so the first code is stored and
     * returned as the text "1", not the number 1.
     */
    private String org_type;//org_type name: "组织架构类型 1:案场 2:城市 3:企业 4:pm 5:经纪人 6:qd"
    private String per_price;//per_price name: "成交均价 小计"
    private String sign_ratio;//sign_ratio name: "签约率"
    /**
     * An int here, whereas the row number in BasicStatisticsBean is a String whose getter defaults
     * to "0".
     */
    private int rownum;//rownum name: "列表序号"
    private int sign_cnt;//sign_cnt name: "签约总套数 小计"
    private int estate_id;//estate_id name: "楼盘ID"
    private int commission_cnt;//commission_cnt name: "提成总套数 小计"
    private String guide_subscribe_amount;//guide_subscribe_amount name: "带客认购总价 小计"
    private int recod_cnt;//recod_cnt name: "备案总套数 小计"
    private String org_name;//org_name name: "组织架构名"
    private int org_id;//org_id name: "组织架构ID"
    /**
     * Accessor names follow this field's spelling: getComfirm_commission_amount and
     * setComfirm_commission_amount.
     */
    private String comfirm_commission_amount;//confirm_commission_amount name: "已确定佣金总数"

    /**
     * These three ratios are the only fields in this class whose getters supply a fallback value
     * instead of null.
     */
    private String guide_agency_ratio;   //带客代理占比
    private String subscribe_agency_ratio;//认购套数代理占比
    private String sign_agency_ratio;//签约套数代理占比

    /**
     * Returns "0.00%" when StringUtil.isNullOrEmpty is true for the field, otherwise the stored
     * text unchanged; for example null gives "0.00%" and "35.20%" gives "35.20%". The default
     * exists only in the getter, and the field itself stays null.
     */
    public String getGuide_agency_ratio() {
        if(StringUtil.isNullOrEmpty(guide_agency_ratio)){
            return "0.00%";
        }
        return guide_agency_ratio;
    }

    /**
     * Stores the value as given, including null or an empty string, which getGuide_agency_ratio
     * then reports as "0.00%".
     */
    public void setGuide_agency_ratio(String guide_agency_ratio) {
        this.guide_agency_ratio = guide_agency_ratio;
    }

    /**
     * Same fallback as getGuide_agency_ratio: "0.00%" when the field is missing, the stored text
     * otherwise.
     */
    public String getSubscribe_agency_ratio() {
        if(StringUtil.isNullOrEmpty(subscribe_agency_ratio)){
            return "0.00%";
        }
        return subscribe_agency_ratio;
    }

    public void setSubscribe_agency_ratio(String subscribe_agency_ratio) {
        this.subscribe_agency_ratio = subscribe_agency_ratio;
    }

    /**
     * Same "0.00%" fallback; a stored "12.00%" is returned unchanged, with no reformatting or
     * range check.
     */
    public String getSign_agency_ratio() {
        if(StringUtil.isNullOrEmpty(sign_agency_ratio)){
            return "0.00%";
        }
        return sign_agency_ratio;
    }

    public void setSign_agency_ratio(String sign_agency_ratio) {
        this.sign_agency_ratio = sign_agency_ratio;
    }

    /**
     * From here through getComfirm_commission_amount, each getter returns its field untouched,
     * with no default or formatting, and each setter stores its argument as given.
     */
    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCurr_guide_ratio() {
        return curr_guide_ratio;
    }

    public void setCurr_guide_ratio(String curr_guide_ratio) {
        this.curr_guide_ratio = curr_guide_ratio;
    }

    /**
     * Returned as the raw String; unlike BasicStatisticsBean, this class applies no
     * StringUtil.formatNumData pass to amounts.
     */
    public String getSubscribe_amount() {
        return subscribe_amount;
    }

    public void setSubscribe_amount(String subscribe_amount) {
        this.subscribe_amount = subscribe_amount;
    }

    /**
     * Counts are ints, so an unset count reads 0 rather than null.
     */
    public int getGuide_subscribe_cnt() {
        return guide_subscribe_cnt;
    }

    public void setGuide_subscribe_cnt(int guide_subscribe_cnt) {
        this.guide_subscribe_cnt = guide_subscribe_cnt;
    }

    public String getGuide_sign_amount() {
        return guide_sign_amount;
    }

    public void setGuide_sign_amount(String guide_sign_amount) {
        this.guide_sign_amount = guide_sign_amount;
    }

    public String getRowcard_amount() {
        return rowcard_amount;
    }

    public void setRowcard_amount(String rowcard_amount) {
        this.rowcard_amount = rowcard_amount;
    }

    public int getConfirm_cnt() {
        return confirm_cnt;
    }

    public void setConfirm_cnt(int confirm_cnt) {
        this.confirm_cnt = confirm_cnt;
    }

    public int getGuide_sign_cnt() {
        return guide_sign_cnt;
    }

    public void setGuide_sign_cnt(int guide_sign_cnt) {
        this.guide_sign_cnt = guide_sign_cnt;
    }

    public String getGuide_ratio() {
        return guide_ratio;
    }

    public void setGuide_ratio(String guide_ratio) {
        this.guide_ratio = guide_ratio;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getSubscribe_cnt() {
        return subscribe_cnt;
    }

    public void setSubscribe_cnt(int subscribe_cnt) {
        this.subscribe_cnt = subscribe_cnt;
    }

    public int getRowcard_cnt() {
        return rowcard_cnt;
    }

    public void setRowcard_cnt(int rowcard_cnt) {
        this.rowcard_cnt = rowcard_cnt;
    }

    public String getSign_amount() {
        return sign_amount;
    }

    public void setSign_amount(String sign_amount) {
        this.sign_amount = sign_amount;
    }

    public int getGuide_rowcard_cnt() {
        return guide_rowcard_cnt;
    }

    public void setGuide_rowcard_cnt(int guide_rowcard_cnt) {
        this.guide_rowcard_cnt = guide_rowcard_cnt;
    }

    public String getGuide_rowcard_amount() {
        return guide_rowcard_amount;
    }

    public void setGuide_rowcard_amount(String guide_rowcard_amount) {
        this.guide_rowcard_amount = guide_rowcard_amount;
    }

    public String getEstate_name() {
        return estate_name;
    }

    public void setEstate_name(String estate_name) {
        this.estate_name = estate_name;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public int getGuide_cnt() {
        return guide_cnt;
    }

    public void setGuide_cnt(int guide_cnt) {
        this.guide_cnt = guide_cnt;
    }

    /**
     * Returns the type code exactly as stored; no mapping from code to name happens here.
     */
    public String getOrg_type() {
        return org_type;
    }

    public void setOrg_type(String org_type) {
        this.org_type = org_type;
    }

    /**
     * The average price is a String like the other money values, so any arithmetic on it needs the
     * caller to parse it first.
     */
    public String getPer_price() {
        return per_price;
    }

    public void setPer_price(String per_price) {
        this.per_price = per_price;
    }

    /**
     * Ratio fields such as this one have no "0.00%" fallback, unlike the three agency ratios.
     */
    public String getSign_ratio() {
        return sign_ratio;
    }

    public void setSign_ratio(String sign_ratio) {
        this.sign_ratio = sign_ratio;
    }

    /**
     * Row position as set by the caller; nothing in this class assigns or renumbers it.
     */
    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getSign_cnt() {
        return sign_cnt;
    }

    public void setSign_cnt(int sign_cnt) {
        this.sign_cnt = sign_cnt;
    }

    public int getEstate_id() {
        return estate_id;
    }

    public void setEstate_id(int estate_id) {
        this.estate_id = estate_id;
    }

    public int getCommission_cnt() {
        return commission_cnt;
    }

    public void setCommission_cnt(int commission_cnt) {
        this.commission_cnt = commission_cnt;
    }

    public String getGuide_subscribe_amount() {
        return guide_subscribe_amount;
    }

    public void setGuide_subscribe_amount(String guide_subscribe_amount) {
        this.guide_subscribe_amount = guide_subscribe_amount;
    }

    public int getRecod_cnt() {
        return recod_cnt;
    }

    public void setRecod_cnt(int recod_cnt) {
        this.recod_cnt = recod_cnt;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    /**
     * Returns null when unset, with no formatting; the matching getComfirmCommissionAmount in
     * BasicStatisticsBean falls back to "0.00" instead.
     */
    public String getComfirm_commission_amount() {
        return comfirm_commission_amount;
    }

    public void setComfirm_commission_amount(String comfirm_commission_amount) {
        this.comfirm_commission_amount = comfirm_commission_amount;
    }

    /**
     * Prints the raw fields, so unset text shows as null; the three agency ratios and
     * comfirm_commission_amount are not included in the output.
     */
    @Override
    public String toString() {
        return "BasicOrzanizationBean{" +
                "area_name='" + area_name + '\'' +
                ", curr_guide_ratio='" + curr_guide_ratio + '\'' +
                ", subscribe_amount='" + subscribe_amount + '\'' +
                ", guide_subscribe_cnt=" + guide_subscribe_cnt +
                ", guide_sign_amount='" + guide_sign_amount + '\'' +
                ", rowcard_amount='" + rowcard_amount + '\'' +
                ", confirm_cnt=" + confirm_cnt +
                ", guide_sign_cnt=" + guide_sign_cnt +
                ", guide_ratio='" + guide_ratio + '\'' +
                ", area_id=" + area_id +
                ", subscribe_cnt=" + subscribe_cnt +
                ", rowcard_cnt=" + rowcard_cnt +
                ", sign_amount='" + sign_amount + '\'' +
                ", guide_rowcard_cnt=" + guide_rowcard_cnt +
                ", guide_rowcard_amount='" + guide_rowcard_amount + '\'' +
                ", estate_name='" + estate_name + '\'' +
                ", commission_amount='" + commission_amount + '\'' +
                ", guide_cnt=" + guide_cnt +
                ", org_type='" + org_type + '\'' +
                ", per_price='" + per_price + '\'' +
                ", sign_ratio='" + sign_ratio + '\'' +
                ", rownum=" + rownum +
                ", sign_cnt=" + sign_cnt +
                ", estate_id=" + estate_id +
                ", commission_cnt=" + commission_cnt +
                ", guide_subscribe_amount='" + guide_subscribe_amount + '\'' +
                ", recod_cnt=" + recod_cnt +
                ", org_name='" + org_name + '\'' +
                ", org_id=" + org_id +
                '}';
    }
}
