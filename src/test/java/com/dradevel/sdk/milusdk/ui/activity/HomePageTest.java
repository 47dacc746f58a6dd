package com.dradevel.sdk.milusdk.ui.activity;

import static com.telvato.standin.Screens.click;
import static com.telvato.standin.Screens.opened;
import static com.telvato.standin.Screens.tapRow;
import static com.telvato.standin.Screens.text;
import static com.telvato.standin.Screens.type;
import static com.telvato.standin.Screens.view;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.ui.activity.fragment.DealFragment;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab of the personal centre and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private StandInServer server;
    private String username;
    private MyCenter centre;
    private View home;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        Activity game = Robolectric.setupActivity(Activity.class);
        username = StandIns.signIn(game);
        MyCenter.startAction(game);
        centre = opened(MyCenter.class);
        home = centre.getWindow().getDecorView();
        await(() -> text(home, "tv_tips").length() > 0);
    }

    @Test
    public void changedPasswordIsKeptByTheServerAndTheSavedAccount() throws Exception {
        click(home, "rl_xiugai");
        ChangePasswordActivity screen = opened(ChangePasswordActivity.class);
        type(screen, "ed_verification", StandIns.PASSWORD);
        type(screen, "ed_mima", "newpass1");
        type(screen, "ed_pass_sure", "newpass1");
        click(screen, "denglu");
        await(screen::isFinishing);
        try (DBHelper accounts = new DBHelper(screen)) {
            assertEquals("newpass1", accounts.getAccounts().get(0).getPassWord());
        }
        Api.getDefault().login(StandIns.body("{\"username\":\"" + username + "\",\"password\":\"newpass1\"}"))
                .toBlocking().single();
    }

    @Test
    public void realNameAndPhoneShowOnTheHomePageAndTheUnbindSendsTheBoundNumber() throws Exception {
        click(home, "rl_shiming");
        CertificationActivity cert = opened(CertificationActivity.class);
        type(cert, "ed_verification", "张三");
        type(cert, "ed_mima", "110101199003070011");
        click(cert, "denglu");
        await(cert::isFinishing);
        await(() -> "已实名".equals(text(home, "tv_myname")));

        Thread.sleep(1600); // the home page takes one tap each 1.5 s
        click(home, "ll_bangding");
        BindingPhone bind = opened(BindingPhone.class);
        type(bind, "phone", "13812345678");
        submitTheCodeSent(bind);
        await(() -> "解绑手机号".equals(text(home, "tv_phone")));

        // unbinding shows the number masked, and sends the bound number itself
        BindingPhone unbind = Robolectric.setupActivity(BindingPhone.class);
        assertEquals("138****5678", text(unbind, "phone"));
        submitTheCodeSent(unbind);
        await(() -> "绑定手机号".equals(text(home, "tv_phone")));
    }

    @Test
    public void tradeOpensItsDetailAndItsPictures() throws Exception {
        click(home, "ll_zxcz");
        DealFragment deals = opened(DealFragment.class);
        ListView list = view(deals, "newListView");
        await(() -> list.getAdapter().getCount() == 2);
        tapRow(list, 1);
        TradeDetailActivity detail = opened(TradeDetailActivity.class);
        await(() -> view(detail, "trade_view_parent").getVisibility() == View.VISIBLE);
        assertEquals("新区小号转让", text(detail, "trade_title_text"));
        assertEquals("¥30.00", text(detail, "trade_price_text"));
        tapRow((GridView) view(detail, "pic_parent"), 1);
        PhotosShowActivity photos = opened(PhotosShowActivity.class);
        assertEquals("2/2", text(photos, "tag_text"));
    }

    /** Asks for a code for the number, types the one the server sent, and submits. */
    private void submitTheCodeSent(BindingPhone screen) {
        click(screen, "tv_dianji");
        await(() -> server.verificationCode("13812345678") != null);
        type(screen, "ed_verification", server.verificationCode("13812345678"));
        click(screen, "bt_bangding");
        await(screen::isFinishing);
    }
}
