package com.evmeren.enterprice.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式
 */
public class DateFormat {

    /**
     * 年-月-日，如 2016-01-31
     */
    public static final SimpleDateFormat DATA_FORMAT_ENYYMMDD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
}
