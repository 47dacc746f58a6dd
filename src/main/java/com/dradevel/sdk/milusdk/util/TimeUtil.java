package com.dradevel.sdk.milusdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String dateFormat = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String formatData(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 当前时间，精确到毫秒（可作订单号）
     */
    public static String getCurrentDay() {
        return formatData("yyyyMMddHHmmssSSS", System.currentTimeMillis());
    }

    /**
     * 两个时间相差的天数
     */
    public static int getOffsetDays(long millis1, long millis2) {
        return (int) ((millis1 - millis2) / (24L * 60 * 60 * 1000));
    }
}
