package com.telvato.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.telvato.sdk.TelvaToSDK;
import com.telvato.wrapper.TelvaToScriptWrapper;
import com.telvato.wrapper.TelvaToUnityWrapper;

/**
 * Stands in for the Unity game's activity (the host, which is not rebuilt): it forwards its lifecycle
 * to TelvaToSDK, calls TelvaToUnityWrapper as the game's C# does (init, then login once init answers 0)
 * and logs each callback under the tag "Game".
 */
public class GameActivity extends Activity {
	static final String TAG = "Game";

	private TelvaToSDK sdk;
	/** the init answer's code, -1 until it came */
	int initCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdk = TelvaToSDK.getSDK(this);
		sdk.onCreate();
		TelvaToUnityWrapper.initialization(this, new TelvaToScriptWrapper.InitSDKCallback() {
			@Override
			public void callback(int statusCode, String msg) {
				Log.i(TAG, "init answered (" + statusCode + ", \"" + msg + "\")");
				initCode = statusCode;
				if (statusCode == 0) {
					TelvaToUnityWrapper.login(new TelvaToUnityWrapper.LoginCallback() {
						@Override
						public void callback(int statusCode, String uId, String data) {
							Log.i(TAG, "login answered (" + statusCode + ", \"" + uId + "\", \"" + data + "\")");
						}
					});
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdk.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onPause() {
		sdk.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		sdk.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		sdk.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdk.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		sdk.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		sdk.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		sdk.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
