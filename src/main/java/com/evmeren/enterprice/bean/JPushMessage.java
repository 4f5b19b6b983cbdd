/*
 * Serializable holder for a push notification: an integer code, the cotent text, a notice id and a
 * jump flag. Each field has a plain getter and setter, with no validation.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class JPushMessage  implements Serializable {

	private static final long serialVersionUID = -496940818745012267L;
	
	private int code;
	private String cotent;
	private int noticeId;
	/**
	 * Boxed, so it stays null until set, and a caller that unboxes it must check for null first.
	 */
	private Boolean jumpFlag;
	
	public Boolean getJumpFlag() {
		return jumpFlag;
	}
	public void setJumpFlag(Boolean jumpFlag) {
		this.jumpFlag = jumpFlag;
	}
	public String getCotent() {
		return cotent;
	}
	public void setCotent(String cotent) {
		this.cotent = cotent;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public int getNoticeId() {
		return noticeId;
	}
	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}
	
	
}
