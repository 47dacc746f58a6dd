package com.s.core.analytics;

import android.app.Activity;

import com.s.core.common.Logger;
import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequestListener;

import java.util.Map;

/**
 * 统计数据（init、role、certification、gamelevelchange、rolenamechange）：以标签为接口路径报送网关，应答只记入日志
 */
public final class SAnalytics {

	public static void sendData(Activity activity, final String label, Map<String, String> data) {
		SHttpUtils.requestWithPath(activity, 2, label, data, new SRequestListener() {
			@Override
			public void onSuccess(String responseInfo) {
				Logger.debug("statistics " + label + " -> " + responseInfo);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				Logger.debug("statistics " + label + " failed: " + errorMessage);
			}
		});
	}
}
