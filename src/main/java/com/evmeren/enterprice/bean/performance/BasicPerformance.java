/*
 * Holds a named money figure with a display colour; both money getters treat negative money as
 * zero.
 */
package com.evmeren.enterprice.bean.performance;

import com.evmeren.enterprice.util.StringUtil;

import java.io.Serializable;

/**
 * 成交金额数据
 */
public class BasicPerformance implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private double money;
	private String color;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * A negative value gives "0.00"; otherwise String.valueOf of the double, for example "1500.0",
	 * is passed through StringUtil.formatNumData.
	 */
	public String getMoney() {
		if (money < 0) {
			return "0.00";
		} else {
			return StringUtil.formatNumData(String.valueOf(money));
		}
	}
	// 金额换算为万，负数按0处理
	public double getModeyDouble() {
		if (money < 0) {
			return 0;
		} else {
			// Example: 25000.0 becomes 2.5.
			return money / 10000;
		}
	}
	public void setMoney(double money) {
		this.money = money;
	}
	/**
	 * A null or empty colour is replaced by "#000000" and written back to the field, so toString
	 * shows that colour after the first call.
	 */
	public String getColor() {
		if (color == null || color.equals("")) {
			color = "#000000";
		}
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	@Override
	public String toString() {
		return "BasicPerformance [name=" + name + ", money=" + money
				+ ", color=" + color + "]";
	}

	
}
