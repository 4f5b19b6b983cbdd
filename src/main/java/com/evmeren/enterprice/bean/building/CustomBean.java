/*
 * Stores one recommended customer record that links the recommending user, the customer and the
 * estate. It has plain getters and setters with no defaults or validation.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

public class CustomBean  implements Serializable{

	private static final long serialVersionUID = 6408956297821339289L;
	/**
	 * The three ids are ints, so an unset id reads as 0 rather than null, while every string field
	 * stays null until set.
	 */
	private int recmUserId;
	private String recmUserName;
	private int customerId;
	private String customerMobile;
	private String estateName;
	/**
	 * The time is kept as raw text; no parsing or format check happens here.
	 */
	private String recmTime;
	private int estateId;
	private String customerName;



	public int getRecmUserId() {
		return recmUserId;
	}

	public void setRecmUserId(int recmUserId) {
		this.recmUserId = recmUserId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerMobile() {
		return customerMobile;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}


	public String getRecmTime() {
		return recmTime;
	}

	public void setRecmTime(String recmTime) {
		this.recmTime = recmTime;
	}

	public int getEstateId() {
		return estateId;
	}

	public void setEstateId(int estateId) {
		this.estateId = estateId;
	}

	public String getRecmUserName() {
		return recmUserName;
	}

	public void setRecmUserName(String recmUserName) {
		this.recmUserName = recmUserName;
	}
}
