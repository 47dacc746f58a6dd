package com.dradevel.sdk.milusdk.ui.activity;

import static com.telvato.standin.Screens.click;
import static com.telvato.standin.Screens.started;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;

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
    private MainActivity screen;

    @Before
    public void launch() throws Exception {
        StandIns.start();
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void loginAndPayOpenTheirScreensReportAndUserInfoReachTheServer() throws Exception {
        click(screen, "denglu");
        started(LoginViewActivity.class);
        click(screen, "zhifu");
        Intent pay = started(PayWebActivity.class);
        assertEquals("1", pay.getStringExtra("money"));
        assertEquals("魔神", pay.getStringExtra("productname"));

        StandIns.enterNewAlt(screen, null);
        click(screen, "shangbao");
        await(() -> ShadowToast.showedToast("上报成功"));
        click(screen, "tv_getuserInfo");
        await(() -> ShadowToast.showedToast("是否实名认证 isAuthenticated==false"));
    }

    @Test
    public void payStatusIsShownAndTheFirstBackOnlyWarns() throws Exception {
        click(screen, "tv_payStstus");
        await(() -> ShadowToast.showedToast("0: 未支付, 1: 支付成功 payStstus ：0"));

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
