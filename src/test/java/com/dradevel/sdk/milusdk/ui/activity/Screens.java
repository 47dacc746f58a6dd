package com.dradevel.sdk.milusdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.ui.activity.contract.LoginContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.LoginPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** What the personal-centre tests do as the user: sign in, open screens, find views, wait for the server's answer. */
final class Screens {
    static final String PASSWORD = "secret1";

    private Screens() {
    }

    /** Registers a new account and signs in as the login screen does (prefs and the saved account); its name. */
    static String signIn(Activity activity) throws Exception {
        MaiySDKManager.init(activity);
        String username = "c" + System.nanoTime() % 100000000;
        Api.getDefault().register(body("{\"username\":\"" + username + "\",\"password\":\"" + PASSWORD + "\"}"))
                .toBlocking().single();
        final AtomicBoolean done = new AtomicBoolean();
        LoginPresenter presenter = new LoginPresenter();
        presenter.setVM(activity, new LoginContract.View() {
            public void loginSuccess(LoginInfo info) {
                done.set(true);
            }

            public void loginFail() {
            }

            public void getAgentInfoSuccess(LoginInfo info) {
            }

            public void getAgentInfoFail() {
            }
        });
        presenter.login("", username, PASSWORD);
        until(done::get);
        try (DBHelper accounts = new DBHelper(activity)) {
            accounts.saveAccount(username, PASSWORD);
        }
        return username;
    }

    /** A JSON request body, as the SDK sends it. */
    static RequestBody body(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The activity the last screen started, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Class<T> type) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends View> T view(View root, String id) {
        T view = root.findViewById(ResourceUtil.getId(root.getContext(), id));
        assertNotNull(id, view);
        return view;
    }

    static <T extends View> T view(Activity activity, String id) {
        return view(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, String id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    static void click(View root, String id) {
        assertTrue(id, view(root, id).performClick());
    }

    /** Taps row position of a list (as AdapterView does for a tap). */
    static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** One touch event at (x, y), as the finger gives it. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
