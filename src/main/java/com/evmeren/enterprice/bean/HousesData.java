/*
 * Holds a money amount, an estate name and a signing rate for display. For missing values (null,
 * empty, or the text "null"), the name and rate getters return the placeholder 暂无数据; otherwise the
 * rate getter adds a percent sign.
 */
package com.evmeren.enterprice.bean;

import java.io.Serializable;

/** 
 * 楼盘认筹信息
 */
public class HousesData implements Serializable{
	private static final long serialVersionUID = 1L;
	// 佣金
	private int money;
	// 楼盘
	private String championHouses;
	// 签约率
	private String signingRate;
	
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	
	public String getChampionHouses() {
		if(championHouses==null || "".equals(championHouses) || "null".equals(championHouses)){
			return "暂无数据";
		}
		return championHouses;
	}
	public void setChampionHouses(String championHouses) {
		this.championHouses = championHouses;
	}
	public String getSigningRate() {
		if(signingRate==null || "".equals(signingRate) || "null".equals(signingRate)){
			return "暂无数据";
		}
		// Appends the sign to the stored text: "35.5" is returned as "35.5%", and "0" as "0%".
		return signingRate+"%";
	}
	public void setSigningRate(String signingRate) {
		this.signingRate = signingRate;
	}

	@Override
	public String toString() {
		// Prints the raw signingRate, without the percent sign the getter adds.
		return "HousesData [money=" + money + ", championHouses=" + championHouses + ", signingRate=" + signingRate + "]";
	}
	
}
