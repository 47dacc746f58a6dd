package com.sy.framework.platform;

import com.s.core.c.CallbackResult;
import com.s.core.common.Logger;
import com.s.core.module.SModuleManager;
import com.s.core.plugin.platform.SBasePluginPlatform;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.sy.framework.SYSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 平台接口：调用交给渠道平台插件，平台的回调码交给游戏设置的监听；设置监听前到达的回调先保存，设置时送出
 */
public final class SYSDKPlatform implements SIPlatformFinal {

	private static SYSDKPlatform instance = null;
	private SYSDKListener listener;
	private final List<CallbackResult> pending = new ArrayList<CallbackResult>();

	public static synchronized SYSDKPlatform getInstance() {
		if (instance == null) {
			instance = new SYSDKPlatform();
		}
		return instance;
	}

	public void setListener(SYSDKListener listener) {
		this.listener = listener;
		while (listener != null && !pending.isEmpty()) {
			CallbackResult callback = pending.remove(0);
			listener.onCallBack(callback.action, callback.result);
		}
	}

	@Override
	public void _callback(int action, Map<String, String> data) {
		Logger.debug("SYSDKPlatform->_callback action:" + action + " data:" + data);
		if (listener == null) {
			pending.add(new CallbackResult(action, data));
		} else {
			listener.onCallBack(action, data);
		}
	}

	private SBasePluginPlatform platform() {
		return SModuleManager.getInstance().getModule(SBasePluginPlatform.class);
	}

	public boolean isLogined() {
		return platform().getUser() != null;
	}

	public boolean hasPlatformUserCenter() {
		return platform().hasPlatformUserCenter();
	}

	public void doLogin() {
		platform().doLogin();
	}

	public void doAccountSwitch() {
		platform().doAccountSwitch();
	}

	public void doPay(Map<String, String> info) {
		platform().doPay(info);
	}

	public void doExit() {
		platform().doExit();
	}

	public void doAntiAddictionQuery() {
		platform().doAntiAddictionQuery();
	}

	public void doEnterPlatform() {
		platform().doEnterPlatform();
	}

	public void onRoleLevelUpgrade(int newLevel) {
		platform().onRoleLevelUpgrade(newLevel);
	}

	public void onRoleNameUpdate(String newName) {
		platform().onRoleNameUpdate(newName);
	}

	public void setRoleInfo(Map<String, String> info) {
		platform().setRoleInfo(info);
	}
}
