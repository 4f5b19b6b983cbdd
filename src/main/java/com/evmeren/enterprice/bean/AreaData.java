/*
 * BaseResult subclass carrying an AreaList, which getData creates and keeps when none was set.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

import java.io.Serializable;

public class AreaData extends BaseResult implements Serializable {

	private static final long serialVersionUID = -3862885848311807639L;
	private AreaList data;

	public AreaList getData() {
		if(data==null)data = new AreaList();
		return data;
	}

	public void setData(AreaList data) {
		this.data = data;
	}

	/**
	 * Shows the raw field, so a payload that was never set or read prints as null.
	 */
	@Override
	public String toString() {
		return "AreaData [data=" + data + "]";
	}

}
