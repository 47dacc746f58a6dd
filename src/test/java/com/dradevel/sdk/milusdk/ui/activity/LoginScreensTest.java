package com.dradevel.sdk.milusdk.ui.activity;

import static com.telvato.standin.Screens.click;
import static com.telvato.standin.Screens.logIn;
import static com.telvato.standin.Screens.opened;
import static com.telvato.standin.Screens.text;
import static com.telvato.standin.Screens.type;
import static com.telvato.standin.Screens.view;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.RequestBody;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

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
        click(login, "tv_register");
        UserNameActivity register = opened(UserNameActivity.class);
        final EditText name = view(register, "phone");
        click(register, "tv_sj");
        await(() -> name.length() > 0);
        type(register, "ed_mima", "secret1");
        click(register, "zhuce");
        await(register::isFinishing);

        assertEquals(name.getText().toString(), text(login, "et_username"));
        assertEquals("secret1", text(login, "et_password"));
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
        String name = StandIns.account("secret1");
        LoginViewActivity login = Robolectric.setupActivity(LoginViewActivity.class);
        type(login, "et_username", name);
        click(login, "btn_login");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, "et_password", "wrong12");
        click(login, "btn_login");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        logIn(login, name, "secret1");
    }

    @Test
    public void savedAccountsFillTheLoginScreen() throws Exception {
        String first = StandIns.account("secret1");
        String last = StandIns.account("secret2");
        DBHelper accounts = new DBHelper(RuntimeEnvironment.getApplication());
        accounts.saveAccount(first, "secret1");
        accounts.saveAccount(last, "secret2");
        LoginViewActivity login = Robolectric.setupActivity(LoginViewActivity.class);
        assertEquals(last, text(login, "et_username"));

        click(login, "iv_account_list");
        PopupWindow window = shadowOf(login.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) window.getContentView();
        View row = list.getAdapter().getView(1, null, list);
        click(row, "rl_xhitem");
        assertEquals(first, text(login, "et_username"));
        assertEquals("secret1", text(login, "et_password"));
        logIn(login, first, "secret1");
    }

    @Test
    public void theChosenAreaCodeIsShownBeforeThePhone() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        click(register, "ll_areaCode");
        Intent asked = shadowOf(register).getNextStartedActivityForResult().intent;
        SelectAreaCodeActivity select = Robolectric.buildActivity(SelectAreaCodeActivity.class, asked).setup().get();
        ListView groups = view(select, "rv_list");
        await(() -> groups.getAdapter() != null);
        // the groups come sorted by key: H, M, R, X, Z (中国, 中国香港…)
        ListView countries = view(groups.getAdapter().getView(4, null, groups), "list_view");
        View hongKong = countries.getAdapter().getView(1, null, countries);
        assertEquals("+852", text(hongKong, "tv_code"));
        click(hongKong, "ll_item");
        assertTrue(select.isFinishing());
        shadowOf(register).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("852", text(register, "tv_areaCode"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        String phone = phoneAccount("secret1");
        LoginViewActivity login = Robolectric.setupActivity(LoginViewActivity.class);
        click(login, "tv_forget_password");
        RegisterActivity reset = opened(RegisterActivity.class);
        assertEquals("忘记密码", text(reset, "tv_titles"));
        submitWithTheCodeSent(reset, phone, "secret2");

        logIn(opened(LoginViewActivity.class), phone, "secret2");
    }

    @Test
    public void boxAuthAnswersWhenTheMemberInfoAfterItIsRefused() throws Exception {
        Activity box = Robolectric.setupActivity(Activity.class);
        String name = StandIns.signIn(box);
        AtomicReference<String> answer = new AtomicReference<>();
        // the requests go out at once and their answers wait for the main looper: the account signs in again
        // elsewhere after the box auth is answered, so the member info read with its token is refused
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            DataRequestUtil.getInstance(box).getBoxAuth(name, DataUtil.getToken(box), info -> answer.set(String.valueOf(info)));
        } finally {
            RxJavaHooks.reset();
        }
        Api.getDefault().login(StandIns.body("{\"username\":\"" + name + "\",\"password\":\"" + StandIns.PASSWORD + "\"}"))
                .toBlocking().single();
        assertEquals("null", await(answer::get));
    }

    // ---------------------------------------------------------------- helpers

    /** Asks for a code for the phone, types the one the server sent and the password, and submits. */
    private void submitWithTheCodeSent(RegisterActivity screen, String phone, String password) throws Exception {
        type(screen, "phone", phone);
        click(screen, "tv_dianji");
        await(() -> server.verificationCode(phone) != null);
        type(screen, "ed_verification", server.verificationCode(phone));
        type(screen, "ed_mima", password);
        click(screen, "zhuce");
        await(screen::isFinishing);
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
        RequestBody body = StandIns.body(json);
        assertTrue(("register".equals(api) ? Api.getDefault().register(body) : Api.getDefault().getVerifyCode(body))
                .toBlocking().single().isSuccess());
    }
}
