// Plain stand-in for the Baidu location SDK (com.baidu.location): how LocationClient looks for the location.
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Below 1000 ms there is one fix per start; from 1000 ms on, one fix every scanSpan ms. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Android's fixes are not converted: the coordinates stay as Android gives them. */
	public void setCoorType(String coorType) {
	}

	/** There is no address lookup here. */
	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
