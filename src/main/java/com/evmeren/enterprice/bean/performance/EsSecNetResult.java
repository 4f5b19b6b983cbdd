/*
 * Wraps an EsSecData payload in a BaseResult; getData creates and stores an empty EsSecData when
 * none is set, so callers never get null.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.bean.common.BaseResult;

public class EsSecNetResult extends BaseResult{

	private static final long serialVersionUID = 1L;


	public EsSecData getData() {
		if(data==null){
			data= new EsSecData();
		}
		return data;
	}

	public void setData(EsSecData data) {
		this.data = data;
	}

	private EsSecData data;

	@Override
	public String toString() {
		return "EsTwoNetResult [data=" + data + "]";
	}
	
}
