/*
 * Plain data holder pairing an integer type with an APK URL.
 */
package com.telvato.vo;

public class GeneralInvokeVo {
	public int type;
	public String apkUrl;
}
