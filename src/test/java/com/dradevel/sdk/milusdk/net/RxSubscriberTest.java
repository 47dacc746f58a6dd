package com.dradevel.sdk.milusdk.net;

import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

/** What RxSubscriber hands a presenter: the data of an accepted answer, the server's message of any failure. */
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
    public void refusedAnswerReachesOnErrorWithTheServersMessage() throws Exception {
        assertEquals("用户名或密码错误", login("{\"username\":\"nobody\",\"password\":\"wrong\"}"));
    }

    @Test
    public void httpErrorReachesOnErrorToo() throws Exception {
        // the stand-in cannot read the body and answers HTTP 500: GfRxSubscriber used to drop this error
        assertNotNull(login("{"));
    }

    /** Posts the body to login and answers the message _onError got (null when _onNext ran). */
    private String login(String body) throws Exception {
        final AtomicReference<String> error = new AtomicReference<>();
        final AtomicReference<LoginInfo> data = new AtomicReference<>();
        new RxManager().addSubscription(Api.getDefault().login(StandIns.body(body)),
                new RxSubscriber<BaseResponse<LoginInfo>>(activity, false) {
                    @Override
                    protected void _onNext(BaseResponse<LoginInfo> response) {
                        data.set(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        error.set(message == null ? "" : message);
                    }
                });
        await(() -> error.get() != null || data.get() != null);
        assertNull(data.get());
        return error.get();
    }
}
