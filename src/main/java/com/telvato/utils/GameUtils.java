package com.telvato.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SDK通用工具
 */
public class GameUtils {
	private static final String TAG = "GameUtils";

	/** 随包发布的SDK配置(assets), 键: sdk.class, sdk.channel, sdk.shortName ... */
	public static final String PROPERTIES_FILE = "telvato.properties";

	/** 申请麦克风权限的请求码 */
	public static final int REQUEST_MICROPHONE = 100;

	private static long lastClickTime;

	/**
	 * 读取assets中的SDK配置, 读取失败时返回空配置
	 */
	public static Properties loadProperties(Context context) {
		Properties props = new Properties();
		try {
			InputStream in = context.getAssets().open(PROPERTIES_FILE);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "读取配置失败: " + PROPERTIES_FILE, e);
		}
		return props;
	}

	public static boolean classIsExist(String className) {
		if (className == null) {
			return false;
		}
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static Object invokeStaticMethod(String className, String methodName) throws Exception {
		return Class.forName(className).getMethod(methodName).invoke(null);
	}

	public static String mapToString(Map<String, String> map) {
		return String.valueOf(map);
	}

	/**
	 * 解析 k=v&k=v 形式的参数
	 */
	public static Map<String, String> getURLParams(String params) {
		Map<String, String> map = new HashMap<String, String>();
		if (isEmpty(params)) {
			return map;
		}
		for (String pair : params.split("&")) {
			int i = pair.indexOf('=');
			if (i <= 0) {
				continue;
			}
			try {
				map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				map.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return map;
	}

	public static String getUDID() {
		return Settings.Secure.getString(SmallUtils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 权限申请结果
	 */
	public static void dispatchPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			Log.i(TAG, "权限申请结果 " + requestCode + ": " + permissions[i] + " = "
					+ (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
		}
	}

	/**
	 * 距上次有效调用不到半秒
	 */
	public static boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < 500) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	public static String getApplicationName(Context context) {
		return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
	}

	public static boolean HasMicrophoneAuthorization(Context context) {
		return PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	public static void RequestMicrophoneAuthorization(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MICROPHONE);
	}
}
