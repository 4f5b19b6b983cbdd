// Plain stand-in for the Baidu map SDK (com.baidu.mapapi): how the map shows the user's own location.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}
}
