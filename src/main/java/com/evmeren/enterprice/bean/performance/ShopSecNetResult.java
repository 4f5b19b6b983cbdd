/*
 * Wraps a ShopSecData payload in a BaseResult. The field starts as an empty ShopSecData, and
 * getData creates and stores a new one if the field was set to null.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.bean.common.BaseResult;

public class ShopSecNetResult extends BaseResult{

	private static final long serialVersionUID = 1L;


	public ShopSecData getData() {
		if(data==null){
			data= new ShopSecData();
		}
		return data;
	}

	public void setData(ShopSecData data) {
		this.data = data;
	}

	private ShopSecData data= new ShopSecData();

	@Override
	public 
	String toString() {
		return "ShopSecNetResult [data=" + data + "]";
	}
	
}
