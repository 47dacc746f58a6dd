/*
 * Process-wide singleton that holds SDK settings: app info, the debug flag, dialog colors, API and
 * spare URLs, device identifiers and protocol page URLs. Parameters from the bundled asset
 * SResources/sdkParams.json are parsed on first request and then cached, and the platform and
 * share sections are read from that cached object. The language tag and the default API base URL
 * both come from the app info, so setAppInfo must be called before getLanguage or the first
 * getApiURL.
 */
package com.s.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.s.core.c.AppInfo;
import com.s.core.d.FileUtil2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDk配置相关
 */
public final class SdkConfig {

    private static SdkConfig instance = null;
    private AppInfo appInfo;
    private boolean debug;

    /**
     * Stays 0 until it is set directly or through setCertificationColor.
     */
    private int dialogMainColor;
    private int certificationColor;

    private JSONObject sdkParams;

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static final SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    private SdkConfig() {

    }

    public final int getDialogMainColor() {
        return dialogMainColor;
    }

    public final void setDialogMainColor(int dialogMainColor) {
        this.dialogMainColor = dialogMainColor;
    }

    public final void setCertificationColor(int certificationColor) {
        this.certificationColor = certificationColor;
        // Setting the certification color also sets the dialog main color to the same value.
        this.setDialogMainColor(certificationColor);
    }

    public final boolean isDebug() {
        return debug;
    }

    public final void setDebug(boolean debug) {
        this.debug = debug;
    }

    public final AppInfo getAppInfo() {
        return appInfo;
    }

    public final void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Parses the asset once and caches the result. If the read gives null or empty text, or the
     * text is not valid JSON, the field stays null and the asset is read again on the next call.
     */
    public final JSONObject getSdkParams(Context context) {
        if (this.sdkParams == null) {
            String data = FileUtil2.readAsset(context, "SResources/sdkParams.json");
            if (data != null && data.length() > 0) {
                try {
                    this.sdkParams = new JSONObject(data);
                } catch (JSONException e) {
                }
            }
        }

        return this.sdkParams;
    }

    private final String platformKey = "platform";
    private final String shareKey = "share";

    /**
     * Returns the "platform" sub-object when that key exists, otherwise the whole parameter
     * object, and null when nothing loaded. optJSONObject gives null if "platform" holds something
     * other than an object.
     */
    public final JSONObject getPlatformParams(Context context) {
        if (this.getSdkParams(context) == null) {
            return null;
        } else {
            return this.getSdkParams(context).has(this.platformKey) ? this.getSdkParams(context).optJSONObject(this.platformKey) : this.getSdkParams(context);
        }
    }

    /**
     * Gives null when nothing loaded, or when "share" is absent or is not an array.
     */
    public final JSONArray getShareParams(Context context) {
        return this.getSdkParams(context) == null ? null : this.getSdkParams(context).optJSONArray(shareKey);
    }

    /**
     * Maps the app info's language code to a tag, for example 1 to "zh-tw" and 8 to "in". Codes
     * outside 0 to 8 fall back to "zh-cn".
     */
    public final String getLanguage() {
        String language;
        switch (this.getAppInfo().language) {
            case 0:
                language = "zh-cn";
                break;
            case 1:
                language = "zh-tw";
                break;
            case 2:
                language = "en";
                break;
            case 3:
                language = "th";
                break;
            case 4:
                language = "ko";
                break;
            case 5:
                language = "fr";
                break;
            case 6:
                language = "de";
                break;
            case 7:
                language = "es";
                break;
            case 8:
                language = "in";
                break;
            default:
                language = "zh-cn";
        }

        return language;
    }

    private boolean overseas;
    private boolean screenShotEnabled;
    private boolean netReportEnabled;
    private boolean useSpareUrl;
    private boolean apiUrlChanged;

    public final String spareUrlChangedKey = "spare_url_changed";
    private String apiUrl = "";
    private String[] spareUrls = new String[0];
    /**
     * setSpareURLIndex stores any value exactly as given and logs it.
     */
    private int spareUrlIndex = 0;
    /**
     * Device identifiers start as empty strings, not null.
     */
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";

    //用户隐私协议
    private String privacyUrl = "http://www.vendor-portal.example/main/privacy2";
    /**
     * Like privacyUrl, this starts with a built-in page until its setter replaces it.
     */
    private String policyUrl = "http://www.vendor-portal.example/main/policy2";
    private boolean showProtocolDialog;

    /**
     * Fills apiUrl from the marketing area only while apiUrl is empty, then keeps returning that
     * value. For example, area 2 picks the kr global gateway, and areas not listed use the cn
     * gateway, the same as area 0. Passing an empty string to setApiURL makes the next call work
     * the URL out again.
     */
    public String getApiURL() {
        if (TextUtils.isEmpty(this.apiUrl)) {
            switch (this.getAppInfo().marketingArea) {
                case 0:
                    this.apiUrl = "http://cn.gateway.example/";
                    break;
                case 1:
                    this.apiUrl = "http://tw.gateway.example/";
                    break;
                case 2:
                    this.apiUrl = "http://kr.gateway-global.example/";
                    break;
                case 3:
                    this.apiUrl = "http://gateway-global.example/";
                    break;
                case 4:
                    this.apiUrl = "http://na.gateway-global.example/";
                    break;
                case 100:
                    this.apiUrl = "http://title-a.example/";
                    break;
                case 101:
                    this.apiUrl = "http://title-b.example/";
                    break;
                case 102:
                    this.apiUrl = "http://title-c.example/";
                    break;
                default:
                    this.apiUrl = "http://cn.gateway.example/";
            }
        }

        return this.apiUrl;
    }

    public void setApiURL(String apiURL) {
        this.apiUrl = apiURL;
    }

    public String[] getSpareURLs() {
        return this.spareUrls;
    }

    /**
     * Stores the array as given. The default is an empty array, not null.
     */
    public void setSpareURLs(String[] spareURLs) {
        this.spareUrls = spareURLs;
    }

    public int getSpareURLIndex() {
        return this.spareUrlIndex;
    }

    public void setSpareURLIndex(int spareURLIndex) {
        this.spareUrlIndex = spareURLIndex;
        Logger.info("this.spareURLIndex=" + this.spareUrlIndex);
    }

    public boolean isOverseas() {
        return this.overseas;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public void setScreenShotEnabled(boolean screenShotEnabled) {
        this.screenShotEnabled = screenShotEnabled;
    }

    public boolean isNetReportEnabled() {
        return this.netReportEnabled;
    }

    public void setNetReportEnabled(boolean netReportEnabled) {
        this.netReportEnabled = netReportEnabled;
    }

    public boolean isUseSpareUrl() {
        return this.useSpareUrl;
    }

    public void setUseSpareUrl(boolean useSpareURL) {
        this.useSpareUrl = useSpareURL;
    }

    public boolean isApiUrlChanged() {
        return this.apiUrlChanged;
    }

    public void setApiUrlChanged(boolean apiUrlChanged) {
        this.apiUrlChanged = apiUrlChanged;
    }

    public String getOaid() {
        return this.oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return this.vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return this.aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPolicyUrl() {
        return this.policyUrl;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public boolean isShowProtocolDialog() {
        return this.showProtocolDialog;
    }

    public void setShowProtocolDialog(boolean showProtocolDialog) {
        this.showProtocolDialog = showProtocolDialog;
    }
}
