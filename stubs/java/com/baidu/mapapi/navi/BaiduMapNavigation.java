// Plain stand-in for the Baidu map SDK (com.baidu.mapapi): navigation is done by the Baidu Map app, and there
// is no such app here, so it always throws BaiduMapAppNotSupportNaviException.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("no Baidu Map app to navigate to " + option.endName);
	}
}
