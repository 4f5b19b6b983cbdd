/*
 * Measures wall-clock time between startTime and endTime on one instance and logs it in
 * milliseconds through xUtils LogUtils with the given tag; the static enabled flag switches both
 * calls off.
 */
package com.evmeren.enterprice.util;

import com.lidroid.xutils.util.LogUtils;

/**
 * 测试工具类
 * 
 */
public class TestUtils {

    private static boolean enabled = true;
    private long begin;
    private long end;

    public void startTime() {
        if (enabled) {
            begin = System.currentTimeMillis();
        }
    }

    public void endTime(String tag) {
        if (enabled) {
            end = System.currentTimeMillis();
            LogUtils.d(tag + "耗时" + (end - begin) + "ms");
        }
    }
}
