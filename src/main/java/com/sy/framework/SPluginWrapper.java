package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.module.SModuleManager;
import com.s.core.plugin.CorePlugin;

/**
 * 把游戏Activity的生命周期交给各插件
 */
public final class SPluginWrapper {

	public static void onStart() {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onStart();
		}
	}

	public static void onRestart() {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onRestart();
		}
	}

	public static void onResume() {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onResume();
		}
	}

	public static void onPause() {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onPause();
		}
	}

	public static void onStop() {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onStop();
		}
	}

	public static void onDestroy() {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onDestroy();
		}
	}

	public static void onNewIntent(Intent intent) {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onNewIntent(intent);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onConfigurationChanged(newConfig);
		}
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onWindowFocusChanged(hasFocus);
		}
	}

	public static void onSaveInstanceState(Bundle outState) {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onSaveInstanceState(outState);
		}
	}

	public static void onBackPressed() {
		for (CorePlugin plugin : SModuleManager.getInstance().getPlugins()) {
			plugin.onBackPressed();
		}
	}
}
