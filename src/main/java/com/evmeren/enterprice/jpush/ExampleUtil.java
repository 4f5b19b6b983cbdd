/*
 * Reports whether the device has an active, connected network of any type.
 */
package com.evmeren.enterprice.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 极光推送相关工具
 */
public class ExampleUtil {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both give false.
        NetworkInfo info = conn == null ? null : conn.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
