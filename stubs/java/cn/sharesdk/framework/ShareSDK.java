// Plain stand-in for ShareSDK (cn.sharesdk): hands out the platforms shared to, by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** There is no share service to register with. */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
