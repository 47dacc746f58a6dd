package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.common.Logger;

/**
 * 插件基类：由SYSDK创建并初始化，经SPluginWrapper接收游戏Activity的生命周期
 */
public abstract class CorePlugin {

	private Activity activity;

	/**
	 * 插件类型：0平台，1分享
	 */
	public abstract int getTag();

	/**
	 * 初始化插件
	 * @param activity 游戏Activity
	 */
	public void init(Activity activity) {
		Logger.debug(this.getClass().getName()+"->init");
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * 释放插件资源，Activity销毁时调用
	 */
	protected void release() {
		Logger.debug(this.getClass().getName()+"->release");
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		release();
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onBackPressed() {
	}
}
