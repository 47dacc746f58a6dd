package com.telvato.utils;

import android.app.Application;

import com.telvato.sdk.TelvaToSDK;

/**
 * 取得应用的Application
 */
public class SmallUtils {

	public static Application getApp() {
		return TelvaToSDK.getContext().getApplication();
	}
}
