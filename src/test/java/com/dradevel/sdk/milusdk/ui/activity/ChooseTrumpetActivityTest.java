package com.dradevel.sdk.milusdk.ui.activity;

import static com.dradevel.sdk.milusdk.ui.activity.LoginScreensTest.await;
import static com.dradevel.sdk.milusdk.ui.activity.LoginScreensTest.next;
import static com.dradevel.sdk.milusdk.ui.activity.LoginScreensTest.text;
import static com.dradevel.sdk.milusdk.ui.activity.LoginScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.interfaces.LoginErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.telvato.sdk.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The alt choice after login: create, rename and enter an alt, the real-name gate, the tester's enter. */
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
        name = "a" + System.nanoTime() % 100000000;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"username\":\"" + name + "\",\"password\":\"secret1\"}");
        assertTrue(Api.getDefault().register(body).toBlocking().single().isSuccess());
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
    public void createRenameAndEnterAnAlt() throws Exception {
        ChooseTrumpetActivity choose = logIn();
        // the day's activities cover the screen until closed; "not today" keeps them closed
        View activities = choose.findViewById(R.id.ll_active);
        await(() -> activities.getVisibility() == View.VISIBLE);
        choose.findViewById(R.id.img_cb).performClick();
        choose.findViewById(R.id.img_close).performClick();
        assertEquals(View.GONE, activities.getVisibility());
        assertEquals(TimeUtil.formatData("yyyy-MM-dd", System.currentTimeMillis()),
                SPUtils.getSharedStringData(choose, "sp_key_active"));

        ListView alts = addAlt(choose, "小号甲");
        Thread.sleep(ChooseTrumpetActivity.MIN_CLICK_DELAY_TIME);
        choose.findViewById(R.id.tv_bianji).performClick();
        assertEquals("完成", text(choose, R.id.tv_bianji));
        pick(alts, 0);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("小号甲", ((EditText) rename.findViewById(R.id.ed_xhname)).getText().toString());
        ((EditText) rename.findViewById(R.id.ed_xhname)).setText("小号乙");
        rename.findViewById(R.id.btnConfirm).performClick();
        await(() -> "小号乙".equals(alias(alts, 0)));
        assertEquals("编辑", text(choose, R.id.tv_bianji));
        assertEquals(choose.getResources().getColor(R.color.darkgrey), ((TextView) choose.findViewById(R.id.tv_bianji)).getCurrentTextColor());

        pick(alts, 0);
        await(() -> !entered.isEmpty());
        assertEquals(name + "_1", entered.get(0).altUsername);
        assertTrue(entered.get(0).logintime > 0);
        assertEquals(32, entered.get(0).sign.length());
        assertEquals("小号乙", SPUtils.getSharedStringData(choose, "sp_key_string_alias"));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aMinorIsCertifiedAtTheGateAndThenToldHeCannotPlay() throws Exception {
        server.setRealNameRules(true, true);
        ChooseTrumpetActivity choose = logIn();
        ListView alts = addAlt(choose, "小号甲");

        pick(alts, 0);
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("根据国家规定，游戏用户需进行实名认证", ((TextView) gate.findViewById(R.id.tv_authTopTips)).getText().toString());
        ((EditText) gate.findViewById(R.id.et_name)).setText("张小明");
        int born = Calendar.getInstance().get(Calendar.YEAR) - 15;
        ((EditText) gate.findViewById(R.id.et_card)).setText("110101" + born + "01010012");
        gate.findViewById(R.id.tv_confirm).performClick();
        await(() -> !gate.isShowing());
        assertEquals("认证完成", ShadowToast.getTextOfLatestToast());

        pick(alts, 0);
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
    public void logoutGoesBackToTheLoginScreen() throws Exception {
        ChooseTrumpetActivity choose = logIn();
        choose.findViewById(R.id.tv_zhux).performClick();
        assertTrue(choose.isFinishing());
        assertFalse(DataUtil.isLogin(choose));
        LoginViewActivity login = next(choose, LoginViewActivity.class);
        assertEquals(name, text(login, R.id.et_username));
    }

    private ChooseTrumpetActivity logIn() throws Exception {
        LoginViewActivity login = Robolectric.setupActivity(LoginViewActivity.class);
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        ChooseTrumpetActivity choose = next(login, ChooseTrumpetActivity.class);
        assertEquals(name, text(choose, R.id.tv_userName));
        // the alt list is loading
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        return choose;
    }

    /** Adds an alt with the add button and waits for the list to show it. */
    private ListView addAlt(ChooseTrumpetActivity choose, String alias) throws Exception {
        ListView alts = choose.findViewById(R.id.newListView);
        choose.findViewById(R.id.tv_addxh).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("添加新小号", ((TextView) add.findViewById(R.id.tv_titles)).getText().toString());
        ((EditText) add.findViewById(R.id.ed_xhname)).setText(alias);
        add.findViewById(R.id.btnConfirm).performClick();
        await(() -> alts.getAdapter().getCount() == 1);
        assertFalse(add.isShowing());
        assertEquals(alias, alias(alts, 0));
        return alts;
    }

    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String alias(ListView list, int position) {
        return ((getXhList.xhlist) list.getAdapter().getItem(position)).getAlias();
    }
}
