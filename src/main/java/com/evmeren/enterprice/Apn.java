/*
 * Holds app-wide environment values and builds the common request headers. versionCode and
 * versionName start from BuildConfig and are replaced by the installed package's values once
 * init() runs, so init() should run before headers are built if the two can differ. getHeads
 * assembles the header map, and addHeads copies it into an xUtils RequestParams, which is how
 * requests here carry the token, version and device type.
 */
package com.evmeren.enterprice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.lidroid.xutils.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用环境信息：线上/测试环境、版本，以及每个请求都带的公共请求头
 */
public class Apn {

    /**
     * 线上版本：为true时关闭日志与调试输出
     */
    public static boolean isOnline = !BuildConfig.DEBUG;

    /**
     * 应用版本号，init()后取自安装包
     */
    public static int versionCode = BuildConfig.VERSION_CODE;

    private static String versionName = BuildConfig.VERSION_NAME;

    /**
     * 从安装包读取版本信息
     */
    public static void init() {
        // If the package lookup fails, the BuildConfig values from the field initializers stay in
        // place.
        Context context = EnterpriceApp.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 版本名称，如2.5.1
     */
    public static String getVersion() {
        return versionName;
    }

    /**
     * 添加公共请求头
     *
     * @param isDoLogin 登录请求不带token
     */
    public static void addHeads(RequestParams params, boolean isDoLogin) {
        for (Map.Entry<String, String> head : getHeads(isDoLogin).entrySet()) {
            params.addHeader(head.getKey(), head.getValue());
        }
    }

    /**
     * 公共请求头：token（登录时保存的，登录请求不带）、versionCode、deviceType
     */
    public static Map<String, String> getHeads(boolean isDoLogin) {
        // LinkedHashMap keeps insertion order, so headers come out as token, versionCode,
        // deviceType.
        Map<String, String> heads = new LinkedHashMap<String, String>();
        if (!isDoLogin) {
            // When no token is stored, the VALUE_NO_LOGIN default is sent instead, so every
            // non-login request still carries the header.
            heads.put("token", SharePreferenceUtil.USER.getString(SharePreferenceUtil.USER_INFO.USER_TOKEN,
                    SharePreferenceUtil.USER_INFO.VALUE_NO_LOGIN));
        }
        heads.put("versionCode", String.valueOf(versionCode));
        heads.put("deviceType", "android");
        return heads;
    }
}
