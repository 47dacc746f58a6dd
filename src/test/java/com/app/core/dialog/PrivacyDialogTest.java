package com.app.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.s.core.common.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy consent dialog, from its show: the two pages it links to, and the user's choice. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private final List<Boolean> chosen = new ArrayList<>();
    private PrivacyDialog dialog;

    @Before
    public void show() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PrivacyDialog(game, SdkConfig.getInstance().getPrivacyUrl(), SdkConfig.getInstance().getPolicyUrl(), chosen::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView click(int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.contentContainer.getChildCount() > 1 ? (WebView) dialog.contentContainer.getChildAt(1) : null;
    }

    @Test
    public void eachLinkOpensItsPageInTheDialogAndBackReturns() {
        WebView page = click(0);
        assertEquals(SdkConfig.getInstance().getPrivacyUrl(), shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, dialog.backView.getVisibility());
        assertTrue("header height " + dialog.headLayout.getLayoutParams().height, dialog.headLayout.getLayoutParams().height > 0);
        click(1000);
        assertEquals(View.VISIBLE, dialog.contentLayout.getVisibility());

        page = click(1);
        assertEquals(SdkConfig.getInstance().getPolicyUrl(), shadowOf(page).getLastLoadedUrl());
        assertTrue(dialog.headLayout.getLayoutParams().height > 0);
        assertTrue(chosen.isEmpty());
    }

    @Test
    public void refuseAnswersFalseAndAcceptAnswersTrueAndCloses() {
        View refuse = dialog.findViewById(2);
        View accept = dialog.findViewById(3);
        assertEquals("the refuse button keeps its place", 0, ((LinearLayout.LayoutParams) refuse.getLayoutParams()).leftMargin);
        assertTrue(((LinearLayout.LayoutParams) accept.getLayoutParams()).leftMargin > 0);

        refuse.performClick();
        assertEquals(1, chosen.size());
        assertFalse(chosen.get(0));
        assertTrue(dialog.dialog.isShowing());
        accept.performClick();
        assertTrue(chosen.get(1));
        assertFalse(dialog.dialog.isShowing());
    }
}
