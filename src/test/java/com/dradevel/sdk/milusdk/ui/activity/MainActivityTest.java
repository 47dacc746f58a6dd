package com.dradevel.sdk.milusdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The milu SDK's own demo screen, from its launch: each of its buttons against the stand-in milu API. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private StandInServer server;
	private MainActivity screen;

	@Before
	public void launch() throws Exception {
		server = StandIns.start();
		screen = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void click(String id) {
		screen.findViewById(ResourceUtil.getId(screen, id)).performClick();
	}

	private static void awaitToast(String text) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!ShadowToast.showedToast(text)) {
			if (System.currentTimeMillis() > deadline) {
				fail("no toast " + text + ", last " + ShadowToast.getTextOfLatestToast());
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void loginAndPayOpenTheirScreensReportAndUserInfoReachTheServer() throws Exception {
		click("denglu");
		assertEquals(LoginViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		click("zhifu");
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("money"));
		assertEquals("魔神", pay.getStringExtra("productname"));

		StandIns.enterNewAlt(screen, null);
		click("shangbao");
		awaitToast("上报成功");
		StandInServer.RoleReport report = server.roleReports().get(server.roleReports().size() - 1);
		assertEquals("9527", report.roleId);
		assertEquals("华府", report.zoneName);
		click("tv_getuserInfo");
		awaitToast("是否实名认证 isAuthenticated==false");
	}

	@Test
	public void payStatusIsShownAndTheFirstBackOnlyWarns() throws Exception {
		click("tv_payStstus");
		awaitToast("0: 未支付, 1: 支付成功 payStstus ：0");

		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
