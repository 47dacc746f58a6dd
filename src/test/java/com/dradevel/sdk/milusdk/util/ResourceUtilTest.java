package com.dradevel.sdk.milusdk.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telvato.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The milu screens find every resource by its name in the app's package. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

    @Test
    public void findsResourcesByNameAndTypeAndAnswersZeroForUnknownNames() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(R.layout.activity_login_view, ResourceUtil.getLayoutId(ctx, "activity_login_view"));
        assertEquals(R.id.btn_login, ResourceUtil.getId(ctx, "btn_login"));
        assertEquals(R.style.Dialog, ResourceUtil.getStyleId(ctx, "Dialog"));
        assertEquals(R.string.no_net, ResourceUtil.getStringId(ctx, "no_net"));
        assertEquals(0, ResourceUtil.getLayoutId(ctx, "btn_login"));
        assertEquals(0, ResourceUtil.getLayoutId(ctx, "no_such_layout"));
    }
}
