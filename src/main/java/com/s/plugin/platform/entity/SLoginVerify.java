/*
 * Parses the login verification response into public fields. After the base constructor runs,
 * defaults are set, and then user, anti-addiction, raw SDK and activation data are read from the
 * data object. This only happens for code 0, 30002 (new version) or 40000 (platform protect).
 * Depending on the code, update info or platform protection is then read from the top-level
 * response. Each object is parsed in its own try, so a missing required key leaves just that
 * object null while the rest still parses.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SAppUpdateInfo;
import com.s.core.entity.SHttpEntityBase;
import com.s.core.language.SLanguage;

import org.json.JSONException;
import org.json.JSONObject;

public final class SLoginVerify extends SHttpEntityBase {

    // 登录验证 返回码定义
    public static final int LOGIN_TOKEN_TIME_OUT = 30000;
    public static final int LOGIN_LIMIT = 30001;
    public static final int LOGIN_NEW_VERSION = 30002;
    public static final int LOGIN_PLATFORM_PROTECT = 40000;

    /**
     * Values for openType, which is read from open_type only when code is LOGIN_NEW_VERSION.
     */
    public static final int OPEN_TYPE_BROWSER = 0;
    public static final int OPEN_TYPE_IN_APP = 1;

    public String title;

    /**
     * True only when is_update_by_self equals 1 in a new-version response; false otherwise.
     */
    public boolean isUpdateBySelf;
    public int openType; //访问类型，0：浏览器访问，1：应用内访问
    public SAppUpdateInfo appUpdateInfo;

    /**
     * Null unless the code is one of the three parsed ones and uid, puid, pfid and token are all
     * present, with pfid an int.
     */
    public SUser user;
    public int antiAddictionEnabledStatus; //防沉迷状态
    public int showCertification; //显示实名认证界面
    public int realNameStatus; //实名状态
    public int isHoliday; //是否为法定节假日 0：否，1：是
    public JSONObject jsonSDK;
    public SLoginActivate activate;

    public SPlatformProtect platformProtect;

    public SLoginVerify(String httpResponse) {
        super(httpResponse);

        // These defaults survive when there is no data object or the code is not parsed;
        // realNameStatus starts at 2 but becomes 0 when a data object lacks real_name_status.
        title = SLanguage.getInstance().getLocalizedString("hint");
        realNameStatus = 2;
        showCertification = 0;
        isHoliday = 0;

        if (jsonResponse != null) {
            // The localized hint is the fallback both when there is no parsed response and when it
            // has no title.
            title = jsonResponse.optString("title", SLanguage.getInstance().getLocalizedString("hint"));
        }

        // Other codes, such as LOGIN_TOKEN_TIME_OUT or LOGIN_LIMIT, keep only title and the
        // defaults.
        if (code == 0 || LOGIN_NEW_VERSION == code || LOGIN_PLATFORM_PROTECT == code) {
            if (jsonData != null) {
                //解析防沉迷数据字段
                antiAddictionEnabledStatus = jsonData.optInt("anti_addiction", 0);
                showCertification = jsonData.optInt("show_certification", 0);
                realNameStatus = jsonData.optInt("real_name_status", 0);
                isHoliday = jsonData.optInt("is_holiday", 0);

                //解析 SUser 字段
                try {
                    // Filled in a local and assigned last, so a JSONException leaves this.user
                    // null instead of half filled.
                    SUser user = new SUser();
                    user.userId = jsonData.getString("uid");
                    user.platformUserId = jsonData.getString("puid");
                    user.platformId = jsonData.getInt("pfid");
                    user.token = jsonData.getString("token");
                    user.appId = jsonData.optInt("appid", 0);
                    user.extend = jsonData.optJSONObject("custom");
                    user.groupId = jsonData.optInt("groupid", -1);
                    // Passing null as the fallback keeps mediaId null when mdid is missing, rather
                    // than the empty string optString gives by default.
                    user.mediaId = jsonData.optString("mdid", null);
                    this.user = user;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //解析 SDK 原始字段
                if (jsonData.has("sdk")) {
                    this.jsonSDK = jsonData.optJSONObject("sdk");
                }

                //解析激活信息
                if (jsonData.has("activate")) {
                    JSONObject jsonActivate = jsonData.optJSONObject("activate");
                    try {
                        // status, title and message are required; both button texts and url become
                        // empty strings when absent.
                        SLoginActivate activate = new SLoginActivate();
                        activate.status = jsonActivate.getInt("status");
                        activate.title = jsonActivate.getString("title");
                        activate.message = jsonActivate.getString("message");
                        activate.confirmTitle = jsonActivate.optString("ok_btn_text");
                        activate.cancelTitle = jsonActivate.optString("cancel_btn_text");
                        activate.url = jsonActivate.optString("url", "");
                        this.activate = activate;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            switch (code) {
                case LOGIN_NEW_VERSION:
                    try {
                        isUpdateBySelf = jsonResponse.getInt("is_update_by_self") == 1;
                        openType = jsonResponse.getInt("open_type");
                        SAppUpdateInfo appUpdateInfo = new SAppUpdateInfo();
                        appUpdateInfo.versionCode = jsonResponse.getInt("vcode");
                        appUpdateInfo.versionName = jsonResponse.getString("vname");
                        // The update text is the response message with each "|" turned into a line
                        // break, so "a|b" shows as two lines.
                        appUpdateInfo.content = message.replace("|", "\n");
                        appUpdateInfo.url = jsonResponse.getString("updateurl");
                        // Only isforce 1 makes the update forced; any other integer leaves it
                        // optional.
                        appUpdateInfo.isForce = jsonResponse.getInt("isforce") == 1;
                        this.appUpdateInfo = appUpdateInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case LOGIN_PLATFORM_PROTECT:
                    try {
                        SPlatformProtect protect = new SPlatformProtect();
                        // Only popout_type 1 sets showMessageBox; cancel_act is stored as is in
                        // cancelAction.
                        protect.showMessageBox = (1 == jsonResponse.getInt("popout_type"));
                        protect.cancelAction = jsonResponse.getInt("cancel_act");
                        protect.downloadURL = jsonResponse.getString("dl_url");
                        platformProtect = protect;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** 激活信息 */
    public final class SLoginActivate {
        public final int STATUS_DISABLED = 0; //激活关闭
        public final int STATUS_ENABLED = 1; //激活开启
        public int status; //激活状态 0激活关闭，1激活开启
        public String title; //激活信息标题
        public String message; //激活信息内容
        public String confirmTitle; //确认激活按钮内容
        public String cancelTitle; //取消激活按钮内容
        public String url; //激活地址
    }
}
