/*
 * Wraps an EsThirdData payload in a BaseResult. The field starts as an empty EsThirdData, but
 * after setData(null), getData returns null.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.bean.common.BaseResult;

public class EsThirdNetResult extends BaseResult{
	private static final long serialVersionUID = 1L;
	private EsThirdData data = new EsThirdData();
	
	public EsThirdData getData() {
		return data;
	}

	public void setData(EsThirdData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "EsThirdData [data=" + data + "]";
	}
}
