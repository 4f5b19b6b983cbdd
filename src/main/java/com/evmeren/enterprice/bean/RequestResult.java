package com.evmeren.enterprice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic serializable pair of one T1 value and a list of T2. getList creates and keeps an empty
 * ArrayList when the list is null.
 */
public class RequestResult<T1, T2> implements Serializable {

	private static final long serialVersionUID = 1L;

	public T1 t1;
	/**
	 * The field is public, so reading it directly can give null where getList would not.
	 */
	public List<T2> list;

	public T1 getT1() {
		return t1;
	}

	public void setT1(T1 t1) {
		this.t1 = t1;
	}

	public List<T2> getList() {
		if (list == null)
			list = new ArrayList<T2>();
		return list;
	}

	public void setList(List<T2> list) {
		this.list = list;
	}

}
