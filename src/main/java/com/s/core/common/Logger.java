/*
 * Static logging helpers that write under the SDK's shared tag. Debug messages appear only when
 * SdkConfig has debug on, and the other levels always log.
 */
package com.s.core.common;

import android.util.Log;

/**
 * 日志工具类
 */
public final class Logger {

    public static void debug(String msg) {
        if (SdkConfig.getInstance().isDebug()) {
            Log.d(SdkInfo.getLogTag(), msg);
        }
    }

    public static void info(String msg) {
        Log.i(SdkInfo.getLogTag(), msg);
    }

    public static void warn(String msg) {
        Log.w(SdkInfo.getLogTag(), msg);
    }

    public static void error(String msg) {
        Log.e(SdkInfo.getLogTag(), msg);
    }

}
