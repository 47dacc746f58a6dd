package com.dradevel.sdk.milusdk.util;

public class Constants {
    /**
     * 微信支付插件
     */
    public static final String WECHAT_PLUG_PACKAGE_NAME = "com.maiy.wechatplug";
    public static final String WECHAT_PLUG_ACTIVITY = "com.maiy.wechatplug.WXPayActivity";
}
