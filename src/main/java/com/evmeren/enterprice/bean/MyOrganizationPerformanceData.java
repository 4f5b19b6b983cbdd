/*
 * BaseResult subclass wrapping an OrganizationPerformanceData. getData lazily creates and keeps an
 * empty payload, and toString prints the field without triggering that creation.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

import java.io.Serializable;

public class MyOrganizationPerformanceData extends BaseResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until it is set or first read through getData.
	 */
	private OrganizationPerformanceData data;

	public OrganizationPerformanceData getData() {
		if (data == null) {
			data = new OrganizationPerformanceData();
		}
		return data;
	}

	public void setData(OrganizationPerformanceData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MyOrganizationPerformanceData [data=" + data + "]";
	}

}
