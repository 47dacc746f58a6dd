package com.telvato.callback;

/**
 * SDK调用结果回调
 */
public interface CallbackListener<T> {
	void callback(int statusCode, T data);
}
