/*
 * Result wrapper that adds a HeadPicData payload to BaseResult; getData creates and stores an
 * empty payload when none was set.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class HeadPicResult extends BaseResult {

	private static final long serialVersionUID = 1626536536085885427L;

	private HeadPicData data;

	public HeadPicData getData() {
		if (data == null) {
			data = new HeadPicData();
		}
		return data;
	}

	public void setData(HeadPicData data) {
		this.data = data;
	}

}
