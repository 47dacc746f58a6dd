package com.s.core.analytics;

import android.app.Activity;

import com.s.core.common.Logger;

import java.util.Map;

/**
 * 统计数据（init、role、gamelevelchange、rolenamechange）。本项目中没有统计服务的地址，数据记入日志。
 */
public final class SAnalytics {

	public static void sendData(Activity activity, String label, Map<String, String> data) {
		Logger.debug("statistics " + label + " " + data);
	}
}
