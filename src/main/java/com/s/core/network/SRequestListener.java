package com.s.core.network;

/**
 * 网关请求回调，在主线程调用
 */
public interface SRequestListener {
	/**
	 * @param responseInfo 应答原文
	 */
	void onSuccess(String responseInfo);

	void onFailure(int errorCode, String errorMessage);
}
