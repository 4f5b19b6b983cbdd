/*
 * BaseResult subclass wrapping a MyBuildingHome. getData creates and keeps an empty instance the
 * first time it reads null, and toString prints the raw field, which may be null.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

public class MyBuildingHomeData extends BaseResult {

	private static final long serialVersionUID = 1L;
	private MyBuildingHome data;

	public MyBuildingHome getData() {
		if (data == null) {
			data = new MyBuildingHome();
		}
		return data;
	}

	public void setData(MyBuildingHome data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MyBuildingHomeData [data=" + data + "]";
	}

}
