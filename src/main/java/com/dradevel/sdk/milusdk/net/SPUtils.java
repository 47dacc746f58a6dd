package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 读写；对象以 JSON 保存
 */
public class SPUtils {
    private static final String PREFS_NAME = "milusdk_config";
    private static final Gson GSON = new Gson();

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void setSharedObjectData(Context context, String key, Object value) {
        getPrefs(context).edit().putString(key, value == null ? null : GSON.toJson(value)).commit();
    }

    public static <T> T getSharedObjectData(Context context, String key, Class<T> cls) {
        String json = getPrefs(context).getString(key, null);
        try {
            return json == null ? null : GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
