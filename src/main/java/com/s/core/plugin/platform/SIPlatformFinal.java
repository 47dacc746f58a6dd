package com.s.core.plugin.platform;

import java.util.Map;

/**
 * 平台回调的接收方：平台插件把结果（回调码与数据）交给注册为该模块的对象
 */
public interface SIPlatformFinal {
	void _callback(int action, Map<String, String> data);
}
