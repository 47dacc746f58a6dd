package com.dradevel.sdk.milusdk.bean;

/**
 * 版本信息
 */
public class VersionInfo extends BaseBean {
}
