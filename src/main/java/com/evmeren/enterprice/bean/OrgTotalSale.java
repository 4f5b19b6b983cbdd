/*
 * Serializable pair of a name and a sign_account string, with plain accessors and a toString that
 * prints both.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class OrgTotalSale implements Serializable {

	private static final long serialVersionUID = -192421509299672720L;

	private String name;
	/**
	 * Stored as a string. No numeric parsing or range check happens in this class.
	 */
	private String sign_account;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSign_account() {
		return sign_account;
	}

	public void setSign_account(String sign_account) {
		this.sign_account = sign_account;
	}

	@Override
	public String toString() {
		return "orgTotalSale [name=" + name + ", sign_account=" + sign_account + "]";
	}

}
