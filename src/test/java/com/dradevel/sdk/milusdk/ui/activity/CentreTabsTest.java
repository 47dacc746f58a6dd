package com.dradevel.sdk.milusdk.ui.activity;

import static com.telvato.standin.Screens.click;
import static com.telvato.standin.Screens.clipboard;
import static com.telvato.standin.Screens.opened;
import static com.telvato.standin.Screens.text;
import static com.telvato.standin.Screens.view;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dradevel.sdk.milusdk.adapter.RebatedAdapter;
import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

/** The activity, gift, voucher and service tabs of the personal centre and the rebate screens, as the user uses them. */
@RunWith(RobolectricTestRunner.class)
public class CentreTabsTest {
    private StandInServer server;
    private MyCenter centre;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        Activity game = Robolectric.setupActivity(Activity.class);
        StandIns.signIn(game);
        MyCenter.startAction(game);
        centre = opened(MyCenter.class);
    }

    @Test
    public void activityRowOpensThatActivitysPage() throws Exception {
        click(centre, "two_radio_btn");
        ListView list = view(centre.activityFragment.getView(), "newListView");
        await(() -> rows(list).getCount() == 4);
        click(row(list, 1), "rl_goActDel");
        AdWebViewActivity page = opened(AdWebViewActivity.class);
        await(() -> "首充双倍".equals(text(page, "tv_titles")));
        assertEquals(View.GONE, view(page, "rl_item").getVisibility());
    }

    @Test
    public void receivedGiftShowsItsCodeCopiesItAndMovesToTheClaimedTabButAVipGiftIsRefused() throws Exception {
        click(centre, "three_radio_btn");
        View gifts = centre.giftBagFragment.getView();
        ListView general = view(page(gifts, 0), "newListView");
        await(() -> rows(general).getCount() == 2);
        click(row(general, 0), "tv_type");
        await(() -> dialog() != null && text(dialog(), "tv_titles").startsWith("礼包码：LB1"));
        String code = text(dialog(), "tv_titles").substring("礼包码：".length());
        click(dialog(), "btnCancel");
        assertEquals(code, clipboard());

        click(gifts, "tv_yiling");
        ListView claimed = view(page(gifts, 3), "newListView");
        await(() -> rows(claimed).getCount() == 1);
        assertEquals(code, text(row(claimed, 0), "tv_libaoCenter"));
        assertEquals("复制", text(row(claimed, 0), "tv_type"));

        click(gifts, "game_new_text");
        ListView vip = view(page(gifts, 2), "newListView");
        await(() -> rows(vip).getCount() == 2);
        click(row(vip, 0), "tv_type");
        await(() -> text(dialog(), "tv_titles").equals("温馨提示：VIP等级不足，无法领取"));
    }

    @Test
    public void claimedVoucherMovesToTheClaimedTabAndARefusedClaimIsShownNotTakenForASuccess() throws Exception {
        click(centre, "four_radio_btn");
        View vouchers = centre.voucherFragment.getView();
        ListView open = view(page(vouchers, 0), "newListView");
        await(() -> rows(open).getCount() == 3);
        click(row(open, 0), "ll_lingqu");
        await(() -> rows(open).getCount() == 2);
        ListView claimed = view(page(vouchers, 1), "newListView");
        await(() -> rows(claimed).getCount() == 1);
        assertEquals("已领取", text(row(claimed, 0), "tv_qushiyong"));

        // the voucher shown first is claimed elsewhere meanwhile: claiming it here is refused
        Api.getDefault().receiveVoucher(StandIns.body("{\"id\":\"2\"}")).toBlocking().single();
        click(row(open, 0), "ll_lingqu");
        await(() -> "您已领取过该代金券".equals(ShadowToast.getTextOfLatestToast()));
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settled); // a reload, were one asked, would be back by now
        assertEquals(2, rows(open).getCount());
    }

    @Test
    public void aVipVoucherIsRefusedBelowItsGradeAndGivenOnceThePlayerHasPaidToVip1() throws Exception {
        LogincallBack alt = StandIns.enterNewAlt(centre, null);
        click(centre, "four_radio_btn");
        ListView open = view(page(centre.voucherFragment.getView(), 0), "newListView");
        await(() -> rows(open).getCount() == 3);
        assertEquals("VIP1专享", text(row(open, 2), "tv_vipLevel"));
        click(row(open, 2), "ll_lingqu");
        await(() -> "VIP等级不足，无法领取".equals(ShadowToast.getTextOfLatestToast()));

        StandIns.payOrders(alt, 1, "100");
        click(row(open, 2), "ll_lingqu");
        await(() -> rows(open).getCount() == 2);
    }

    @Test
    public void aVoucherClaimedAfterTheNextPageShowsPageOneAgainWithoutRepeats() throws Exception {
        server.setVoucherCount(23);
        try {
            click(centre, "four_radio_btn");
            ListView open = view(page(centre.voucherFragment.getView(), 0), "newListView");
            await(() -> rows(open).getCount() == 20);
            ListRulesTest.endOf((ScrollView) open.getParent().getParent());
            await(() -> rows(open).getCount() == 23);
            click(row(open, 0), "ll_lingqu");
            await(() -> rows(open).getCount() == 20);
            assertEquals("10元代金券", text(row(open, 0), "tv_game_name"));
        } finally {
            server.setVoucherCount(3);
        }
    }

    @Test
    public void contactRowsWaitForTheContactsAndCallingWithoutADialerIsNoCrash() throws Exception {
        click(centre, "five_radio_btn");
        View service = centre.serviceFragment.getView();
        click(service, "tv_vip_qq"); // the contacts are not back yet
        await(() -> text(service, "tv_phone").equals("400-000-0000"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a tablet: no app dials
        click(service, "rl_call_kefu");
        click(service, "rl_call_tousu");
    }

    @Test
    public void serviceTabShowsTheContactsCopiesThemAndOpensAFaqGroup() throws Exception {
        click(centre, "five_radio_btn");
        View service = centre.serviceFragment.getView();
        await(() -> text(service, "tv_kefu_time").equals("在线时间：9:00-22:00"));
        assertEquals("400-000-0000", text(service, "tv_phone"));
        assertEquals("400-000-0001（仅处理投诉问题）", text(service, "tv_tsdh"));
        click(service, "tv_vip_qq");
        assertEquals("800012345", clipboard());
        click(service, "rl_wx_fuzhi");
        assertEquals("公众号", clipboard());

        ExpandableListView faq = view(service, "viewPage");
        faq.expandGroup(0);
        faq.performItemClick(null, faq.getHeaderViewsCount() + 1, 0);
        IssueslistActivity issues = opened(IssueslistActivity.class);
        ListView answers = view(issues, "viewPage");
        assertEquals(2, answers.getCount());
        assertEquals("忘记密码怎么办？", text(answers.getAdapter().getView(0, null, answers), "guide_name"));
    }

    @Test
    public void rebateScreensShowTheirEmptyListsAndTheGuide() throws Exception {
        click(centre, "ll_fanli");
        FlsqAlreadyActivity rebates = opened(FlsqAlreadyActivity.class);
        View screen = rebates.getWindow().getDecorView();
        await(() -> view(page(screen, 0), "no_data_view").getVisibility() == View.VISIBLE);
        click(screen, "game_rank_text");
        await(() -> view(page(screen, 1), "no_data_view").getVisibility() == View.VISIBLE);

        click(screen, "tv_flsqjl");
        FlsqFAQctivity guide = opened(FlsqFAQctivity.class);
        ListView guides = view(guide, "viewPage");
        await(() -> guides.getCount() == 3);
        assertEquals("如何领取礼包？", text(guides.getAdapter().getView(1, null, guides), "guide_name"));
    }

    @Test
    public void aReusedRowShowsItsOwnEntry() throws Exception {
        click(centre, "ll_fanli");
        click(opened(FlsqAlreadyActivity.class), "tv_flsqjl");
        ListView guides = view(opened(FlsqFAQctivity.class), "viewPage");
        await(() -> guides.getCount() == 3);
        View row = guides.getAdapter().getView(0, null, guides);
        click(row, "content_parent");
        assertEquals(View.VISIBLE, view(row, "guide_content").getVisibility());
        assertEquals(View.GONE, view(guides.getAdapter().getView(1, row, guides), "guide_content").getVisibility());

        RebatedAdapter rebated = new RebatedAdapter(centre);
        rebated.addData(Arrays.asList(rebate("0"), rebate("2")));
        assertEquals("", text(rebated.getView(1, rebated.getView(0, null, null), null), "time_content"));
    }

    private static RebatedInfo.ListBean rebate(String status) {
        return new Gson().fromJson("{\"status\":\"" + status + "\",\"add_time\":\"1700000000\"}", RebatedInfo.ListBean.class);
    }

    @Test
    public void webPageIsOpenedForTheSignedInUserAndAlt() throws Exception {
        LogincallBack alt = StandIns.enterNewAlt(centre, null);
        AdWebViewsActivity.startAction(centre, "https://127.0.0.1/doc/banner", "服务条款");
        AdWebViewsActivity page = opened(AdWebViewsActivity.class);
        assertEquals("服务条款", text(page, "tv_titles"));
        ShadowWebView web = shadowOf((WebView) view(page, "webview"));
        assertEquals("https://127.0.0.1/doc/banner?username=" + DataUtil.getUserName(page) + "&token=" + DataUtil.getToken(page),
                web.getLastLoadedUrl());
        assertEquals(alt.altUsername, web.getLastAdditionalHttpHeaders().get("alt-username"));
    }

    /** The view of page i of the ViewPager "viewPage" under root. */
    static View page(View root, int i) {
        ViewPager pager = view(root, "viewPage");
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        assertTrue("page " + i + " has no view", page.getView() != null);
        return page.getView();
    }

    /** The list's own rows, without its header views. */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static View row(ListView list, int position) {
        return rows(list).getView(position, null, list);
    }

    /** The content of the last dialog shown with a message (the loading dialogs have none), or null. */
    private static View dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View content = shown.get(i).getWindow().getDecorView();
            if (content.findViewById(ResourceUtil.getId(content.getContext(), "tv_titles")) != null) {
                return content;
            }
        }
        return null;
    }
}
