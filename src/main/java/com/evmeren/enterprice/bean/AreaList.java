/*
 * Serializable pair of lists, areas and feature tags. Each getter replaces a null list with a new
 * ArrayList and keeps it, so items added to the returned list stay in the object.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaList implements Serializable {

	private static final long serialVersionUID = -7716697145412720866L;
	private List<Area> areas;
	private List<Feature> featureTags;

	public List<Area> getAreas() {
		if(areas==null)areas  =new ArrayList<Area>();
		return areas;
	}

	public void setAreas(List<Area> areas) {
		this.areas = areas;
	}

	public List<Feature> getFeatureTags() {
		if(featureTags==null) featureTags = new ArrayList<Feature>();
		return featureTags;
	}

	public void setFeatureTags(List<Feature> featureTags) {
		this.featureTags = featureTags;
	}

	/**
	 * Uses the fields directly, so lists that were never read or set print as null rather than as
	 * [].
	 */
	@Override
	public String toString() {
		return "AreaList [areas=" + areas + ", featureTags=" + featureTags + "]";
	}

}
