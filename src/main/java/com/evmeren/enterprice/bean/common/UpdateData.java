/*
 * Wraps the android CurrentVersion entry of an update result and creates a default entry on first
 * read.
 */
package com.evmeren.enterprice.bean.common;

import java.io.Serializable;

public class UpdateData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public CurrentVersion android;

	public CurrentVersion getAndroid() {
		// With no entry set, a new CurrentVersion with its flag set to true is created and stored,
		// so later calls return that same object.
		if (android == null) {
			android = new CurrentVersion();
			android.setFlag(true);
		}
		return android;
	}

	public void setAndroid(CurrentVersion android) {
		this.android = android;
	}

	@Override
	public String toString() {
		return "UpdateData [android=" + android + "]";
	}


}
