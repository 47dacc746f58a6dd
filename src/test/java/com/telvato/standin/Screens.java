package com.telvato.standin;

import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the tests do on the screens as the user: find views by their resource name, type, tap, follow the screens started. */
public final class Screens {

	private Screens() {
	}

	/** Waits for the next screen started, and checks that it is this one; its intent. */
	public static Intent started(Class<? extends Activity> type) {
		Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The next screen started, created and resumed. */
	public static <T extends Activity> T opened(Class<T> type) {
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	public static <T extends View> T view(View root, String id) {
		T view = root.findViewById(ResourceUtil.getId(root.getContext(), id));
		assertNotNull(id, view);
		return view;
	}

	public static <T extends View> T view(Activity activity, String id) {
		return view(activity.getWindow().getDecorView(), id);
	}

	public static String text(View root, String id) {
		return ((TextView) view(root, id)).getText().toString();
	}

	public static String text(Activity activity, String id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static void type(Activity activity, String id, String text) {
		((EditText) view(activity, id)).setText(text);
	}

	public static void click(View root, String id) {
		assertTrue(id, view(root, id).performClick());
	}

	public static void click(Activity activity, String id) {
		click(activity.getWindow().getDecorView(), id);
	}

	/** The views of this type under root, in their order. */
	@SuppressWarnings("unchecked")
	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add((T) root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}

	/** The button under root that shows this text. */
	public static Button button(View root, String text) {
		for (Button b : views(root, Button.class)) {
			if (text.contentEquals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Taps row position of a list (as AdapterView does for a tap). */
	public static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** One touch event at (x, y), as the finger gives it. */
	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static String clipboard() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** Logs in on this login screen and waits for the alt choice it opens to load its list. */
	public static ChooseTrumpetActivity logIn(LoginViewActivity login, String name, String password) {
		type(login, "et_username", name);
		type(login, "et_password", password);
		click(login, "btn_login");
		return altChoice(login, name);
	}

	/** Waits for this login screen to close and for the alt choice it opens for the user to load its list. */
	public static ChooseTrumpetActivity altChoice(LoginViewActivity login, String name) {
		await(login::isFinishing);
		ChooseTrumpetActivity choose = opened(ChooseTrumpetActivity.class);
		assertEquals(name, text(choose, "tv_userName"));
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
		return choose;
	}

	/** Adds an alt with the add button and waits for the list to show it. */
	public static ListView addAlt(ChooseTrumpetActivity choose, String alias) {
		ListView alts = view(choose, "newListView");
		click(choose, "tv_addxh");
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		View dialog = add.getWindow().getDecorView();
		assertEquals("添加新小号", text(dialog, "tv_titles"));
		((EditText) view(dialog, "ed_xhname")).setText(alias);
		click(dialog, "btnConfirm");
		await(() -> alts.getAdapter().getCount() == 1);
		assertFalse(add.isShowing());
		assertEquals(alias, alias(alts, 0));
		return alts;
	}

	public static String alias(ListView list, int position) {
		return ((getXhList.xhlist) list.getAdapter().getItem(position)).getAlias();
	}
}
