/*
 * BaseResult subclass wrapping a BrokerPerformanceData. getData stores and returns a new empty
 * payload when none is set, while toString prints the raw field, including null.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class MyBrokerPerformanceData extends BaseResult {

	private static final long serialVersionUID = 1L;
	private BrokerPerformanceData data;

	public BrokerPerformanceData getData() {
		if (data == null) {
			data = new BrokerPerformanceData();
		}
		return data;
	}

	public void setData(BrokerPerformanceData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MyBrokerPerformanceData [data=" + data + "]";
	}

}
