package com.telvato.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SdUtils {

	/**
	 * 下载目录(应用的外部下载目录, 不可用时为内部目录), 以分隔符结尾
	 */
	public static String getDownloadPath() {
		Context app = SmallUtils.getApp();
		File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(app.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
