/*
 * Describes one discount as seven text fields with plain accessors. No field is parsed, compared
 * or checked, so an unset field reads back as null.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

/**
 * A discount of an estate, with its period and status.
 */
public class DiscountListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String discountType;
    private String discription;
    /**
     * amount is text, not a number, so callers that add or compare amounts must parse it
     * themselves and handle null or non-numeric values.
     */
    private String amount;
    /**
     * startTime and endTime are independent strings, and nothing here checks that the start comes
     * before the end.
     */
    private String startTime;
    private String endTime;
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
