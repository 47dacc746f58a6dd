package com.dradevel.sdk.milusdk.net;

import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.telvato.standin.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** RxSubscriber hands a presenter every failure, an HTTP error too. */
@RunWith(RobolectricTestRunner.class)
public class RxSubscriberTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        activity = Robolectric.setupActivity(Activity.class);
        MaiySDKManager.init(activity);
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        // the stand-in cannot read the body and answers HTTP 500: GfRxSubscriber used to drop this error
        final AtomicReference<String> error = new AtomicReference<>();
        new RxManager().addSubscription(Api.getDefault().login(StandIns.body("{")),
                new RxSubscriber<BaseResponse<LoginInfo>>(activity, false) {
                    @Override
                    protected void _onNext(BaseResponse<LoginInfo> response) {
                        fail("an HTTP error taken for an answer");
                    }

                    @Override
                    protected void _onError(String message) {
                        error.set(message == null ? "" : message);
                    }
                });
        await(error::get);
    }
}
