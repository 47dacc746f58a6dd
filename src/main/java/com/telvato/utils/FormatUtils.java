package com.telvato.utils;

import android.content.Context;
import android.text.format.Formatter;

public class FormatUtils {

	/**
	 * 字节数转为可读的大小, 如 1.2 MB
	 */
	public static String formatSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}
}
