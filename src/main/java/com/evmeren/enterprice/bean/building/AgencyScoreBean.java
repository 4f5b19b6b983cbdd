/*
 * Carries one customer review record with a creation time, estate name, mobile number, reviewer
 * name, score and summary. All are kept as strings with plain getters and setters and no defaults,
 * so any value never set stays null.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

public class AgencyScoreBean implements Serializable{
    /**
     * Fixed serialization id, so instances written through Serializable can still be read back
     * after compatible field changes, as long as this number is unchanged.
     */
    private static final long serialVersionUID = -745596179906153346L;

    private String create_time;
    private String estateName;
    private String mobile;
    private String customer_review_score;
    private String custName;
    private String customer_review_summary;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustomer_review_score() {
        return customer_review_score;
    }

    public void setCustomer_review_score(String customer_review_score) {
        this.customer_review_score = customer_review_score;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustomer_review_summary() {
        return customer_review_summary;
    }

    public void setCustomer_review_summary(String customer_review_summary) {
        this.customer_review_summary = customer_review_summary;
    }

    /**
     * Lists every field in declaration order, each wrapped in single quotes, e.g. an unset score
     * prints as customer_review_score='null'.
     */
    @Override
    public String toString() {
        return "AgencyScoreBean{" +
                "create_time='" + create_time + '\'' +
                ", estateName='" + estateName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", customer_review_score='" + customer_review_score + '\'' +
                ", custName='" + custName + '\'' +
                ", customer_review_summary='" + customer_review_summary + '\'' +
                '}';
    }
}
