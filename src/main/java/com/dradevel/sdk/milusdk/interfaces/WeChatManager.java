/*
 * Works with a separate WeChat plug-in app used for payment. getInstance keeps one shared manager.
 * isUseful checks whether the plug-in package is installed and current against an APK bundled
 * under the assets "apk" folder, and shows a dialog when it is not. startWXPlug launches the
 * plug-in's activity for a result. The context from the first getInstance call is kept and used
 * for every resource lookup.
 */
package com.dradevel.sdk.milusdk.interfaces;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.util.Constants;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.Util;

import java.io.File;
import java.io.IOException;

public class WeChatManager {

	/**
	 * Set on the first getInstance call; later calls return it and ignore their context.
	 */
	public static WeChatManager instance;
	private Context mContext;

	private static final String PLUG_STR = "WeChatPlugLogin";
	private static final String PLUG_NAME = PLUG_STR +".apk";

	private static final String PLUG_LOCAL = "/MAIY/"+PLUG_NAME;

	private WeChatManager(Context context) {
		mContext = context;
	}

	public static WeChatManager getInstance(Context context) {
		if(instance != null) return  instance;

		instance = new WeChatManager(context);
		return instance;
	}


	public void startWXPlug(Activity mActivity, String token_id) {

		Intent intent = new Intent();
		ComponentName cn = new ComponentName(Constants.WECHAT_PLUG_PACKAGE_NAME, Constants.WECHAT_PLUG_ACTIVITY);
		intent.setComponent(cn);
		// Extras pass the calling package, a fixed activity name, the pay type and the token; the
		// result returns to mActivity with request code 122.
		intent.putExtra("package", mContext.getPackageName());
		intent.putExtra("activityName", "com.maiy.sdk.ui.ChargeActivity");
		intent.putExtra("WeChatType", "WeChatPay");
		intent.putExtra("token_id", token_id);
		mActivity.startActivityForResult(intent, 122);
		mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@SuppressLint("DefaultLocale")
	public boolean isUseful(final Context ctx) {
		boolean isUseful = false;
		String apkName = null;
		try {
			// Takes the first file in assets/apk whose lowercased name contains WeChatPlugLogin
			// and ends in apk, e.g. WeChatPlugLogin_v2.APK gives apk/WeChatPlugLogin_v2.APK; if
			// none match, apkName stays null.
			String[] files = ctx.getAssets().list("apk");
			for (String file : files) {
				if (file.toLowerCase().contains(PLUG_STR.toLowerCase()) && file.toLowerCase().endsWith("apk")) {
					apkName = "apk" + File.separatorChar + file;
					break;
				}
			}
		} catch (IOException e) {
			Log.e("", "assert文件路径：：：：：：：：异常");
			// If listing the assets fails, falls back to the bare plug-in file name.
			apkName = PLUG_NAME;
			e.printStackTrace();
		}
		final String apkName1 = apkName;
		// Returns true only when the plug-in is installed and needUpdate says no; otherwise it
		// shows the dialog and returns false at once, without waiting for a button.
		if (!Util.isAppInstalled(ctx, Constants.WECHAT_PLUG_PACKAGE_NAME) || Util.needUpdate(ctx, apkName)) {
			new AlertDialog.Builder(ctx).setMessage(ctx.getString(ResourceUtil.getStringId(mContext,"wx_plug_message")))
					.setNegativeButton(ctx.getString(ResourceUtil.getStringId(mContext,"plug_install")), new DialogInterface.OnClickListener() { // 确定
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							copyApk(ctx, apkName1);
						}
					}).setPositiveButton(ctx.getString(ResourceUtil.getStringId(mContext,"other_pay_way")), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		} else {
			isUseful = true;
		}
		return isUseful;
	}

	/**
	 * 创建复制apk的进度对话框
	 */
	private void copyApk(final Context ctx, String apkName) {
		final ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage(ctx.getString(ResourceUtil.getStringId(mContext,"copy_file")));
	}

	/**
	 * 安装app
	 */
	@SuppressLint("NewApi")
	private void installApp(Context ctx) {
		String weChatFile = Environment.getExternalStorageDirectory() + PLUG_LOCAL;
		File file = new File(weChatFile);
		if (file.exists()) {
			Util.installApk(ctx, weChatFile);
		} else {
			Toast.makeText(ctx, ctx.getString(ResourceUtil.getStringId(mContext,"wx_plug_not_install")), Toast.LENGTH_LONG).show();
		}
	}
}
