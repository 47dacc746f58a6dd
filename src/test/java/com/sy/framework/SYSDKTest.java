package com.sy.framework;

import static com.telvato.standin.Screens.button;
import static com.telvato.standin.Screens.started;
import static com.telvato.standin.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.s.core.c.CallbackResult;
import com.s.core.common.SdkConfig;
import com.sy.framework.platform.SYSDKPlatform;
import com.telvato.standin.StandIns;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel's calls on SYSDK / SYSDKPlatform where the wrapper's tests do not go: init order, refusals, real name, account switch. */
@RunWith(RobolectricTestRunner.class)
public class SYSDKTest {
	private Activity activity;
	private final List<CallbackResult> calls = new ArrayList<>();
	private int awaited;

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, String> config = new HashMap<>();
		config.put("name", "演示游戏");
		config.put("shortName", "demo");
		config.put("direction", "0");
		// as the channel does: init first, the listener after
		SYSDK.getInstance().setDebug(false);
		SYSDK.getInstance().init(activity, config);
		SYSDKPlatform.getInstance().setListener((code, result) -> calls.add(new CallbackResult(code, result)));
		awaited = calls.size();
	}

	@After
	public void tearDown() {
		SYSDK.getInstance().release();
		SYSDKPlatform.getInstance().setListener((code, result) -> { });
		SYSDKPlatform.getInstance().setListener(null);
	}

	@Test
	public void initAnswersCode1ThoughTheListenerComesAfter() {
		assertEquals(1, calls.get(0).action);
	}

	@Test
	public void aRefusedLoginOpensTheMiluLoginOnceMoreThenAnswersCode4() throws Exception {
		SYSDKPlatform.getInstance().doLogin();
		started(LoginViewActivity.class);
		Thread.sleep(2100); // the platform ignores a second doLogin within 2 s
		ChooseTrumpetActivity.loginlistener.loginSuccess(new LogincallBack("nobody", 1, "forged"));
		started(LoginViewActivity.class); // opened again
		ChooseTrumpetActivity.loginlistener.loginSuccess(new LogincallBack("nobody", 1, "forged"));
		Map<String, String> error = await(4);
		assertEquals("30000", error.get("code"));
		assertEquals("登录token超时", error.get("message"));
		assertFalse(SYSDKPlatform.getInstance().isLogined());
	}

	@Test
	public void aRefusedOrderAnswersCode8WithTheReason() throws Exception {
		login();
		SYSDKPlatform.getInstance().doPay(payInfo("6", "1"));
		assertEquals("角色信息为空，未调用setRoleInfo?", await(8).get("message"));
		SYSDKPlatform.getInstance().setRoleInfo(role("S1 星火1服"));
		SYSDKPlatform.getInstance().doPay(payInfo("0", "1"));
		assertEquals("支付信息中productPrice必须大于0", await(8).get("message"));

		// the gateway refuses: recharge closed (30010) or another refusal, each after its message box
		String[] answer = new String[1];
		HttpServer gateway = gateway(answer);
		try {
			for (int code : new int[]{30010, 40001}) {
				answer[0] = "{\"errno\":" + code + ",\"errmsg\":\"拒绝" + code + "\",\"title\":\"提示\"}";
				SYSDKPlatform.getInstance().doPay(payInfo("6", "1"));
				AlertDialog box = awaitDialog();
				box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				Map<String, String> error = await(8);
				assertEquals("" + code, error.get("code"));
				assertEquals("拒绝" + code, error.get("message"));
			}
		} finally {
			gateway.stop(0);
		}

		// the gateway cannot be reached
		SdkConfig.getInstance().setApiURL("http://127.0.0.1:" + closedPort() + "/");
		SYSDKPlatform.getInstance().doPay(payInfo("6", "1"));
		assertEquals("-1", await(8).get("code"));
	}

	@Test
	public void aPlatformProtectWithoutMessageBoxLogsInAgainOnceShownThenAnswersCode4() throws Exception {
		HttpServer gateway = gateway(new String[]{"{\"errno\":40000,\"errmsg\":\"请使用官方版本\",\"title\":\"平台保护\","
				+ "\"popout_type\":0,\"cancel_act\":1,\"dl_url\":\"http://127.0.0.1/dl\"}"});
		try {
			SYSDKPlatform.getInstance().doLogin();
			started(LoginViewActivity.class);
			Thread.sleep(2100); // the platform ignores a second doLogin within 2 s
			ChooseTrumpetActivity.loginlistener.loginSuccess(new LogincallBack("alt1", 1, "s1"));
			awaitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // shown the first time only
			started(LoginViewActivity.class);
			ChooseTrumpetActivity.loginlistener.loginSuccess(new LogincallBack("alt1", 1, "s1"));
			assertEquals("30000", await(4).get("code"));
		} finally {
			gateway.stop(0);
		}
	}

	@Test
	public void antiAddictionCertifiesTheRealNameAndAnswersCode13() throws Exception {
		SYSDKPlatform.getInstance().doAntiAddictionQuery();
		assertTrue("not logged in", await(14).get("message").contains("未登录"));

		login(); // a new account has no real name: the gateway asks for the certification dialog
		SYSDKPlatform.getInstance().doAntiAddictionQuery();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		List<EditText> edits = views(dialog, EditText.class);
		edits.get(0).setText("张三");
		edits.get(1).setText("110101199003071234");
		button(dialog, "立即认证").performClick();
		assertEquals("2", await(13).get("result")); // adult
	}

	@Test
	public void roleInfoWithoutAZoneNameIsRefused() throws Exception {
		login();
		SYSDKPlatform.getInstance().setRoleInfo(role(""));
		assertEquals("角色信息->区服名为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountSwitchLogsOutWithCode5ThenOpensTheLoginAgain() throws Exception {
		login();
		Thread.sleep(2100); // the platform ignores a second doLogin within 2 s
		SYSDKPlatform.getInstance().doAccountSwitch();
		await(5);
		assertFalse(SYSDKPlatform.getInstance().isLogined());
		started(LoginViewActivity.class);
	}

	// ---------------------------------------------------------------- helpers

	/** doLogin, then the answer the milu screens give once the user has logged in and entered an alt; waits for code 3. */
	private void login() throws Exception {
		SYSDKPlatform.getInstance().doLogin();
		StandIns.answerLogin(activity, null);
		await(3);
	}

	private static Map<String, String> role(String zoneName) {
		Map<String, String> role = new HashMap<>();
		role.put("roleId", "r1");
		role.put("roleName", "勇者");
		role.put("roleLevel", "30");
		role.put("roleVipLevel", "0");
		role.put("zoneId", "s1");
		role.put("zoneName", zoneName);
		role.put("balance", "0");
		role.put("isNewRole", "0");
		return role;
	}

	private static Map<String, String> payInfo(String price, String count) {
		Map<String, String> info = role("S1 星火1服");
		info.put("productId", "p60");
		info.put("productName", "60钻石");
		info.put("productPrice", price);
		info.put("productCount", count);
		info.put("productType", "0");
		info.put("coinRate", "100");
		info.put("coinName", "钻石");
		return info;
	}

	/** Waits for a callback after those already awaited and checks its code. */
	private Map<String, String> await(int code) {
		StandIns.await(() -> calls.size() > awaited);
		awaited = calls.size();
		CallbackResult last = calls.get(awaited - 1);
		assertEquals("callback " + last.action + " " + last.result, code, last.action);
		return last.result;
	}

	/** Waits for a new message box (not the progress dialog) to show. */
	private static AlertDialog awaitDialog() {
		Dialog before = ShadowDialog.getLatestDialog();
		return (AlertDialog) StandIns.await(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != before && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
		});
	}

	/** A gateway on a free port, set as the SDK's, that answers each request with answer[0]. */
	private static HttpServer gateway(String[] answer) throws Exception {
		HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", ex -> {
			byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		gateway.start();
		SdkConfig.getInstance().setApiURL("http://127.0.0.1:" + gateway.getAddress().getPort() + "/");
		return gateway;
	}

	private static int closedPort() throws Exception {
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
