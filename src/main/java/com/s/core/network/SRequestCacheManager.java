package com.s.core.network;

import android.app.Activity;

import com.s.core.common.Logger;

/**
 * 缓存请求的重发。本项目中没有请求被缓存（统计数据只记入日志），startAll无可重发的请求。
 */
public final class SRequestCacheManager {

	private static SRequestCacheManager instance = null;

	public static synchronized SRequestCacheManager getInstance() {
		if (instance == null) {
			instance = new SRequestCacheManager();
		}
		return instance;
	}

	public void init(Activity activity) {
		Logger.debug("SRequestCacheManager->init");
	}

	public void startAll() {
		Logger.debug("SRequestCacheManager->startAll: no cached request");
	}
}
