package com.sy.framework;

import java.util.Map;

/**
 * 平台结果回调：回调码与数据（1初始化成功、3登录成功、7支付成功、9退出……）
 */
public interface SYSDKListener {
	void onCallBack(int code, Map<String, String> result);
}
