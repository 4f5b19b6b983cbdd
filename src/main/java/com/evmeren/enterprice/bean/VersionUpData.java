/*
 * Serializable wrapper for an Android VersionInfo held in the android field. Its getter creates
 * and keeps an empty VersionInfo when none is set.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class VersionUpData implements Serializable {

	private static final long serialVersionUID = 8579463466697082935L;

	private VersionInfo android;

	public VersionInfo getAndroid() {
		if (android == null)
			android = new VersionInfo();
		return android;
	}

	public void setAndroid(VersionInfo android) {
		this.android = android;
	}

}
