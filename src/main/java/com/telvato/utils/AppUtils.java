package com.telvato.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class AppUtils {

	/**
	 * 打开系统安装界面安装apk
	 */
	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(ApkFileProvider.getUri(context, new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	public static String getAppPackageName() {
		return SmallUtils.getApp().getPackageName();
	}
}
