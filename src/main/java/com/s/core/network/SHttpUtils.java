package com.s.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.s.core.common.Logger;
import com.s.core.common.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网关请求：参数以表单POST到 SdkConfig.getApiURL() + 接口路径，应答原文在主线程交给回调
 */
public final class SHttpUtils {

	private static final int TIMEOUT = 15000;

	/**
	 * @param type 请求方式，2为POST（各调用方均用POST）
	 * @param path 接口路径，如login、order
	 */
	public static void requestWithPath(Context context, int type, String path, final Map<String, String> params,
			final SRequestListener listener) {
		final String url = SdkConfig.getInstance().getApiURL() + path;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				String text;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(toForm(params).getBytes("UTF-8"));
					out.close();
					status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					text = read(in);
					conn.disconnect();
				} catch (Exception e) {
					status = -1;
					text = e.toString();
					if (conn != null) {
						conn.disconnect();
					}
				}
				Logger.debug("request " + url + " " + params + " -> " + status + " " + text);
				final int code = status;
				final String result = text;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (code == HttpURLConnection.HTTP_OK) {
							listener.onSuccess(result);
						} else {
							listener.onFailure(code, code == -1 ? "网络连接失败，请检查网络" : "服务器错误(" + code + ")");
						}
					}
				});
			}
		}).start();
	}

	private static String toForm(Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		return form.toString();
	}

	private static String read(InputStream in) throws Exception {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
