package com.telvato.wrapper;

import static com.telvato.standin.Screens.click;
import static com.telvato.standin.Screens.clipboard;
import static com.telvato.standin.Screens.opened;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;

import com.s.plugin.platform.entity.SErrorPlatform;
import com.sy.framework.platform.SYSDKPlatform;
import com.telvato.constant.ChannelGeneralInvokeType;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.standin.StandIns;
import com.telvato.ui.UserAgreement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's calls on TelvaToUnityWrapper, each from the static call down the chain to its answer. */
@RunWith(RobolectricTestRunner.class)
public class TelvaToUnityWrapperTest {
	private Activity game;
	private final List<String> initAnswers = new ArrayList<>();

	@Before
	public void startGame() throws Exception {
		StandIns.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void initialize() {
		// the SDK keeps the activity it was first given (once per process in a game); each test has its own
		TelvaToSDK.setContext(game);
		TelvaToUnityWrapper.initialization(game, (code, msg) -> initAnswers.add(code + "," + msg));
		await(() -> !initAnswers.isEmpty());
	}

	@Test
	public void initializationAnswersZero() throws Exception {
		initialize();
		assertEquals(Arrays.asList("0,"), initAnswers);
		assertTrue(TelvaToUnityWrapper.isInit());
	}

	@Test
	public void aPlatformInitFailureAnswersOne() throws Exception {
		initialize();
		SYSDKPlatform.getInstance()._callback(2, SErrorPlatform.getInitFailure("无网络").getPropertys());
		assertEquals(Arrays.asList("0,", "1,无网络"), initAnswers);
	}

	@Test
	public void userAgreementAgreedOnItsScreenAnswersOneAndIsRemembered() {
		List<Integer> answers = new ArrayList<>();
		TelvaToUnityWrapper.UserAgreement(game, answers::add);
		UserAgreement screen = opened(UserAgreement.class);
		assertTrue(game.isFinishing());
		click(screen, "confirmButton");
		assertEquals(Arrays.asList(1), answers);
		assertTrue(screen.isFinishing());

		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		TelvaToUnityWrapper.UserAgreement(next, answers::add);
		assertEquals(Arrays.asList(1, 1), answers);
		assertNull(shadowOf(next).getNextStartedActivity());
	}

	@Test
	public void userAgreementDisagreeAsksToLeave() {
		UserAgreement screen = Robolectric.buildActivity(UserAgreement.class).setup().get();
		click(screen, "exitButton");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertEquals("不同意并退出", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(screen.isFinishing());
		assertFalse(TelvaToUnityWrapper.isUserAgreement(screen));
	}

	@Test
	public void userCenterAnswersThroughTheInitCallbackByGeneralInvokeOrCallMethod() {
		initialize();
		TelvaToUnityWrapper.generalInvoke(ChannelGeneralInvokeType.PlatformUserCenter);
		TelvaToUnityWrapper.CallMethod("AdjustPlatUserCenter");
		TelvaToUnityWrapper.CallMethod("generalInvoke", int.class, new Object[]{ChannelGeneralInvokeType.PlatformUserCenter});
		String noUserCenter = "3," + ChannelGeneralInvokeType.PlatformUserCenter + "_1";
		assertEquals(Arrays.asList("0,", noUserCenter, noUserCenter, noUserCenter), initAnswers);
	}

	@Test
	public void requestPermissionAsksTheUser() throws Exception {
		initialize();
		TelvaToUnityWrapper.requestPermission(Manifest.permission.RECORD_AUDIO);
		assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
				Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
	}

	@Test
	public void copyToClipboardPutsTheText() throws Exception {
		initialize();
		TelvaToUnityWrapper.copyToClipboard("邀请码 A1B2");
		assertEquals("邀请码 A1B2", clipboard());
	}
}
