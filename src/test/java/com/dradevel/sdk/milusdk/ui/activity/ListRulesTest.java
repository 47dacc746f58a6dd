package com.dradevel.sdk.milusdk.ui.activity;

import static com.telvato.standin.Screens.click;
import static com.telvato.standin.Screens.opened;
import static com.telvato.standin.Screens.touch;
import static com.telvato.standin.Screens.view;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.util.layout.SmartRefreshLayout;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the centre's lists share, on the recharge records: pages of 20, the next at the end, refresh, the empty view. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {
    private StandInServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        game = Robolectric.setupActivity(Activity.class);
        MaiySDKManager.init(game);
    }

    @Test
    public void nextPageLoadsAtTheEndUntilAllAreShownAndRefreshStartsAgainFromPageOne() throws Exception {
        StandIns.payOrders(StandIns.enterNewAlt(game, null), 25, "1");
        ListView list = recharges();
        await(() -> list.getCount() == 20);
        ScrollView scroll = (ScrollView) list.getParent();
        server.setMiluDown(true); // the first ask for the next page fails: the next ask is for that page again
        try {
            endOf(scroll);
            await(ShadowToast::getTextOfLatestToast);
        } finally {
            server.setMiluDown(false);
        }
        endOf(scroll);
        await(() -> list.getCount() == 25);
        endOf(scroll);
        await(() -> "数据全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, list.getCount());

        scroll.scrollTo(0, 0);
        SmartRefreshLayout refresh = (SmartRefreshLayout) scroll.getParent();
        touch(refresh, MotionEvent.ACTION_DOWN, 10, 0);
        touch(refresh, MotionEvent.ACTION_MOVE, 10, 150);
        touch(refresh, MotionEvent.ACTION_MOVE, 10, 300);
        touch(refresh, MotionEvent.ACTION_UP, 10, 300);
        await(() -> list.getCount() == 20);
    }

    @Test
    public void emptyListShowsTheEmptyView() throws Exception {
        StandIns.enterNewAlt(game, null);
        ListView list = recharges();
        ReChargeActivity screen = (ReChargeActivity) list.getContext();
        await(() -> view(screen, "no_data_view").getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }

    private ListView recharges() throws Exception {
        MyCenter.startAction(game);
        MyCenter centre = opened(MyCenter.class);
        click(centre, "rl_chongzhi_jl");
        return view(opened(ReChargeActivity.class), "newListView");
    }

    /** Scrolls down to the end, as the user's fling does. */
    static void endOf(ScrollView scroll) throws Exception {
        await(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        int end = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        scroll.scrollTo(0, end - 50);
        scroll.scrollTo(0, end);
    }
}
