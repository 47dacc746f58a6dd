/*
 * Fixed SDK constants: version "2.5", platform "android" and log tag "SYSDK".
 */
package com.s.core.common;

public final class SdkInfo {
    public static String getSDKVersion() {
        return "2.5";
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getLogTag() {
        return "SYSDK";
    }
}
