package com.telvato.callback;

/**
 * 闪屏播放结束回调
 */
public interface SplashListener {
	void onFinish();
}
