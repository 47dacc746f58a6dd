package com.dradevel.sdk.milusdk.ui.activity;

import static com.telvato.standin.Screens.opened;
import static com.telvato.standin.Screens.text;
import static com.telvato.standin.Screens.touch;
import static com.telvato.standin.Screens.view;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.FloatViewImpl;
import com.dradevel.sdk.milusdk.widget.SpUtil;
import com.telvato.standin.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After login the game shows the float ball: it can be dragged (the place is kept) and a tap opens the centre. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
    private Activity game;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        game = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void ballKeepsWhereItWasDroppedAndOpensTheCentreWithTheMembersData() throws Exception {
        String username = StandIns.signIn(game);
        MaiySDKManager.getInstance(game).showFloatView(game);
        View ball = ball(game);

        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 110, 210);
        touch(ball, MotionEvent.ACTION_UP, 110, 210);
        assertEquals((int) ball.getX(), SpUtil.getFloatingX());
        assertEquals((int) ball.getY(), SpUtil.getFloatingY());
        assertEquals(100, SpUtil.getFloatingX());

        // the next game screen shows it where it was left
        Activity next = Robolectric.setupActivity(Activity.class);
        MaiySDKManager.getInstance(next).showFloatView(next);
        assertNull(ball.getParent());
        ball = ball(next);
        assertEquals(100f, ball.getX(), 0);

        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        MyCenter centre = opened(MyCenter.class);
        assertEquals(username, text(centre, "tv_nkname"));
        await(() -> text(centre, "tv_tips").length() > 0);
        assertEquals("请先创建小号", text(centre, "tv_tips"));
        assertEquals("未实名", text(centre, "tv_myname"));
        assertEquals("绑定手机号", text(centre, "tv_phone"));
        assertEquals("0", text(centre, "tv_taibi"));
        ImageView vip = view(centre, "tv_play");
        assertEquals(ResourceUtil.getMipapId(centre, "vip0"), shadowOf(vip.getDrawable()).getCreatedFromResId());

        MaiySDKManager.getInstance(next).recycle();
        assertNull(ball.getParent());
    }

    private static View ball(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(FloatViewImpl.class, last.getClass());
        return last;
    }
}
