/*
 * BaseResult subclass wrapping a VersionUpData. When the field is null, getData assigns a new
 * empty instance inside its return statement, so that instance is stored as well.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class VersionUpResult extends BaseResult {

	private static final long serialVersionUID = 5229556437609110634L;

	private VersionUpData data;

	public VersionUpData getData() {
		if (data == null)
			return data = new VersionUpData();
		return data;
	}

	public void setData(VersionUpData data) {
		this.data = data;
	}

}
