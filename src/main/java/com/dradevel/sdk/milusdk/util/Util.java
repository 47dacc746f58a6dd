package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.telvato.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 接入参数（来自宿主应用 AndroidManifest 的 meta-data）和应用相关的工具
 */
public class Util {
    public static final String META_API_HOST = "MILU_API_HOST";
    public static final String META_PAY_URL = "MILU_PAY_URL";
    public static final String META_APP_ID = "MILU_APP_ID";
    public static final String META_GAME_ID = "MILU_GAME_ID";
    public static final String META_AGENT = "MILU_AGENT";

    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 接口域名（host[:port]），为空时用默认域名
     */
    public static String getApiHost(Context context) {
        return getMetaData(context, META_API_HOST);
    }

    public static String getPayUrl(Context context) {
        return getMetaData(context, META_PAY_URL);
    }

    public static String getAppId(Context context) {
        return getMetaData(context, META_APP_ID);
    }

    public static String getGameId(Context context) {
        return getMetaData(context, META_GAME_ID);
    }

    /**
     * 渠道（推广员）id
     */
    public static String getChannel(Context context) {
        return getMetaData(context, META_AGENT);
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvailable(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static void installApk(Context context, String path) {
        // 7.0 起不能把 file:// 地址交给安装器：用 ApkFileProvider 的 content 地址
        AppUtils.installApk(context, path);
    }

    /**
     * assets 中的插件比已安装的版本新时需要更新
     */
    public static boolean needUpdate(Context context, String apkAssetPath) {
        if (apkAssetPath == null) {
            return false;
        }
        try {
            File apk = new File(context.getCacheDir(), new File(apkAssetPath).getName());
            InputStream in = context.getAssets().open(apkAssetPath);
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
            return info != null && info.versionCode > getVersionCode(context, info.packageName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * VIP 等级图标：mipmap vip0、vip1 …
     */
    public static void setVipImageView(Context context, String vipGrade, ImageView imageView) {
        imageView.setImageResource(ResourceUtil.getMipapId(context, "vip" + vipGrade));
    }
}
