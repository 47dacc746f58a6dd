package com.dradevel.sdk.milusdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dradevel.sdk.milusdk.net.DataUtil;

/**
 * 打开盒子 App 的页面并带上参数；未安装盒子时打开它的下载页
 */
public class FileUtil {

    public static void intentOtherAppWithBundle(Context context, String className, String key1, String value1,
                                                String key2, String value2, String key3, String value3) {
        start(context, className, new Intent().putExtra(key1, value1).putExtra(key2, value2).putExtra(key3, value3));
    }

    public static void intOtherAppWithBundle(Context context, String className, String key1, String value1,
                                             String key2, int value2, String key3, String value3) {
        start(context, className, new Intent().putExtra(key1, value1).putExtra(key2, value2).putExtra(key3, value3));
    }

    public static void intentAppWithBundleValueInt(Context context, String className, String key1, int value1,
                                                   String key2, int value2, String key3, int value3) {
        start(context, className, new Intent().putExtra(key1, value1).putExtra(key2, value2).putExtra(key3, value3));
    }

    public static void intentOtherAppWithBundle(Context context, String className, String key1, String value1,
                                                String key2, String value2, String key3, boolean value3) {
        start(context, className, new Intent().putExtra(key1, value1).putExtra(key2, value2).putExtra(key3, value3));
    }

    private static void start(Context context, String className, Intent intent) {
        intent.setComponent(new ComponentName(DataUtil.getPackName(context), className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            String appUrl = DataUtil.getGeneral(context).getAppUrl();
            if (!TextUtils.isEmpty(appUrl)) {
                Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                download.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(download);
            }
        }
    }
}
