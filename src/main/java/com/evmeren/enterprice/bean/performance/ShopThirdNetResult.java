/*
 * Wraps a ShopThirdData payload in the shared BaseResult response. data starts as an empty
 * ShopThirdData, so getData returns non-null unless setData is given null.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.bean.common.BaseResult;

public class ShopThirdNetResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private ShopThirdData data = new ShopThirdData();

	public ShopThirdData getData() {
		return data;
	}

	public void setData(ShopThirdData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ShopThirdNetResult [data=" + data + "]";
	}
	
}
