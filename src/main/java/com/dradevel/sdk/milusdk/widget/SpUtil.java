/*
 * Holds widget settings as static state shared across the process. The floating position is saved
 * to a private preferences file, while speed, the enable and show-ball flags and the bitmap live
 * only in memory and reset when the process restarts. initSharedPreferences must run before any
 * floating-position call, since until then sp is null.
 */
package com.dradevel.sdk.milusdk.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

public class SpUtil {
	private static final String KEY_SETTINGS = "Mymilusdkxfc";
	private static SharedPreferences sp;
	private static int speed = 1;
	private static boolean enable = false;
	private static boolean showball = false;
	private static boolean alpha = false;
	private static Bitmap bitmap = null;

	public static void initSharedPreferences(Context context) {
		sp = context.getSharedPreferences(KEY_SETTINGS, Context.MODE_PRIVATE);
	}

	public static synchronized void setFloatingX(int x) {
		sp.edit().putInt("HELP_FLOATING_X", x).commit();
	}

	/**
	 * Returns -1 when no X has been stored yet, so callers can tell an unset position from 0;
	 * getFloatingY follows the same rule.
	 */
	public static synchronized int getFloatingX() {
		return sp.getInt("HELP_FLOATING_X", -1);
	}

	public static synchronized void setFloatingY(int y) {
		sp.edit().putInt("HELP_FLOATING_Y", y).commit();
	}

	public static synchronized int getFloatingY() {
		return sp.getInt("HELP_FLOATING_Y", -1);
	}

	public static synchronized void setIntSpeed(int mspeed) {
		speed = mspeed;
	}

	public static synchronized int getIntSpeed() {
		return speed;
	}

	public static synchronized void setIsEnableSpeed(boolean enabled) {
		enable = enabled;
	}

	public static synchronized boolean getIsEnableSpeed() {
		return enable;
	}

	public static synchronized void setShowBall(boolean show) {
		showball = show;
	}

	public static synchronized boolean isShowBall() {
		return showball;
	}

	public static synchronized void setBitmap(Bitmap bm) {
		bitmap = bm;
	}

	public static synchronized Bitmap getBitmap() {
		return bitmap;
	}
}
