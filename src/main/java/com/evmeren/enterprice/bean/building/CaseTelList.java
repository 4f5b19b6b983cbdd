/*
 * Holds one contact entry for an estate, with a record id, the estate id, a user name, a phone
 * type and the number, all behind plain accessors.
 */
package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

public class CaseTelList implements Serializable{

	private static final long serialVersionUID = -1760821461788807168L;

	private int id;
	private int estateId;
	private String caseUsername;
	private String telType;
	private String caseTel;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEstateId() {
		return estateId;
	}

	public void setEstateId(int estateId) {
		this.estateId = estateId;
	}

	public String getCaseUsername() {
		return caseUsername;
	}

	public void setCaseUsername(String caseUsername) {
		this.caseUsername = caseUsername;
	}

	public String getTelType() {
		return telType;
	}

	public void setTelType(String telType) {
		this.telType = telType;
	}

	public String getCaseTel() {
		return caseTel;
	}

	public void setCaseTel(String caseTel) {
		this.caseTel = caseTel;
	}

	@Override
	public String toString() {
		// Prints like CaseTelList [id=3, estateId=12, caseUsername=..., telType=..., caseTel=...],
		// with unset strings shown as null and unset ids as 0.
		return "CaseTelList [id=" + id + ", estateId=" + estateId + ", caseUsername=" + caseUsername + ", telType=" + telType + ", caseTel=" + caseTel + "]";
	}

}
