/*
 * BaseResult subclass carrying one UpdateData payload, created lazily so getData never returns
 * null.
 */
package com.evmeren.enterprice.bean.common;

public class Update extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The field is public, so reading it directly skips the lazy creation and can still give null.
	 */
	public UpdateData data;

	public UpdateData getData() {
		if (data == null) {
			data = new UpdateData();
		}
		return data;
	}

	public void setData(UpdateData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Update [data=" + data + "]";
	}

	
	
	

}
