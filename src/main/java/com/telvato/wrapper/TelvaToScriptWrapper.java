package com.telvato.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.telvato.sdk.TelvaToSDK;

/**
 * 脚本层(Unity)调用的基类
 * 持有SDK实例, 并把调用转到UI线程执行
 */
public class TelvaToScriptWrapper {

	/**初始化回调*/
	public interface InitSDKCallback {
		void callback(int statusCode, String msg);
	}

	protected static TelvaToSDK _instance;

	/**
	 * SDK是否已初始化成功
	 */
	public static boolean isInit() {
		return _instance != null && _instance.isInited();
	}

	/**
	 * 在UI线程执行, 已在UI线程时直接执行
	 */
	public static void runJavaOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
