package com.telvato.standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.net.AppConstant;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.contract.LoginContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.LoginPresenter;
import com.s.core.common.SdkConfig;
import com.sy.framework.platform.SYSDKPlatform;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test side of the stand-in servers: starts {@link StandInServer} once (per Robolectric sandbox, which in practice
 * is once per test JVM) and points the SDK at it; makes players on it; waits for its answers on the main thread.
 * Call {@link #start()} in each test's setup: Robolectric makes a new application for every test, so the settings
 * are put in again each time. The server is shared: tests do not stop it.
 */
public final class StandIns {
	public static final String PASSWORD = "secret1";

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
		// each test is a new game: the last one's channel no longer listens (its init answer would go there)
		SYSDKPlatform.getInstance().setListener(null);
		return server;
	}

	/** Idles the main looper until result gives a value other than null or false (10 s at most); that value. */
	public static <T> T await(Supplier<T> result) {
		long deadline = System.currentTimeMillis() + 10000;
		T t;
		while ((t = result.get()) == null || Boolean.FALSE.equals(t)) {
			if (System.currentTimeMillis() > deadline) {
				fail("no answer in time; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return t;
	}

	/** An account registered by username straight on the server (the screens' way is LoginScreensTest's); its name. */
	public static String account(String password) throws Exception {
		String name = "u" + (++users) + "_" + System.nanoTime() % 100000;
		milu("register", null, null, "{\"username\":\"" + name + "\",\"password\":\"" + password + "\"}");
		return name;
	}

	/** A new account signed in as the login screen does (its presenter, then the saved account); its name. */
	public static String signIn(Activity activity) throws Exception {
		MaiySDKManager.init(activity);
		String name = account(PASSWORD);
		AtomicBoolean done = new AtomicBoolean();
		LoginPresenter presenter = new LoginPresenter();
		presenter.setVM(activity, new LoginContract.View() {
			public void loginSuccess(LoginInfo info) {
				done.set(true);
			}

			public void loginFail() {
				fail("login failed");
			}

			public void getAgentInfoSuccess(LoginInfo info) {
			}

			public void getAgentInfoFail() {
			}
		});
		presenter.login("", name, PASSWORD);
		await(done::get);
		try (DBHelper accounts = new DBHelper(activity)) {
			accounts.saveAccount(name, PASSWORD);
		}
		return name;
	}

	/**
	 * A new player signed in who then (with a real name first when idCard is given) has a new alt created and
	 * entered, kept in the app's preferences as the screens keep them; the answer the screens then give the login
	 * listener.
	 */
	public static LogincallBack enterNewAlt(Activity activity, String idCard) throws Exception {
		String name = signIn(activity);
		String token = DataUtil.getToken(activity);
		if (idCard != null) {
			milu("certification", name, token, "{\"name\":\"张三\",\"id\":\"" + idCard + "\"}");
		}
		String alt = milu("createAlt", name, token, "{\"alias\":\"小号1\"}").getString("altUsername");
		JSONObject enter = milu("enter", name, token, "{\"altUsername\":\"" + alt + "\"}");
		SPUtils.setSharedStringData(activity, AppConstant.SP_KEY_STRING_ALTUSERNAME, alt);
		return new LogincallBack(alt, enter.getLong("loginTime"), enter.getString("sign"));
	}

	/** The milu login the game opened, answered as its screens answer once a new player has entered a new alt. */
	public static LogincallBack answerLogin(Activity game, String idCard) throws Exception {
		Screens.started(LoginViewActivity.class);
		LogincallBack answer = enterNewAlt(game, idCard);
		ChooseTrumpetActivity.loginlistener.loginSuccess(answer);
		return answer;
	}

	/** Signs in to the S gateway with the alt entered and has count orders of this amount paid. */
	public static void payOrders(LogincallBack alt, int count, String amount) throws Exception {
		String uid = gateway("login?username=" + alt.altUsername + "&sign=" + alt.sign + "&logintime=" + alt.logintime)
				.getString("uid");
		for (int i = 0; i < count; i++) {
			server.markPaid(gateway("order?uid=" + uid + "&amount=" + amount + "&rolename=r&psname=s").getString("orderno"));
		}
	}

	private static JSONObject gateway(String query) throws Exception {
		try (InputStream in = new URL(server.gatewayUrl() + query).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
		}
	}

	/** A JSON request body, as the SDK sends it. */
	public static RequestBody body(String json) {
		return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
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
