// Plain stand-in for the Baidu map SDK (com.baidu.mapapi): navigation is done by the Baidu Map app. When that app
// (package com.baidu.BaiduMap) is installed, it is started with the option's points: the end point as a geo: URI,
// the start point and both names as extras; when it is not, BaiduMapAppNotSupportNaviException is thrown.
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

	private static final String MAP_APP = "com.baidu.BaiduMap";

	public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
		try {
			context.getPackageManager().getPackageInfo(MAP_APP, 0);
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point(option.endPoint))).setPackage(MAP_APP)
					.putExtra("start", point(option.startPoint)).putExtra("startName", option.startName)
					.putExtra("endName", option.endName)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
			throw new BaiduMapAppNotSupportNaviException("no Baidu Map app to navigate to " + option.endName);
		}
	}

	private static String point(LatLng p) {
		return p.latitude + "," + p.longitude;
	}
}
