/*
 * Adapts the base SDK class to a channel SDK reached through SYSDK and SYSDKPlatform.
 * initialization() starts that SDK and registers one listener, which turns the channel's numbered
 * result codes into calls on the stored login, payment, init and exit callbacks. login, pay, exit,
 * role updates, real-name checks and activity lifecycle events are forwarded to the channel SDK,
 * and their results come back through that listener. Fields carry state between the two sides: the
 * latest login callback receives login and real-name results, and the order built by the latest
 * pay() is what payment results return. login() does nothing until the listener has set inited,
 * and pay() reads the item prefix and currency that onCreate() loads.
 */
package com.telvato.sdk.yougu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telvato.callback.CallbackListener;
import com.telvato.constant.ChannelGeneralInvokeType;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.utils.GameUtils;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.OrderVo;
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TelvaToSDKYougu extends TelvaToSDK {
    private final static String TAG = "TelvaToSDKYougu";
    /**
     * Filled from a successful login result and sent to the login callback as token + "###" +
     * userId; cleared on failure, logout and exit.
     */
    private String userId;
    private String token;
    /**
     * Set to true only by listener code 1 and to false by code 2 or by onDestroy(); login() opens
     * nothing while it is false.
     */
    private boolean inited = false;
    private ChannelStatisticsVo mStatisticsVo;

    private CallbackListener<String> loginCallback;
    private CallbackListener<OrderVo> paymentCallback;
    private CallbackListener<String> initCallback;
    private CallbackListener<String> exitCallback;
    private String itemPrePay;
    private static TelvaToSDKYougu instance = null;
    private OrderVo order;
    /**
     * Set by listener code 5 when a login callback exists. Together with userIdTime, it lets
     * login() re-send credentials that arrived within the last 5000 ms instead of opening a new
     * login.
     */
    private boolean isSwitchLogout;
    /**
     * Time in milliseconds of the last successful login result, compared against
     * System.currentTimeMillis() in login().
     */
    private long userIdTime;
    /**
     * Paired with isSwitchLogout so that the first login() after a channel logout is skipped;
     * login() resets both flags on every call.
     */
    private boolean isAutoLogining;
    private SelfDialog dialog;
    /**
     * Boolean.parseBoolean gives true only for "true" in any case, so a missing or different
     * sdk.showDialog value calls doLogin directly.
     */
    private boolean _showDialog;
    /**
     * Comes from the "platformId" of a login result. It becomes "0" on a failed login only if it
     * was never set, and it is the suffix of getChannelType().
     */
    private String platform;
    private String currency;
    /**
     * Server code passed to checkServer(), echoed back to the login callback when the real-name
     * query succeeds.
     */
    private int servercodeId;

    /**
     * Creates the instance lazily on the first call and returns that same object on later calls.
     */
    public static TelvaToSDKYougu getInstance() {
        if (instance == null) {
            instance = new TelvaToSDKYougu();
        }

        return instance;
    }

    @Override
    public void initialization(final CallbackListener<String> paramCallbackListener) {
        // The superclass runs first. Without a context, only failure code 1 is reported, and
        // neither the channel SDK nor the listener is set up.
        super.initialization(paramCallbackListener);
        if (getContext() == null) {
            Log.e(TAG, "初始化失败! 请先设置Context");
            if (paramCallbackListener != null) {
                paramCallbackListener.callback(1, "");
            }
            return;
        }
        Properties p = GameUtils.loadProperties(getContext());
        final String name = p.getProperty("sdk.shortName");

        // Both flags start false, so the first login() after initialization is not skipped.
        _showDialog = Boolean.parseBoolean(p.getProperty("sdk.showDialog"));
        isSwitchLogout = false;
        isAutoLogining = false;
        // Kept so that AdjustPlatUserCenter() can later report through the same init callback.
        this.initCallback = paramCallbackListener;

        Map<String, String> config = new HashMap<String, String>();
        config.put("name", getAppName(getContext()));
        config.put("shortName", name);
        config.put("direction", "0");
        SYSDK.getInstance().setDebug(false);
        SYSDK.getInstance().init(getContext(), config);
        // The listener is the only place channel results arrive. Codes other than the ones handled
        // below are only logged, with msg still null.
        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {

            @Override
            public void onCallBack(int code, Map<String, String> result) {
                Log.e(TAG, "onCallBack " + code);
                String msg = null;
                switch (code) {
                    case 1:
                        // Updates both the local flag that login() checks and the base class
                        // state.
                        inited = true;
                        setInited(true);
                        paramCallbackListener.callback(0, "");
                        msg = "初始化成功";
                        break;
                    case 2:
                        inited = false;
                        setInited(false);
                        // Failure is reported as 1, with the channel's "message" or with null when
                        // there is no result map.
                        paramCallbackListener.callback(1, result == null ? null : result.get("message"));
                        msg = "初始化失败";
                        break;
                    case 3:
                        // A login is treated as successful only when both a result map and a login
                        // callback exist. For example, token "abc" and user "42" are reported as
                        // "abc###42". The dialog shown by login() is dismissed first.
                        isAutoLogining = false;
                        if (result != null && loginCallback != null) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            platform = result.get("platformId");
                            token = result.get("token");
                            userId = result.get("userId");
                            userIdTime = System.currentTimeMillis();
                            setSessionTokenId(userId);
                            loginCallback.callback(0, token + "###" + userId);
                        } else {
                            // Any other code-3 outcome is handled like a failed login: the
                            // credentials and session token are cleared and code 3 is reported.
                            userId = null;
                            token = null;
                            if (platform == null) {
                                platform = "0";
                            }
                            setSessionTokenId(null);
                            if (loginCallback != null) {
                                loginCallback.callback(3, "");
                            }
                        }
                        msg = "登录成功";

                        break;
                    case 4:
                        isAutoLogining = false;
                        Log.e("ACTION_LOGIN_FAILURE", "ACTION_LOGIN_FAILURE");
                        userId = null;
                        token = null;
                        setSessionTokenId(null);
                        if (loginCallback != null) {
                            loginCallback.callback(3, "");
                        }
                        msg = "登录失败";
                        break;
                    // When a login callback exists, both flags are set before code 4 is sent. A
                    // login() that the game then calls while userId is still null is skipped once.
                    // If a code-3 login arrives first, a login() within 5000 ms re-sends its
                    // credentials.
                    case 5:
                        userId = null;
                        token = null;
                        if (loginCallback != null) {
                            isSwitchLogout = true;
                            isAutoLogining = true;
                            loginCallback.callback(4, "");
                        }
                        msg = "登出成功";
                        break;
                    case 6:
                        if (loginCallback != null) {
                            loginCallback.callback(5, "");
                        }
                        msg = "登出失败";
                        break;
                    // Codes 7 and 8 report success (0) or failure (1) and pass the order from the
                    // most recent pay(), so a newer pay() replaces the order reported here.
                    case 7:
                        if (paymentCallback != null) {
                            paymentCallback.callback(0, order);
                        }
                        msg = "⽀付成功";
                        break;
                    case 8:
                        if (paymentCallback != null) {
                            paymentCallback.callback(1, order);
                        }
                        msg = "⽀付失败";
                        break;
                    // Codes 9 and 10 release the channel SDK, clear the credentials and finish the
                    // base context's activity before exitCallback receives 0.
                    case 9:
                    case 10:
                        SYSDK.getInstance().release();
                        userId = null;
                        token = null;
                        TelvaToSDK.getContext().finish();
                        if (exitCallback != null) {
                            exitCallback.callback(0, "");
                        }
                        msg = "游戏退出";
                        break;
                    // Result strings "0" to "4" give resultCode 0 to 4, and any other string keeps
                    // -1. The second switch turns that into realName and age: codes 1, 2, 3 and 4
                    // give ages 16, 20, 8 and 1, while 0 and -1 give realName false with age 0.
                    // For example, "2" stores {"age":20,"realName":true,"other":"2"} in
                    // _channelIdentity.
                    case 13:
                        // Anti-addiction query result
                        try {
                            JSONObject json = new JSONObject();
                            String verified = result.get("result");
                            int age = 0;
                            int resultCode = -1;
                            switch (verified) {
                                case "0":
                                    resultCode = 0;
                                    break;
                                case "1":
                                    resultCode = 1;
                                    break;
                                case "2":
                                    resultCode = 2;
                                    break;
                                case "3":
                                    resultCode = 3;
                                    break;
                                case "4":
                                    resultCode = 4;
                                    break;
                            }
                            boolean realName;
                            switch (resultCode) {
                                case 0:
                                    realName = false;
                                    break;
                                case 1:
                                    realName = true;
                                    age = 16;
                                    break;
                                case 2:
                                    realName = true;
                                    age = 20;
                                    break;
                                case 3:
                                    realName = true;
                                    age = 8;
                                    break;
                                case 4:
                                    realName = true;
                                    age = 1;
                                    break;
                                default:
                                    realName = false;
                                    break;
                            }
                            json.put("age", age);
                            _channelAge = age;
                            json.put("realName", realName);
                            json.put("other", verified);
                            _channelIdentity = json.toString();
                            ToVerifyRealName();
                        } catch (JSONException e) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("error", "RealNameError");
                                _channelIdentity = json.toString();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            ToVerifyRealNameFailed("RealNameError");
                        }
                        msg = "实名制查询成功";
                        break;
                    // A failed query stores {"error":"RealNameFailed"} and reports the same reason
                    // through login callback code 6.
                    case 14:
                        try {
                            JSONObject json = new JSONObject();
                            json.put("error", "RealNameFailed");
                            _channelIdentity = json.toString();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        ToVerifyRealNameFailed("RealNameFailed");
                        msg = "实名制查询失败";
                        break;
                }
                Log.d(TAG, "msg:" + msg + "\t result:" + (result!= null? result.toString():null));

            }
        });
    }


    @Override
    public void login(final CallbackListener<String> loginCallback) {
        super.login(loginCallback);
        Log.e(TAG, "try login");
        this.loginCallback = loginCallback;
        // Requires a successful initialization and skips the one call that follows a channel
        // logout while both flags are set and no user is held.
        if (inited && !(isAutoLogining && isSwitchLogout && userId == null)) {
            // Re-sends the held credentials only if a login arrived after a channel logout and no
            // more than 5000 ms ago. For example, a login at t=1000 re-sent at t=5500 passes, but
            // at t=6500 it goes to the dialog or direct path.
            if (isSwitchLogout && userId != null && token != null && System.currentTimeMillis() - userIdTime <= 5000) {
                this.loginCallback.callback(0, token + "###" + userId);
            }
            else if (_showDialog == true) {
                dialog = new SelfDialog(getContext());
                dialog.setTitle("提示");
                dialog.setMessage("请登录游戏");
                dialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        SYSDKPlatform.getInstance().doLogin();
                    }
                });
                dialog.show();
            } else {
                Log.e(TAG, "open login");
                SYSDKPlatform.getInstance().doLogin();
            }
        }
        // Reset on every path, including when the gate above fails, so the skip after a channel
        // logout happens at most once.
        isSwitchLogout = false;
        isAutoLogining = false;
    }

    @Override
    public void pay(Map<String, String> params, CallbackListener<OrderVo> callback) {

        super.pay(params, callback);
        // The callback is stored before the checks, but the three early returns below do not call
        // it.
        paymentCallback = callback;


        if (GameUtils.isFastDoubleClick()) {
            Log.e(TAG, "两次点击相差时间太近");
            return;
        }

        if (!SYSDKPlatform.getInstance().isLogined()) {
            Log.e(TAG, "未登录状态不能调用doPay");
            return;
        }

        if (params == null || params.isEmpty()) {
            return;
        }
        // An order ID is always sent; without one, a random UUID string is used.
        String orderId = params.get("orderId");
        if (GameUtils.isEmpty(orderId)) {
            orderId = UUID.randomUUID().toString();
        }

        // A missing price becomes "0". A non-numeric price or count makes Float.parseFloat throw
        // NumberFormatException out of pay().
        String strPrice = params.get("itemUnitPrice"); // 商品单价
        String itemUnitPrice = "0";
        if (GameUtils.isEmpty(strPrice)) {
            itemUnitPrice = "0";
        } else {
            itemUnitPrice = strPrice;
        }
        // 字符串转浮点类型
        float igPrice = Float.parseFloat(itemUnitPrice);
        String strNum = params.get("itemCount"); // 商品数量
        String itemCount = "1";
        if (GameUtils.isEmpty(strNum)) {
            itemCount = "1";
        } else {
            itemCount = strNum;
        }
        String strItem = params.get("itemId"); // 商品ID
        String productId = "1";
        if (GameUtils.isEmpty(strItem)) {
            productId = "1";
        } else {
            productId = strItem;
        }
        // Total amount is unit price times count, for example "6.0" and "3" give 18.0. The channel
        // itself receives the unit price and count as separate strings.
        float realPrice = igPrice * Float.parseFloat(itemCount);
        Log.d("ItemId", productId);
        Map<String, String> info = new HashMap<String, String>();
        /*
         * 一级参数 productId 传订单号，商品ID放在 extendInfo 中
         */
        info.put("productId", orderId);
        /*
         * 商品名称
         */
        info.put("productName", params.get("itemName"));
        /*
         * 商品描述
         */
        info.put("productDesc", params.get("itemName"));
        /*
         * 商品的价格
         */
        info.put("productPrice", itemUnitPrice);
        info.put("productCount", itemCount);
        info.put("productType", "0");
        info.put("coinName", "钻⽯");
        info.put("coinRate", "100");
        // Extra order data sent to the channel as a JSON string in extendInfo. It holds the order
        // ID, the configured prefix and currency, the real item ID and the role and zone fields.
        // The order of keys is not fixed because it is a HashMap.
        Map dict = new HashMap();
        dict.put("orderId", orderId);
        dict.put("itemPrePay", itemPrePay);
        dict.put("currency", currency);
        dict.put("productId", productId);

        // Stored in a field so that listener codes 7 and 8 can return it.
        order = new OrderVo();
        order.setOrderAmount(realPrice);
        order.setOrderId(orderId);
        /*
         * 产品ID
         */
        order.setItemId(itemPrePay + productId);
        if (mStatisticsVo != null) {
            /*
             * 支付前的钻⽯数量
             */
            order.setDiamondBeforePay(mStatisticsVo.diamond);
        }
        // Role and zone data come from the last setChannelStatistics() call. Without it, info has
        // no role keys and extendInfo carries roleId "0".
        if (mStatisticsVo != null) {
            info.put("roleId", Integer.toString(mStatisticsVo.roleId)); // 购买角色id
            info.put("roleName", params.get("roleName")); // 购买角色名
            info.put("zoneId", Integer.toString(mStatisticsVo.zoneId));
            info.put("zoneName", mStatisticsVo.zoneName);
            info.put("partyName", mStatisticsVo.guildName);
            info.put("roleLevel", Integer.toString(mStatisticsVo.roleLevel)); // 等级
            info.put("roleVipLevel", Integer.toString(mStatisticsVo.vip)); // 购买角色的VIP等级
            info.put("balance", Long.toString(mStatisticsVo.gold)); // 购买角色的游戏内余额
            dict.put("roleId", Integer.toString(mStatisticsVo.roleId));
            dict.put("zone", Integer.toString(mStatisticsVo.zoneId));
        } else {
            dict.put("roleId", "0");
        }
        info.put("extendInfo", JSON.toJSONString(dict));
        // The result of doPay arrives later as listener code 7 or 8.
        SYSDKPlatform.getInstance().doPay(info);
    }

    @Override
    public void paySuccessNotify(int status, int currentDiamond) {
        super.paySuccessNotify(status, currentDiamond);
    }

    @Override
    public void logout(boolean force) {
        super.logout(force);
        userId = null;
        token = null;
        setSessionTokenId(null);
        if (loginCallback != null) {
            isSwitchLogout = false;
            loginCallback.callback(4, "");
        }
    }

    @Override
    public void exit(final CallbackListener<String> paramCallbackListener) {
        super.exit(paramCallbackListener);
        exitCallback = paramCallbackListener;
        SYSDKPlatform.getInstance().doExit();
    }

    @Override
    public void onCreate() {
        requestPermission();
        super.onCreate();
        Properties p = GameUtils.loadProperties(getContext());
        itemPrePay = p.getProperty("sdk.itemPrePay");
        currency = p.getProperty("sdk.currency");
    }


    /**
     * 获取应用名称
     */
    public String getAppName(Context context) {
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            name = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public void onStart() {
        super.onStart();
        SPluginWrapper.onStart();
        if (getContext() == null) {
            return;
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        SPluginWrapper.onRestart();
        if (getContext() == null) {
            return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        SPluginWrapper.onResume();
        if (getContext() == null) {
            return;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        SPluginWrapper.onPause();
        if (getContext() == null) {
            return;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        SPluginWrapper.onStop();
        if (getContext() == null) {
            return;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SPluginWrapper.onDestroy();
        if (getContext() == null) {
            return;
        }

        // Clears only the local flag, so login() does nothing until listener code 1 arrives again.
        inited = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPluginWrapper.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SPluginWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SPluginWrapper.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SPluginWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SPluginWrapper.onBackPressed();
    }

    @Override
    public void setRoleName(String roleName) {
        super.setRoleName(roleName);
        if (!SYSDKPlatform.getInstance().isLogined()) {
            Log.e(TAG, "未登录状态不能调用setRoleInfo");
            return;
        }
        SYSDKPlatform.getInstance().onRoleNameUpdate(roleName);
    }


    @Override
    public void setRoleLevel(int level) {
        super.setRoleLevel(level);
        SYSDKPlatform.getInstance().onRoleLevelUpgrade(level);
    }

    @Override
    public void setChannelStatistics(ChannelStatisticsVo statisticsVo) {
        super.setChannelStatistics(statisticsVo);
        mStatisticsVo = statisticsVo;
        switch (mStatisticsVo.type) {
            case 1:
            case 13:
                // enter game
                saveRole(false);
                break;
            case 7:
                // create new character
                saveRole(true);
                break;
            case 11:
                startDownAssets();
                break;
            case 12:
                finishDownAssets();
            default:
                break;
        }
    }

    /**
     * Builds the role map from the stored statistics and hands it to the channel. isNewRole is "1"
     * only on the type 7 path.
     */
    private void saveRole(boolean isNew) {
        if (mStatisticsVo != null) {
            Map<String, String> role = new HashMap<String, String>();
            role.put("roleId", Integer.toString(mStatisticsVo.roleId)); // 当前角色id
            role.put("roleName", mStatisticsVo.roleName); // 当前角色名称
            role.put("zoneId", Integer.toString(mStatisticsVo.zoneId)); // 当前服务器ID
            role.put("zoneName", mStatisticsVo.zoneName); // 当前服务器名
            role.put("partyName", mStatisticsVo.guildName); // 当前⻆⾊的帮派或公会名称
            role.put("roleLevel", Integer.toString(mStatisticsVo.roleLevel)); // 当前⻆⾊等级
            role.put("roleVipLevel", Integer.toString(mStatisticsVo.vip)); // 当前⻆⾊的VIP等级
            role.put("balance", Long.toString(mStatisticsVo.gold)); // 当前⻆⾊的游戏内余额
            role.put("isNewRole", isNew ? "1" : "0"); // 是否新创建⻆⾊：1表示新创建，0表示⾮新
            SYSDKPlatform.getInstance().setRoleInfo(role);
            Log.e(TAG, "saveRole:" + isNew);

        }
    }

    /**
     * Only logs; setChannelStatistics uses this for type 11.
     */
    private void startDownAssets() {
        Log.d(TAG, "startDownAssets");
    }

    /**
     * Only logs; setChannelStatistics uses this for type 12.
     */
    private void finishDownAssets() {
        Log.d(TAG, "finishDownAssets");
    }

    @Override
    public void openUserCenter() {
            SYSDKPlatform.getInstance().doEnterPlatform();
    }

    @Override
    public void onSessionFail() {
        if (loginCallback != null) {
            loginCallback.callback(4, "");
        }
    }

    @Override
    public String getChannelType() {
        return _channelType + "~" + platform;
    }

    @Override
    public void generalInvoke(int type) {
        super.generalInvoke(type);
        if (type == ChannelGeneralInvokeType.PlatformUserCenter) {
            AdjustPlatUserCenter();
        }
    }

    /**
     * Answers through the init callback with code 3: the constant followed by "_0" if the channel
     * has a user center, or "_1" if it does not.
     */
    public void AdjustPlatUserCenter() {
        if (initCallback != null) {
            boolean _hasPlatform = SYSDKPlatform.getInstance().hasPlatformUserCenter();
            initCallback.callback(3,
                    ChannelGeneralInvokeType.PlatformUserCenter + (_hasPlatform ? "_0" : "_1"));
        }
    }
    @Override
    public void checkServer(int code) {
        _channelIdentity = "";
        servercodeId = code;
        Log.e("TelvaToSDKYougu", "==========REAL_NAME_REGISTER=验证实名制start");
        try {
            SYSDKPlatform.getInstance().doAntiAddictionQuery();
        } catch (Exception e) {
            ToVerifyRealNameFailed("RealNameNoFunc");
        }
    }

    /**
     * Reports success as code 6 with the server code as text, for example 1001 becomes "1001".
     * Failure uses the same code 6 with a reason string, so the receiver tells the two cases apart
     * by the value.
     */
    private void ToVerifyRealName() {
        if (loginCallback != null) {
            loginCallback.callback(6, String.valueOf(servercodeId));
        }
    }

    private void ToVerifyRealNameFailed(String reason) {
        if (loginCallback != null) {
            loginCallback.callback(6, reason);
        }
    }

    private void enterGame() {
    }
    /**
     * Has no body here, so the call at the start of onCreate() does nothing.
     */
    public void requestPermission() {
    }
}
