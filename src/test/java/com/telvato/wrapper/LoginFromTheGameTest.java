package com.telvato.wrapper;

import static com.telvato.standin.Screens.addAlt;
import static com.telvato.standin.Screens.alias;
import static com.telvato.standin.Screens.altChoice;
import static com.telvato.standin.Screens.click;
import static com.telvato.standin.Screens.logIn;
import static com.telvato.standin.Screens.opened;
import static com.telvato.standin.Screens.tapRow;
import static com.telvato.standin.Screens.text;
import static com.telvato.standin.Screens.view;
import static com.telvato.standin.Screens.views;
import static com.telvato.standin.StandIns.account;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.MyCenter;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.s.core.common.SdkConfig;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game's login: from TelvaToUnityWrapper.login through the milu screens and the gateway to the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class LoginFromTheGameTest {
	private StandInServer server;
	private Activity game;
	private final List<String> answers = new ArrayList<>();

	@Before
	public void startGame() throws Exception {
		server = StandIns.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> init = new ArrayList<>();
		TelvaToSDK.setContext(game);
		TelvaToUnityWrapper.initialization(game, (code, msg) -> init.add(code + "," + msg));
		await(() -> !init.isEmpty());
	}

	private LoginViewActivity login() throws Exception {
		TelvaToUnityWrapper.login((code, uId, data) -> answers.add(code + "|" + uId + "|" + data));
		return opened(LoginViewActivity.class);
	}

	@Test
	public void anAltCreatedRenamedAndEnteredAnswersTheGameWithTokenAndUserId() throws Exception {
		String name = account("secret1");
		ChooseTrumpetActivity choose = logIn(login(), name, "secret1");
		// the day's activities cover the screen until closed; "not today" keeps them closed
		View activities = view(choose, "ll_active");
		await(() -> activities.getVisibility() == View.VISIBLE);
		click(choose, "img_cb");
		click(choose, "img_close");
		assertEquals(View.GONE, activities.getVisibility());
		assertEquals(TimeUtil.formatData("yyyy-MM-dd", System.currentTimeMillis()),
				SPUtils.getSharedStringData(choose, "sp_key_active"));

		ListView alts = addAlt(choose, "小号甲");
		Thread.sleep(ChooseTrumpetActivity.MIN_CLICK_DELAY_TIME);
		click(choose, "tv_bianji");
		assertEquals("完成", text(choose, "tv_bianji"));
		tapRow(alts, 0);
		View rename = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		EditText alias = view(rename, "ed_xhname");
		assertEquals("小号甲", alias.getText().toString());
		alias.setText("小号乙");
		click(rename, "btnConfirm");
		await(() -> "小号乙".equals(alias(alts, 0)));
		assertEquals("编辑", text(choose, "tv_bianji"));

		tapRow(alts, 0);
		await(() -> !answers.isEmpty());
		String uid = TelvaToUnityWrapper.getPlatUid();
		assertTrue(answers.get(0), answers.get(0).matches("0\\|" + uid + "\\|[0-9a-f]{32}###" + uid));
		assertEquals("yougu~1", TelvaToUnityWrapper.getChannelType());
		assertEquals("小号乙", SPUtils.getSharedStringData(choose, "sp_key_string_alias"));
		assertTrue(choose.isFinishing());
	}

	@Test
	public void logoutOnTheAltChoiceAndFromTheGameThenLogInAgain() throws Exception {
		String first = account("secret1");
		String second = account("secret2");
		ChooseTrumpetActivity choose = logIn(login(), first, "secret1");
		click(choose, "tv_zhux");
		assertTrue(choose.isFinishing());
		assertFalse(DataUtil.isLogin(choose));
		choose = logIn(opened(LoginViewActivity.class), second, "secret2");
		tapRow(addAlt(choose, "小号甲"), 0);
		await(() -> answers.size() == 1);
		String uid = TelvaToUnityWrapper.getPlatUid();
		assertTrue(answers.get(0), answers.get(0).startsWith("0|" + uid + "|"));

		TelvaToUnityWrapper.logout();
		await(() -> answers.size() == 2);
		assertEquals("4||", answers.get(1));
		Thread.sleep(2100); // the platform ignores a second doLogin within 2 s
		LoginViewActivity again = login();
		assertEquals(second, text(again, "et_username"));
		choose = logIn(again, second, "secret2");
		tapRow(view(choose, "newListView"), 0);
		await(() -> answers.size() == 3);
		assertTrue(answers.get(2), answers.get(2).startsWith("0|" + uid + "|"));
	}

	@Test
	public void theAutoLoginSwitchOfTheCentreLogsInWithTheSavedAccountAsTheLoginOpens() throws Exception {
		String name = StandIns.signIn(game);
		MyCenter.startAction(game);
		View home = opened(MyCenter.class).getWindow().getDecorView();
		click(home, "ll_zidong_denglu");
		ChooseTrumpetActivity choose = altChoice(login(), name);
		tapRow(addAlt(choose, "小号甲"), 0);
		await(() -> !answers.isEmpty());
		assertTrue(answers.get(0), answers.get(0).startsWith("0|" + TelvaToUnityWrapper.getPlatUid() + "|"));

		Thread.sleep(2100); // the platform ignores a second doLogin within 2 s; the home page takes one tap each 1.5 s
		click(home, "ll_zidong_denglu");
		TelvaToUnityWrapper.logout();
		LoginViewActivity waits = login();
		long settled = System.currentTimeMillis() + 500;
		await(() -> System.currentTimeMillis() > settled); // a login, were one sent, would be back by now
		assertFalse(waits.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void anUpdateNotForcedIsSkippedWithCancelAndTheGameGetsThePlayersUid() throws Exception {
		server.publishUpdate("2.0", false);
		try {
			AlertDialog update = loginAsked();
			update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			await(() -> !answers.isEmpty());
			String uid = TelvaToUnityWrapper.getPlatUid();
			assertTrue(answers.get(0), !uid.isEmpty() && answers.get(0).startsWith("0|" + uid + "|"));
		} finally {
			server.publishUpdate(null, false);
		}
	}

	@Test
	public void updateNowDownloadsThePackageAndHandsItToTheInstallerAsContent() throws Exception {
		ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure"); // as for targetSdk 24+
		server.publishUpdate("2.0", true);
		try {
			loginAsked().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent install = await(() -> shadowOf(game).getNextStartedActivity());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("content", install.getData().getScheme());
			assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			assertArrayEquals(server.updatePackage(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			server.publishUpdate(null, false);
		}
	}

	@Test
	public void anActivationCodeIsAskedAgainUntilANamedOneIsGiven() throws Exception {
		server.requireActivation("A1B2C3");
		try {
			AlertDialog first = loginAsked();
			assertEquals("本游戏测试期间需输入激活码才能进入", shadowOf(first).getMessage().toString());
			AlertDialog second = askedAgain(first, "");
			assertEquals("激活码输入不能为空", ShadowToast.getTextOfLatestToast());
			AlertDialog third = askedAgain(second, "WRONG1");
			assertEquals("激活码无效或已被使用", ShadowToast.getTextOfLatestToast());
			assertTrue(answers.isEmpty());
			enter(third, "A1B2C3");
			await(() -> !answers.isEmpty());
			assertTrue(answers.get(0), answers.get(0).startsWith("0|" + TelvaToUnityWrapper.getPlatUid() + "|"));
		} finally {
			server.requireActivation();
		}
	}

	@Test
	public void aVerificationThatFailsOnRetryAnswersThreeWithNoUid() throws Exception {
		answeredLogin();
		await(() -> answers.size() == 1);
		Thread.sleep(2100); // the platform ignores a second doLogin within 2 s
		try (ServerSocket closed = new ServerSocket(0)) {
			SdkConfig.getInstance().setApiURL("http://127.0.0.1:" + closed.getLocalPort() + "/");
		}
		loginAsked().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 重试
		await(() -> answers.size() == 2);
		assertEquals("3||", answers.get(1));
	}

	/** The game's login, answered by the milu screens for a new player; the message box the gateway's answer shows. */
	private AlertDialog loginAsked() throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		answeredLogin();
		return await(() -> shownAlert(before));
	}

	/** The game's login, answered by the milu screens for a new player. */
	private void answeredLogin() throws Exception {
		TelvaToUnityWrapper.login((code, uId, data) -> answers.add(code + "|" + uId + "|" + data));
		StandIns.answerLogin(game, null);
	}

	/** Types the code in the activation dialog and confirms. */
	private static void enter(AlertDialog ask, String code) {
		views(ask.getWindow().getDecorView(), EditText.class).get(0).setText(code);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Enters the code; the activation dialog then shown again. */
	private static AlertDialog askedAgain(AlertDialog ask, String code) {
		enter(ask, code);
		return await(() -> shownAlert(ask));
	}

	/** The latest dialog, once it is a message box other than this one and shows. */
	private static AlertDialog shownAlert(Dialog not) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d != not && d.isShowing() ? (AlertDialog) d : null;
	}
}
