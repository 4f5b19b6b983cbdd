// Plain stand-in for the Baidu map SDK (com.baidu.mapapi): keeps the application context, from which the
// map stand-ins load their resources.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
