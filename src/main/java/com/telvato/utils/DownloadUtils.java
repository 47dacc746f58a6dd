package com.telvato.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件, 在UI线程回调进度和结果
 */
public class DownloadUtils {
	/** 两次进度回调的最小间隔 */
	private static final long PROGRESS_INTERVAL_MS = 200;

	private static DownloadUtils downloadUtils;
	private final OkHttpClient okHttpClient = new OkHttpClient();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface OnDownloadListener {
		void onDownloadSuccess();

		void onDownloading(ProgressInfo info);

		void onDownloadFailed();
	}

	public static synchronized DownloadUtils getInstance() {
		if (downloadUtils == null) {
			downloadUtils = new DownloadUtils();
		}
		return downloadUtils;
	}

	/**
	 * @param url 下载地址
	 * @param dir 保存目录
	 * @param fileName 保存的文件名
	 */
	public void download(String url, final String dir, final String fileName, final OnDownloadListener listener) {
		okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				failed();
			}

			@Override
			public void onResponse(Call call, Response response) {
				File file = new File(dir, fileName);
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					file.getParentFile().mkdirs();
					long total = response.body().contentLength();
					long current = 0;
					long lastBytes = 0;
					long lastTime = System.currentTimeMillis();
					byte[] buf = new byte[8192];
					InputStream in = response.body().byteStream();
					OutputStream out = new FileOutputStream(file);
					try {
						int len;
						while ((len = in.read(buf)) != -1) {
							out.write(buf, 0, len);
							current += len;
							long now = System.currentTimeMillis();
							if (now - lastTime >= PROGRESS_INTERVAL_MS) {
								progress(new ProgressInfo(current, total, (current - lastBytes) * 1000 / (now - lastTime)));
								lastBytes = current;
								lastTime = now;
							}
						}
					} finally {
						out.close();
						response.close();
					}
					progress(new ProgressInfo(current, current, 0));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloadSuccess();
						}
					});
				} catch (IOException e) {
					response.close();
					file.delete();
					failed();
				}
			}

			private void progress(final ProgressInfo info) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onDownloading(info);
					}
				});
			}

			private void failed() {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onDownloadFailed();
					}
				});
			}
		});
	}
}
