/*
 * Result wrapper that adds a ChangeBelongData payload to the BaseResult fields; getData creates
 * and keeps an empty payload when none was set.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class ChangeBelongResult extends BaseResult{

	
	private static final long serialVersionUID = 1626536536085885427L;
	
	private ChangeBelongData data;

	public ChangeBelongData getData() {
		if(data==null){
			data = new ChangeBelongData();
		}
		return data;
	}

	public void setData(ChangeBelongData data) {
		this.data = data;
	}
	
}
