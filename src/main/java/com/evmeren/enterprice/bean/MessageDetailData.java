/*
 * Serializable wrapper around one MessageData. getData creates an empty MessageData when the field
 * is null, so callers never get null back.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class MessageDetailData implements Serializable {

	private static final long serialVersionUID = 3397708199745712122L;
	
	private MessageData data;

	public MessageData getData() {
		if(data == null){
			data = new MessageData();
		}
		return data;
	}

	public void setData(MessageData data) {
		this.data = data;
	}

}
