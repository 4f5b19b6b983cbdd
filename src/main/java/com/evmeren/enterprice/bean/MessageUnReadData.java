/*
 * Serializable holder for a single unread count, which stays zero until setUnreadCnt is called.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class MessageUnReadData implements Serializable {

	private static final long serialVersionUID = 1L;
	private int unreadCnt;

	public int getUnreadCnt() {
		return unreadCnt;
	}

	public void setUnreadCnt(int unreadCnt) {
		this.unreadCnt = unreadCnt;
	}

	
	
}
