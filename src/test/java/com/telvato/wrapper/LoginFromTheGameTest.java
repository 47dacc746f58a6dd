package com.telvato.wrapper;

import static com.telvato.standin.Screens.addAlt;
import static com.telvato.standin.Screens.alias;
import static com.telvato.standin.Screens.click;
import static com.telvato.standin.Screens.logIn;
import static com.telvato.standin.Screens.opened;
import static com.telvato.standin.Screens.tapRow;
import static com.telvato.standin.Screens.text;
import static com.telvato.standin.Screens.view;
import static com.telvato.standin.StandIns.account;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.standin.StandIns;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's login: from TelvaToUnityWrapper.login through the milu screens and the gateway to the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class LoginFromTheGameTest {
	private Activity game;
	private final List<String> answers = new ArrayList<>();

	@Before
	public void startGame() throws Exception {
		StandIns.start();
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
}
