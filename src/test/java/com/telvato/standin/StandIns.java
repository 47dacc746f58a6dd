package com.telvato.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.net.AppConstant;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.google.gson.Gson;
import com.s.core.common.SdkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test side of the stand-in servers: starts {@link StandInServer} once (per Robolectric sandbox, which in practice
 * is once per test JVM) and points the SDK at it. Call {@link #start()} in each test's setup: Robolectric makes a new
 * application for every test, so the settings are put in again each time. The server is shared: tests do not stop it.
 */
public final class StandIns {
	private static StandInServer server;
	private static int users;

	private StandIns() {
	}

	public static synchronized StandInServer start() throws IOException {
		if (server == null) {
			server = StandInServer.start();
		}
		// the milu settings, as the host app's <meta-data> gives them: the installed package's own application info,
		// which is what getPackageManager().getApplicationInfo(pkg, GET_META_DATA) copies from
		Application app = RuntimeEnvironment.getApplication();
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		if (info.metaData == null) {
			info.metaData = new Bundle();
		}
		info.metaData.putString("MILU_API_HOST", server.miluHost());
		info.metaData.putString("MILU_PAY_URL", "https://" + server.miluHost() + "/pay");
		info.metaData.putString("MILU_APP_ID", "1001");
		info.metaData.putString("MILU_GAME_ID", "1");
		info.metaData.putString("MILU_AGENT", "standin");
		// the S gateway
		SdkConfig.getInstance().setApiURL(server.gatewayUrl());
		return server;
	}

	/**
	 * What the milu screens leave once a player has registered, logged in (with a real name first when idCard is
	 * given) and entered a new alt: kept in the app's preferences as the screens keep them. Returns the answer the
	 * screens then give the login listener.
	 */
	public static LogincallBack enterNewAlt(Context ctx, String idCard) throws Exception {
		String name = "p" + (++users) + "_" + System.currentTimeMillis() % 100000;
		milu("register", null, null, "{\"username\":\"" + name + "\",\"password\":\"secret1\"}");
		JSONObject login = milu("login", null, null, "{\"username\":\"" + name + "\",\"password\":\"secret1\"}");
		String token = login.getString("token");
		if (idCard != null) {
			milu("certification", name, token, "{\"name\":\"张三\",\"id\":\"" + idCard + "\"}");
		}
		String alt = milu("createAlt", name, token, "{\"alias\":\"小号1\"}").getString("altUsername");
		JSONObject enter = milu("enter", name, token, "{\"altUsername\":\"" + alt + "\"}");
		SPUtils.setSharedObjectData(ctx, AppConstant.SP_KEY_LOGIN_INFO, new Gson().fromJson(login.toString(), LoginInfo.class));
		SPUtils.setSharedStringData(ctx, AppConstant.SP_KEY_STRING_USERNAME, name);
		SPUtils.setSharedStringData(ctx, AppConstant.SP_KEY_STRING_ALTUSERNAME, alt);
		return new LogincallBack(alt, enter.getLong("loginTime"), enter.getString("sign"));
	}

	private static JSONObject milu(String api, String username, String token, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://" + server.miluHost() + "/api/" + api).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		if (username != null) {
			c.setRequestProperty("username", username);
			c.setRequestProperty("token", token);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			JSONObject answer = new JSONObject(s.next());
			if (answer.getInt("code") != 0) {
				throw new AssertionError(api + ": " + answer);
			}
			JSONObject data = answer.optJSONObject("data");
			return data != null ? data : new JSONObject();
		}
	}
}
