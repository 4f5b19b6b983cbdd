/*
 * Result wrapper that adds a ChangeBelongSetData payload to BaseResult; getData creates and stores
 * an empty one when none was set.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class ChangeBelongSetResult extends BaseResult {

	private static final long serialVersionUID = -5668276383135037260L;

	private ChangeBelongSetData data;

	public ChangeBelongSetData getData() {
		if (data == null) {
			data = new ChangeBelongSetData();
		}
		return data;
	}

	public void setData(ChangeBelongSetData data) {
		this.data = data;
	}

}
