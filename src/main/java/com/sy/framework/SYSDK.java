package com.sy.framework;

import android.app.Activity;
import android.content.Context;

import com.app.core.dialog.PrivacyDialog;
import com.app.core.dialog.ProtocolListener;
import com.s.core.c.AppInfo;
import com.s.core.common.Logger;
import com.s.core.common.SdkConfig;
import com.s.core.module.SModuleManager;
import com.s.core.plugin.platform.SBasePluginPlatform;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.Map;

/**
 * SDK入口：设置应用信息，创建并初始化渠道平台插件
 */
public final class SYSDK {

	/** 各渠道的平台插件都以此类名提供 */
	private static final String PLATFORM_PLUGIN = "com.s.plugin.platform.SPlatformWrapper";

	private static SYSDK instance = null;

	public static synchronized SYSDK getInstance() {
		if (instance == null) {
			instance = new SYSDK();
		}
		return instance;
	}

	public void setDebug(boolean debug) {
		SdkConfig.getInstance().setDebug(debug);
	}

	/**
	 * @param context 游戏Activity
	 * @param config 应用信息：name、shortName、direction，可选language、marketingArea
	 */
	public void init(Context context, Map<String, String> config) {
		final Activity activity = (Activity) context;
		SdkConfig.getInstance().setAppInfo(new AppInfo(config));
		SModuleManager.getInstance().register(SIPlatformFinal.class, SYSDKPlatform.getInstance());
		if (SdkConfig.getInstance().isShowProtocolDialog()) {
			new PrivacyDialog(activity, SdkConfig.getInstance().getPrivacyUrl(), SdkConfig.getInstance().getPolicyUrl(),
					new ProtocolListener() {
						@Override
						public void ChosenResult(boolean result) {
							if (result) {
								initPlatform(activity);
							}
						}
					}).show();
		} else {
			initPlatform(activity);
		}
	}

	private void initPlatform(Activity activity) {
		try {
			SBasePluginPlatform platform = (SBasePluginPlatform) Class.forName(PLATFORM_PLUGIN).newInstance();
			SModuleManager.getInstance().register(SBasePluginPlatform.class, platform);
			platform.init(activity);
		} catch (Exception e) {
			Logger.error("platform init e=" + e);
			SYSDKPlatform.getInstance()._callback(2, SErrorPlatform.getInitFailure(String.valueOf(e)).getPropertys());
		}
	}

	/**
	 * 释放插件（游戏退出时调用）
	 */
	public void release() {
		SPluginWrapper.onDestroy();
		SModuleManager.getInstance().unregister(SBasePluginPlatform.class);
	}
}
