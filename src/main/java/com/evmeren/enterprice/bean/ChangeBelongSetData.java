/*
 * Carries one Region under defaultRegion; the getter substitutes and stores a new empty Region
 * when the field is null, so the result is never null.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

public class ChangeBelongSetData implements Serializable{

	
	private static final long serialVersionUID = -2659293878195146661L;
	
	
	private Region defaultRegion;

	public Region getDefaultRegion() {
		if(defaultRegion==null){
			defaultRegion = new Region();
		}
		return defaultRegion;
	}

	public void setDefaultRegion(Region defaultRegion) {
		this.defaultRegion = defaultRegion;
	}
	
	
}
