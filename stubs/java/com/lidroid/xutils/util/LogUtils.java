// Small replacement of xUtils 2 written for this project: writes to android.util.Log, under the calling
// class's simple name as tag, when the level's allow flag is set.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    private LogUtils() {
    }

    public static void d(String content) {
        if (allowD) {
            Log.d(callerTag(), content);
        }
    }

    public static void v(String content) {
        if (allowV) {
            Log.v(callerTag(), content);
        }
    }

    private static String callerTag() {
        // [0] is this method, [1] d or v, [2] their caller.
        String name = new Throwable().getStackTrace()[2].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
