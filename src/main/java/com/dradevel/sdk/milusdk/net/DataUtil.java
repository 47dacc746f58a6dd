package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.AgentInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 读取本地保存的登录数据和设备信息（用作请求头的值不为 null）
 */
public class DataUtil {

    public static GetGameInfo getGeneral(Context context) {
        GetGameInfo info = SPUtils.getSharedObjectData(context, AppConstant.SP_KEY_GETGENERAL, GetGameInfo.class);
        return info != null ? info : new GetGameInfo();
    }

    public static MemberInfo getMemberInfo(Context context) {
        return SPUtils.getSharedObjectData(context, AppConstant.SP_KEY_MEMBER_INFO, MemberInfo.class);
    }

    public static boolean isLogin(Context context) {
        return SPUtils.getSharedObjectData(context, AppConstant.SP_KEY_LOGIN_INFO, LoginInfo.class) != null;
    }

    public static String getUserName(Context context) {
        return SPUtils.getSharedStringData(context, AppConstant.SP_KEY_STRING_USERNAME);
    }

    public static String getAltUsername(Context context) {
        return SPUtils.getSharedStringData(context, AppConstant.SP_KEY_STRING_ALTUSERNAME);
    }

    public static String getAlias(Context context) {
        return SPUtils.getSharedStringData(context, AppConstant.SP_KEY_STRING_ALIAS);
    }

    public static String getToken(Context context) {
        LoginInfo info = SPUtils.getSharedObjectData(context, AppConstant.SP_KEY_LOGIN_INFO, LoginInfo.class);
        return info != null && info.getToken() != null ? info.getToken() : "";
    }

    public static String getUserIcon(Context context) {
        AgentInfo info = SPUtils.getSharedObjectData(context, AppConstant.SP_KEY_GETAGENT_INFO, AgentInfo.class);
        return info != null && info.getIcon_url() != null ? info.getIcon_url() : "";
    }

    public static String getphone(Context context) {
        MemberInfo info = getMemberInfo(context);
        return info != null && info.getMobile() != null ? info.getMobile() : "";
    }

    /**
     * 自动登录开关
     */
    public static boolean isAutoLogin(Context context) {
        return SPUtils.getSharedBooleanData(context, AppConstant.SP_KEY_KAIGUAN);
    }

    /**
     * 盒子 App 的包名
     */
    public static String getPackName(Context context) {
        return "com.gznb.game";
    }

    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(String.format("%02X:", b));
                    }
                    return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent", "");
        }
    }
}
