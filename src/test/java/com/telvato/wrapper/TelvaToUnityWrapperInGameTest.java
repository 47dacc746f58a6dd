package com.telvato.wrapper;

import static com.telvato.standin.Screens.started;
import static com.telvato.standin.Screens.view;
import static com.telvato.standin.Screens.views;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.dradevel.sdk.milusdk.util.Constants;
import com.s.core.activity.SWebActivity;
import com.sy.framework.SYSDK;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** A logged-in player's calls on TelvaToUnityWrapper: pay, role data, real-name query and exit, down to the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TelvaToUnityWrapperInGameTest {
	private StandInServer server;
	private Activity game;
	private final List<String> logins = new ArrayList<>();
	private final List<String> pays = new ArrayList<>();
	private final TelvaToUnityWrapper.PayCallback payCallback = (code, orderId) -> pays.add(code + "," + orderId);

	@Before
	public void startGame() throws Exception {
		server = StandIns.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		TelvaToSDK.setContext(game);
		List<Integer> init = new ArrayList<>();
		TelvaToUnityWrapper.initialization(game, (code, msg) -> init.add(code));
		await(() -> !init.isEmpty());
	}

	@After
	public void release() {
		SYSDK.getInstance().release();
	}

	@Test
	public void payIsRefusedBeforeARoleAndForACountOfZero() throws Exception {
		login(null);
		pay("G2", 1);
		await(() -> pays.size() == 1);
		TelvaToUnityWrapper.setChannelStatistics(statistics(1, 30));
		pay("G3", 0);
		await(() -> pays.size() == 2);
		assertEquals(Arrays.asList("1,G2", "1,G3"), pays);
	}

	@Test
	public void payAnswersZeroOnceTheServerHasTheOrderPaid() throws Exception {
		login(null);
		TelvaToUnityWrapper.setChannelStatistics(statistics(1, 30));
		pay("G4", 2);
		ActivityController<PayWebActivity> page = openPayPage();
		assertEquals("12.0 9527 3", page.getIntent().getStringExtra("money") + " " + page.getIntent().getStringExtra("roleid")
				+ " " + page.getIntent().getStringExtra("serverid"));
		server.markPaid(page.getIntent().getStringExtra("attach"));
		bridge(page).payresult("done");
		await(() -> !pays.isEmpty());
		assertTrue(page.get().isFinishing());
		page.pause().stop().destroy();

		// back from the Alipay app, 是的 asks the server too
		page = payAgain("G11");
		shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), "alipays://platformapi/startApp");
		page.pause().resume();
		server.markPaid(page.getIntent().getStringExtra("attach"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		closeWhenFinished(page);
		assertEquals(Arrays.asList("0,G4", "0,G11"), pays);
	}

	@Test
	public void whatThePayPageBridgeReportsUnpaidOrClosedAnswersOne() throws Exception {
		login(null);
		TelvaToUnityWrapper.setChannelStatistics(statistics(13, 30));
		Thread.sleep(600); // past the channel's guard against a double click
		TelvaToUnityWrapper.pay("orderId=G5&itemId=p60&itemName=60%E9%92%BB%E7%9F%B3&itemUnitPrice=6&itemCount=1", payCallback);
		ActivityController<PayWebActivity> page = openPayPage();
		// back from the Alipay app, the page asks once whether the pay is done; 是的 on an unpaid order closes it
		shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), "alipays://platformapi/startApp");
		assertEquals("alipays", shadowOf(page.get()).getNextStartedActivity().getData().getScheme());
		page.pause().resume();
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		page.pause().resume();
		assertEquals("asked once", asked, ShadowAlertDialog.getLatestAlertDialog());
		closeWhenFinished(page);

		page = payAgain("G10");
		PayWebActivity.JsToJava maiyou = bridge(page);
		ShadowWebView web = shadowOf(webView(page));
		web.getWebViewClient().onPageStarted(webView(page), web.getLastLoadedUrl(), null);
		maiyou.openUrl("https://example.org/help");
		assertEquals(Intent.ACTION_VIEW, shadowOf(page.get()).getNextStartedActivity().getAction());
		maiyou.openApp("com.example.box", "https://example.org/box");
		assertEquals("https://example.org/box", shadowOf(page.get()).getNextStartedActivity().getDataString());
		maiyou.openAppView("com.example.box", "", "com.example.box.GameActivity", "42");
		assertEquals("42", shadowOf(page.get()).getNextStartedActivity().getStringExtra("gameId"));
		// a link to another site: followed without the user's headers, and that site's page can't use the bridge
		web.getWebViewClient().shouldOverrideUrlLoading(webView(page), "https://example.org/help");
		assertEquals(Arrays.asList("Referer"), new ArrayList<>(web.getLastAdditionalHttpHeaders().keySet()));
		web.getWebViewClient().onPageStarted(webView(page), "https://example.org/help", null);
		maiyou.openAppView("com.example.box", "", "com.example.box.GameActivity", "42");
		assertNull(shadowOf(page.get()).getNextStartedActivity());
		maiyou.alipayapp("app_id=1&biz_content={}"); // the Alipay stand-in answers: the user cancelled
		await(() -> pays.size() == 2);
		assertTrue(page.get().isFinishing());
		page.pause().stop().destroy();

		// the WeChat plug-in's result and the page's payresult are asked of the server: unpaid closes the page
		install(Constants.WECHAT_PLUG_PACKAGE_NAME);
		install("com.tencent.mm");
		page = payAgain("G6");
		bridge(page).weChatAppPay("wx-token");
		Intent plugIn = shadowOf(page.get()).getNextStartedActivity(); // for a result: receiveResult needs its request code
		assertEquals(Constants.WECHAT_PLUG_ACTIVITY, plugIn.getComponent().getClassName());
		shadowOf(page.get()).receiveResult(plugIn, Activity.RESULT_OK, null);
		closeWhenFinished(page);
		page = payAgain("G7");
		bridge(page).payresult("done");
		closeWhenFinished(page);

		// a closed page is a cancel; other keys leave it open
		page = payAgain("G8");
		page.get().onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(page.get().isFinishing());
		bridge(page).closeView();
		closeWhenFinished(page);
		assertEquals(Arrays.asList("1,G5", "1,G10", "1,G6", "1,G7", "1,G8"), pays);
	}

	@Test
	public void webPayOpensTheOrdersWebPageWhichThePagesCloseActionCloses() throws Exception {
		login(null);
		TelvaToUnityWrapper.setChannelStatistics(statistics(1, 30));
		server.setWebPay(true);
		try {
			pay("G9", 1);
			Intent web = started(SWebActivity.class);
			List<String> orders = server.orders();
			assertTrue(web.getStringExtra("url").contains("attach=" + orders.get(orders.size() - 1)));
			SWebActivity page = Robolectric.buildActivity(SWebActivity.class, web).setup().get();
			SWebActivity.JsToClient js = (SWebActivity.JsToClient) shadowOf(views(page.getWindow().getDecorView(), WebView.class).get(0))
					.getJavascriptInterface("JsToClient");
			Thread script = new Thread(() -> js.method("{\"action\":\"closeWebview\"}")); // as the WebView calls the bridge: off the UI thread
			script.start();
			script.join();
			await(() -> page.isFinishing());
		} finally {
			server.setWebPay(false);
		}
	}

	@Test
	public void roleDataReachesTheMiluReportOnCreateAndEnterAndTheGatewaysStatisticsOnEachChange() throws Exception {
		String alt = login(null);
		String uid = TelvaToUnityWrapper.getPlatUid();
		TelvaToUnityWrapper.setChannelStatistics(statistics(7, 1));
		assertEquals("小书童 1", awaitReport(alt, 1));
		TelvaToUnityWrapper.setChannelStatistics(statistics(1, 30));
		assertEquals("小书童 30", awaitReport(alt, 2));
		TelvaToUnityWrapper.setRoleLevel(31);
		TelvaToUnityWrapper.setRoleName("大书童");

		List<String> received = new ArrayList<>();
		await(() -> {
			received.clear();
			for (Map<String, String> s : server.statistics(uid)) {
				assertEquals("9527 3 华府 " + alt, s.get("roleid") + " " + s.get("psid") + " " + s.get("psname") + " " + s.get("puid"));
				received.add(s.get("label") + " " + s.get("rolename") + " " + s.get("rolelevel") + " " + s.get("isnew"));
			}
			return received.size() == 4;
		});
		// each is sent on its own request: they may arrive in any order
		assertEquals(new HashSet<>(Arrays.asList("role 小书童 1 1", "role 小书童 30 0", "gamelevelchange 小书童 31 null",
				"rolenamechange 大书童 31 null")), new HashSet<>(received));
	}

	@Test
	public void realNameQueryAnswersSixWithTheServerCodeThenTheAge() throws Exception {
		String born = LocalDate.now().minusYears(17).format(DateTimeFormatter.BASIC_ISO_DATE);
		login("110101" + born + "1234");
		TelvaToUnityWrapper.checkServer(7);
		await(() -> logins.size() == 2);
		assertEquals("6,7", logins.get(1));
		assertEquals(16, TelvaToUnityWrapper.getChannelAge());
		JSONObject identity = new JSONObject(TelvaToUnityWrapper.getChannelIdentity());
		assertTrue(identity.getBoolean("realName"));
		assertEquals("1", identity.getString("other"));
	}

	@Test
	public void exitFinishesTheGamesActivity() throws Exception {
		List<Integer> answers = new ArrayList<>();
		// TelvaToUnityWrapper.exit() then ends the process on 0, so the test asks its channel with its own callback
		TelvaToSDK.getSDK().exit((code, msg) -> answers.add(code));
		assertTrue(game.isFinishing());
		assertEquals(Arrays.asList(0), answers);
	}

	// ---------------------------------------------------------------- helpers

	/** The game's login, answered by the milu screens for a new player (with a real name when idCard is given). */
	private String login(String idCard) throws Exception {
		TelvaToUnityWrapper.login((code, uid, data) -> logins.add(code + "," + data));
		LogincallBack answer = StandIns.answerLogin(game, idCard);
		await(() -> !logins.isEmpty());
		assertTrue(logins.get(0), logins.get(0).startsWith("0,"));
		return answer.altUsername;
	}

	private static String statistics(int type, int level) {
		return "{\"type\":" + type + ",\"roleId\":9527,\"roleName\":\"小书童\",\"roleLevel\":" + level
				+ ",\"vip\":1,\"zoneId\":3,\"zoneName\":\"华府\",\"guildName\":\"\",\"gold\":100,\"diamond\":60}";
	}

	/** The game buys count × item p60 at 6, past the channel's guard against a double click (500 ms). */
	private void pay(String orderId, int count) throws InterruptedException {
		Thread.sleep(600);
		TelvaToUnityWrapper.pay(orderId, "9527", "小书童", "p60", "60钻石", "6", count, "", payCallback);
	}

	private ActivityController<PayWebActivity> payAgain(String orderId) throws Exception {
		pay(orderId, 1);
		return openPayPage();
	}

	private ActivityController<PayWebActivity> openPayPage() throws Exception {
		return Robolectric.buildActivity(PayWebActivity.class, started(PayWebActivity.class)).setup();
	}

	private static WebView webView(ActivityController<PayWebActivity> page) {
		return view(page.get(), "webview");
	}

	private static PayWebActivity.JsToJava bridge(ActivityController<PayWebActivity> page) {
		return (PayWebActivity.JsToJava) shadowOf(webView(page)).getJavascriptInterface("maiyou");
	}

	/** Waits until the page closes itself, then destroys it as the system would, and waits for the pay answer. */
	private void closeWhenFinished(ActivityController<PayWebActivity> page) throws Exception {
		int before = pays.size();
		await(() -> page.get().isFinishing());
		page.pause().stop().destroy();
		await(() -> pays.size() > before);
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** "roleName roleLevel" of the nth role report of this alt, once it has arrived. */
	private String awaitReport(String alt, int nth) throws Exception {
		List<StandInServer.RoleReport> mine = new ArrayList<>();
		await(() -> {
			mine.clear();
			for (StandInServer.RoleReport r : server.roleReports()) {
				if (alt.equals(r.altUsername)) {
					mine.add(r);
				}
			}
			return mine.size() >= nth;
		});
		StandInServer.RoleReport r = mine.get(nth - 1);
		assertEquals("9527 3 华府", r.roleId + " " + r.zoneId + " " + r.zoneName);
		return r.roleName + " " + r.roleLevel;
	}
}
