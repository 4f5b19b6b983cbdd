/*
 * Static helpers for strings: reading a stream into text, relative time labels, null or empty
 * checks, formatting in units of ten thousand, phone and email checks, full-width to half-width
 * conversion, and byte-length comparison. The methods are independent; the only shared state is
 * the one DecimalFormat that formatNumData uses.
 */
package com.evmeren.enterprice.util;

import com.evmeren.enterprice.constants.CommonConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil implements CommonConstants {
    private static DecimalFormat format = new DecimalFormat("0.00");

    /**
     * 获得字符串
     *
     * @param inputStream
     * @return
     */
    public static String getContentByString(InputStream inputStream) {
        // A null stream gives null; a read error also gives null rather than partial text, and the
        // stream is left open for the caller to close.
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(b)) != -1) {
                // All bytes are collected, then decoded once with the default charset.
                outputStream.write(b, 0, len);
            }
            return new String(outputStream.toByteArray());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获得几天前/几小时前/几分钟前
     *
     * @param date
     * @return
     */
    public static String getDateString(Date date) {
        // Fields are compared one by one rather than as elapsed time: with now at 10:30 on the
        // 15th, a date on the 12th at 18:00 gives 3天前, and one at 09:50 on the same day gives
        // 1小时前.
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 判断是否是今年
        if (calendarNow.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) > 0) {
            return DateFormat.DATA_FORMAT_ENYYMMDD.format(date);
        }
        // 判断是否本月
        if (calendarNow.get(Calendar.MONTH) - calendar.get(Calendar.MONTH) > 0) {
            return DateFormat.DATA_FORMAT_ENYYMMDD.format(date);
        }
        // 判断是否7天
        if (calendarNow.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) > 6) {
            return DateFormat.DATA_FORMAT_ENYYMMDD.format(date);
        }
        // 判断是否1-7范围
        if (calendarNow.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) > 0
                && calendarNow.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) <= 6) {
            return (calendarNow.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)) + "天前";
        }
        // 判断是否小时
        if (calendarNow.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY) > 0) {
            return (calendarNow.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY)) + "小时前";
        }
        // 判断是否分钟
        if (calendarNow.get(Calendar.MINUTE) - calendar.get(Calendar.MINUTE) > 0) {
            return (calendarNow.get(Calendar.MINUTE) - calendar.get(Calendar.MINUTE)) + "分钟前";
        }
        // 判断是否秒
        if (calendarNow.get(Calendar.SECOND) - calendar.get(Calendar.SECOND) > 0) {
            return (calendarNow.get(Calendar.SECOND) - calendar.get(Calendar.SECOND)) + "秒前";
        }
        // 判断是否刚刚
        if ((calendarNow.get(Calendar.SECOND) - calendar.get(Calendar.SECOND) == 0)) {
            return "刚刚";
        }
        return DateFormat.DATA_FORMAT_ENYYMMDD.format(date);
    }

    /**
     * 判断字符是否为null或为空
     *
     * @param input
     * @return
     */
    public static boolean isNullOrEmpty(String input) {
        // The literal text null also counts as empty.
        return input == null || "".equals(input) || "null".equals(input);
    }

    /**
     * 格式化数据
     */
    public static String formatNumData(String formatStr) {
        String dataStr = "0.00";
        try {
            // Divides by 10000 and keeps two decimals, so 123456 becomes 12.35; null or
            // non-numeric input gives 0.00.
            dataStr = format.format(Double.valueOf(formatStr) / 10000);
        } catch (Exception e) {
            dataStr = "0.00";
        }

        return dataStr;
    }

    /**
     * 检测是否为11位手机号码
     *
     * @param sign
     * @return
     */
    public static boolean checkIsElevenNumber(String sign) {
        char[] c = null;
        // A null sign throws NullPointerException here, before the length check; otherwise only 11
        // ASCII digits starting with 1 pass, such as 13800000000.
        c = sign.toCharArray();
        if (sign.length() != 11) {
            return false;
        }
        for (int i = 0; i < c.length; i++) {
            if (c[0] != '1') {
                return false;
            }
            if (c[i] > '9' || c[i] < '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * 全角转化为半角
     *
     * @param input
     * @return
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space 12288 becomes a plain space, and full-width forms between
            // 65281 and 65374 shift down by 65248 into ASCII, so ！ (65281) becomes ! (33).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 找出字节最长的String
     */
    public static String getMaxString(String str, String str2) {
        String maxString = null;
        // Lengths are counted in bytes of the default charset, UTF-8 on Android, so one Chinese
        // character outweighs two ASCII letters; on a tie str2 is returned.
        int length = str.getBytes().length;
        int length2 = str2.getBytes().length;
        if (length > length2) {
            maxString = str;
        } else {
            maxString = str2;
        }
        return maxString;
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // 第一位为1，后接一位号段字符及9位数字
        boolean flag = false;
        try {
            // The second digit must be 3, 4, 5, 7 or 8, so 13912345678 passes and 16912345678 does
            // not; a null input throws inside the try and yields false.
            String telRegex = "^[1][34578][0-9]{9}$";
            flag = Pattern.compile(telRegex).matcher(mobiles).matches();
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 显示转化,0.00方式
     *
     * @param val
     * @return
     */
    public static String objectToString(String val) {
        String temp = "0.00";
        try {
            // Gives the same result as formatNumData but builds its own DecimalFormat on each
            // call.
            double value = Double.parseDouble(val);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // 以万为单位
            value = value / 10000;
            temp = decimalFormat.format(value);
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * 检验邮箱
     *
     * @param email
     */
    public static boolean validateEmail(String email) {
        // Requires word characters, optionally joined by -, + or ., before the @, then a domain
        // with at least one dot; a null email throws NullPointerException from matcher.
        String str = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
