/*
 * BaseResult subclass wrapping a BuildingPerformanceData, with a lazily created payload and a
 * toString that shows the raw field.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class MyBuildingPerformanceData extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	private BuildingPerformanceData data;

	/**
	 * @return the data
	 */
	public BuildingPerformanceData getData() {
		// A null field is replaced by a new empty instance that is kept, so later calls return
		// that same object.
		if(data == null){
			data = new BuildingPerformanceData();
		}
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(BuildingPerformanceData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MyBuildingPerformanceData [data=" + data + "]";
	}


}
