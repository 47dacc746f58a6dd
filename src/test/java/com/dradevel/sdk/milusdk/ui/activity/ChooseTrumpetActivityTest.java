package com.dradevel.sdk.milusdk.ui.activity;

import static com.telvato.standin.Screens.addAlt;
import static com.telvato.standin.Screens.tapRow;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.LoginErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ActivityPageFragment;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.telvato.sdk.R;
import com.telvato.standin.Screens;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The alt choice's rules before entering: the real-name gate and the minor notice, the tester's enter; its activity pages. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTrumpetActivityTest {
    private StandInServer server;
    private final List<LogincallBack> entered = new ArrayList<>();
    private String name;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        MaiySDKManager.init(RuntimeEnvironment.getApplication());
        // the general settings init fetches once per process, kept in this test's fresh preferences
        AtomicBoolean general = new AtomicBoolean();
        DataRequestUtil.getInstance(RuntimeEnvironment.getApplication()).getGeneral(info -> general.set(true));
        await(general::get);
        name = StandIns.account(StandIns.PASSWORD);
        ChooseTrumpetActivity.loginlistener = new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack auth) {
                entered.add(auth);
            }

            @Override
            public void loginError(LoginErrorMsg error) {
            }
        };
    }

    @After
    public void tearDown() {
        server.setRealNameRules(false, false);
    }

    @Test
    public void aMinorIsCertifiedAtTheGateAndThenToldHeCannotPlay() throws Exception {
        server.setRealNameRules(true, true);
        ChooseTrumpetActivity choose = logIn();
        ListView alts = addAlt(choose, "小号甲");

        tapRow(alts, 0);
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("根据国家规定，游戏用户需进行实名认证", ((TextView) gate.findViewById(R.id.tv_authTopTips)).getText().toString());
        ((EditText) gate.findViewById(R.id.et_name)).setText("张小明");
        int born = Calendar.getInstance().get(Calendar.YEAR) - 15;
        ((EditText) gate.findViewById(R.id.et_card)).setText("110101" + born + "01010012");
        gate.findViewById(R.id.tv_confirm).performClick();
        await(() -> !gate.isShowing());
        assertEquals("认证完成", ShadowToast.getTextOfLatestToast());

        tapRow(alts, 0);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice != gate && notice.isShowing());
        assertTrue(((TextView) notice.findViewById(R.id.tv_adultTips)).getText().toString().startsWith("根据防沉迷规定"));
        notice.findViewById(R.id.tv_confirm).performClick();
        assertFalse(notice.isShowing());
        assertTrue(entered.isEmpty());
        assertFalse(choose.isFinishing());
    }

    @Test
    public void aTesterEntersAnAltByItsName() throws Exception {
        server.setTester(name);
        ChooseTrumpetActivity choose = logIn();
        addAlt(choose, "小号甲");
        Thread.sleep(ChooseTrumpetActivity.MIN_CLICK_DELAY_TIME);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.tv_cs).getVisibility());
        choose.findViewById(R.id.tv_cs).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ed_xhname)).setText(name + "_1");
        dialog.findViewById(R.id.btnConfirm).performClick();
        await(() -> !entered.isEmpty());
        assertEquals(name + "_1", entered.get(0).altUsername);
        assertEquals("小号甲", SPUtils.getSharedStringData(choose, "sp_key_string_alias"));
    }

    @Test
    public void anActivityPageAddedBeforeItsDataIsNoCrash() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ActivityPageFragment.newInstance(null)).commit();
    }

    private ChooseTrumpetActivity logIn() throws Exception {
        return Screens.logIn(Robolectric.setupActivity(LoginViewActivity.class), name, StandIns.PASSWORD);
    }
}
