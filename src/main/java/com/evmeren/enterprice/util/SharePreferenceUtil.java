/*
 * Enum whose two constants each wrap one private SharedPreferences file, USER for user information
 * and COMMON for configuration, and expose typed get and set calls on it; the nested classes hold
 * the key names to pass in. Each constant opens its file in its constructor, which runs when the
 * enum class is first loaded, so EnterpriceApp.getSelf() must already return a Context by then.
 * Every setter opens an editor, writes one key and commits before returning.
 */
package com.evmeren.enterprice.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmeren.enterprice.EnterpriceApp;

/**
 * SharepPefernce 工具类 <br>
 * 使用:SharePreferenceUtil.COMMON.getString()
 */
public enum SharePreferenceUtil {

    /**
     * 用户信息
     */
    USER(EnterpriceApp.getSelf(), "user"),

    /**
     * 通用信息（配置信息）
     */
    COMMON(EnterpriceApp.getSelf(), "common");

    private Context context;
    private String shareName;
    private SharedPreferences sharedPreferences;

    /**
     * Fetching the preferences here is what makes sharedPreferences non-null before any getter or
     * setter runs.
     */
    SharePreferenceUtil(Context context, String shareName) {
        this.context = context;
        this.shareName = shareName;
        getSharedPreferences();
    }

    /**
     * 获取sharedPereferences
     *
     * @return
     */
    public SharedPreferences getSharedPreferences() {
        // Reads the handle again on every call and overwrites the cached field; Android returns
        // the same instance for the same file name within a process.
        sharedPreferences = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes on the calling thread, and its boolean result is ignored here.
        editor.commit();
    }

    /**
     * defValue is returned when the key is absent; a stored value of another type makes getString
     * throw ClassCastException.
     */
    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void deleteString(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * value is a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * A null defValue is likewise unboxed and throws NullPointerException.
     */
    public Boolean getBoolean(String key, Boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void setFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public void setLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * USER 的 key<br>
     */
    public static class USER_INFO {

        /* token */
        public static final String USER_TOKEN = "token";

        public static final String VALUE_NO_LOGIN = "no_login";

        /**
         * 用户id
         */
        public static final String USER_ID = "user_id";
        /**
         * 用户的名字
         */
        public static final String USER_NAME = "userName";

        /**
         * 手机号
         */
        public static final String USER_PHONE = "userMobile";
        /**
         * 性别
         */
        public static final String USER_SEX = "sex";
        /**
         * 用户头像
         */
        public static final String USER_HEADER_PIC = "userHeaderPic";

    }

    /**
     * COMMON 的 key
     */
    public static class COMMON_INFO {

        /**
         * 第一次进入系统
         */
        public static final String USER_FIRST_ENTER = "firstEnter";
        /**
         * 纬度
         */
        public static final String LATITUDE = "latitude";
        /**
         * 经度
         */
        public static final String LONGITUDE = "longitude";

        /**
         * 地址
         */
        public static final String ADDRESS = "address";

        /**
         * 用户未登录保存http请求的路径
         */
        public static final String HTTP_URL_BEFORE_LOGIN = "httpurlbeforelogin";

        /**
         * 应用版本号
         */
        public static final String APP_VERSION = "version";

        /** 应用快捷方式 */
        public static final String APP_SHORT_CUT = "has_shortcut";

        /** 极光推送 */
        public static final String JPUSH_ALIAS = "jpush_alias";

        public static final String JPUSH_ALIAS_RESULT = "jpush_alias_result";

    }
}
