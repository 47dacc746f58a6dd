package com.s.core.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.s.core.common.Logger;
import com.s.core.common.ProgressHelper;
import com.s.core.common.SUtils;
import com.s.core.entity.SAppUpdateInfo;
import com.s.core.language.SLanguage;
import com.telvato.utils.AppUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 游戏更新包：下载到savePath后调起安装；下载失败时改用浏览器打开下载地址
 */
public final class SAPKUpdateHelper {

	public static void downloadAPK(final Context context, final String savePath, final SAppUpdateInfo info) {
		final ProgressHelper progress = new ProgressHelper(context);
		progress.showProgressDialog(SLanguage.getInstance().getLocalizedString("loading"));
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done = false;
				try (InputStream in = new URL(info.url).openStream(); OutputStream out = new FileOutputStream(savePath)) {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					done = true;
				} catch (Exception e) {
					Logger.error("downloadAPK e=" + e);
				}
				final boolean downloaded = done;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progress.dismissProgressDialog();
						if (downloaded) {
							AppUtils.installApk(context, savePath);
						} else {
							SUtils.openURL(context, info.url);
						}
					}
				});
			}
		}).start();
	}
}
