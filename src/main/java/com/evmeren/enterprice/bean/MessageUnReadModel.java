/*
 * BaseResult subclass carrying a MessageUnReadData. getData replaces a null field with a new
 * instance, so a missing payload reads as a count of zero.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class MessageUnReadModel  extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	private MessageUnReadData data;

	public MessageUnReadData getData() {
		if(data == null){
			data = new MessageUnReadData();
		}
		return data;
	}

	public void setData(MessageUnReadData data) {
		this.data = data;
	}
	
	
}
