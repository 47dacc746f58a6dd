package com.dradevel.sdk.milusdk.util;

/**
 * 与 net.StringUtil 相同
 */
public class StringUtil extends com.dradevel.sdk.milusdk.net.StringUtil {
}
