package com.dradevel.sdk.milusdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.net.Api;
import com.telvato.sdk.R;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The login screen, the two registrations, the area codes and the password reset, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        MaiySDKManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registerByUsernameWithARandomNameFillsTheLoginScreen() throws Exception {
        LoginViewActivity login = Robolectric.setupActivity(LoginViewActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        UserNameActivity register = next(login, UserNameActivity.class);
        final EditText name = register.findViewById(R.id.phone);
        register.findViewById(R.id.tv_sj).performClick();
        await(() -> name.length() > 0);
        type(register, R.id.ed_mima, "secret1");
        register.findViewById(R.id.zhuce).performClick();
        await(register::isFinishing);

        assertEquals(name.getText().toString(), text(login, R.id.et_username));
        assertEquals("secret1", text(login, R.id.et_password));
    }

    @Test
    public void registerByPhoneWithTheCodeSentToIt() throws Exception {
        String phone = phone();
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        submitWithTheCodeSent(register, phone, "secret1");

        assertEquals(phone, new DBHelper(register).getAccounts().get(0).getUserName());
        logIn(Robolectric.setupActivity(LoginViewActivity.class), phone, "secret1");
    }

    @Test
    public void passwordLoginRefusesAnEmptyFieldAndShowsTheServersRefusal() throws Exception {
        String name = account("secret1");
        LoginViewActivity login = Robolectric.setupActivity(LoginViewActivity.class);
        type(login, R.id.et_username, name);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_password, "wrong12");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        logIn(login, name, "secret1");
    }

    @Test
    public void savedAccountsFillTheLoginScreen() throws Exception {
        String first = account("secret1");
        String last = account("secret2");
        DBHelper accounts = new DBHelper(RuntimeEnvironment.getApplication());
        accounts.saveAccount(first, "secret1");
        accounts.saveAccount(last, "secret2");
        LoginViewActivity login = Robolectric.setupActivity(LoginViewActivity.class);
        assertEquals(last, text(login, R.id.et_username));

        login.findViewById(R.id.iv_account_list).performClick();
        PopupWindow window = shadowOf(login.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) window.getContentView();
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.rl_xhitem).performClick();
        assertEquals(first, text(login, R.id.et_username));
        assertEquals("secret1", text(login, R.id.et_password));
        logIn(login, first, "secret1");
    }

    @Test
    public void theChosenAreaCodeIsShownBeforeThePhone() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        register.findViewById(R.id.ll_areaCode).performClick();
        Intent asked = shadowOf(register).getNextStartedActivityForResult().intent;
        SelectAreaCodeActivity select = Robolectric.buildActivity(SelectAreaCodeActivity.class, asked).setup().get();
        ListView groups = select.findViewById(R.id.rv_list);
        await(() -> groups.getAdapter() != null);
        // the groups come sorted by key: H, M, R, X, Z (中国, 中国香港…)
        ListView countries = groups.getAdapter().getView(4, null, groups).findViewById(R.id.list_view);
        View hongKong = countries.getAdapter().getView(1, null, countries);
        assertEquals("+852", ((TextView) hongKong.findViewById(R.id.tv_code)).getText().toString());
        hongKong.findViewById(R.id.ll_item).performClick();
        assertTrue(select.isFinishing());
        shadowOf(register).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("852", text(register, R.id.tv_areaCode));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        String phone = phoneAccount("secret1");
        LoginViewActivity login = Robolectric.setupActivity(LoginViewActivity.class);
        login.findViewById(R.id.tv_forget_password).performClick();
        RegisterActivity reset = next(login, RegisterActivity.class);
        assertEquals("忘记密码", text(reset, R.id.tv_titles));
        submitWithTheCodeSent(reset, phone, "secret2");

        logIn(next(reset, LoginViewActivity.class), phone, "secret2");
    }

    // ---------------------------------------------------------------- helpers

    /** Asks for a code for the phone, types the one the server sent and the password, and submits. */
    private void submitWithTheCodeSent(RegisterActivity screen, String phone, String password) throws Exception {
        type(screen, R.id.phone, phone);
        screen.findViewById(R.id.tv_dianji).performClick();
        await(() -> server.verificationCode(phone) != null);
        type(screen, R.id.ed_verification, server.verificationCode(phone));
        type(screen, R.id.ed_mima, password);
        screen.findViewById(R.id.zhuce).performClick();
        await(screen::isFinishing);
    }

    /** Logs in on this login screen and waits for the alt choice it opens to load its list. */
    public static ChooseTrumpetActivity logIn(LoginViewActivity login, String name, String password) throws Exception {
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        ChooseTrumpetActivity choose = next(login, ChooseTrumpetActivity.class);
        assertEquals(name, text(choose, R.id.tv_userName));
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        return choose;
    }

    /** An account registered by username straight on the server (the screens' way is tested above). */
    public static String account(String password) {
        String name = "u" + System.nanoTime() % 100000000;
        post("register", "{\"username\":\"" + name + "\",\"password\":\"" + password + "\"}");
        return name;
    }

    /** An account registered by phone straight on the server. */
    private String phoneAccount(String password) {
        String phone = phone();
        post("sendVerificationCode", "{\"type\":\"register\",\"phone\":\"86-" + phone + "\"}");
        post("register", "{\"type\":\"phone\",\"username\":\"86-" + phone + "\",\"password\":\"" + password
                + "\",\"code\":\"" + server.verificationCode(phone) + "\"}");
        return phone;
    }

    private static String phone() {
        return "139" + (10000000 + System.nanoTime() % 90000000);
    }

    private static void post(String api, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        assertTrue(("register".equals(api) ? Api.getDefault().register(body) : Api.getDefault().getVerifyCode(body))
                .toBlocking().single().isSuccess());
    }

    public static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("no answer in time; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
