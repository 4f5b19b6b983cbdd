/*
 * BaseResult subclass wrapping an AllStatistics payload. getData creates and stores an empty one
 * when the field is null, and toString prints the raw field.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class MyHomeData extends BaseResult {

	private static final long serialVersionUID = 1L;
	private AllStatistics data;

	public AllStatistics getData() {
		if (data == null) {
			data = new AllStatistics();
		}
		return data;
	}

	public void setData(AllStatistics data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "AllStatistics [data=" + data + "]";
	}

}
