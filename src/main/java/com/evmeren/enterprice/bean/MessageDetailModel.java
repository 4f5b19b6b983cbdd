/*
 * BaseResult subclass whose getData creates an empty MessageDetailData on first access, so chained
 * reads such as getData().getData() never see null.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class MessageDetailModel extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	private MessageDetailData  data;

	public MessageDetailData getData() {
		if(data == null){
			data = new MessageDetailData();
		}
		return data;
	}

	public void setData(MessageDetailData data) {
		this.data = data;
	}
	
	
}
