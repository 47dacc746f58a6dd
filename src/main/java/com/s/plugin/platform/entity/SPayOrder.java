/*
 * Parses the order creation response. The order number, server id and SDK pay details are read
 * only when code is 0 and a data object exists.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SHttpEntityBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单 返回数据
 */
public final class SPayOrder extends SHttpEntityBase {

    /** 充值关闭 */
    public static final int PAY_CLOSED = 30010;

    public String title;

    public String orderId;
    public String customServerId;
    public String payCode;
    public String webPayURL;
    public boolean isUseWebPay;

    public JSONObject jsonSDK;

    public SPayOrder(String httpResponse) {
        super(httpResponse);

        // optString yields an empty title when the key is absent.
        this.title = jsonResponse.optString("title");

        if (this.code == 0 && this.jsonData != null) {
            try {
                this.orderId = this.jsonData.getString("orderno");
                // Both reads share one try, so a missing orderno also leaves customServerId null.
                this.customServerId = this.jsonData.getString("sid");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //解析 SDK 原始字段
            if (this.jsonData.has("sdk")) {
                this.jsonSDK = this.jsonData.optJSONObject("sdk");
                if (jsonSDK != null) {
                    this.payCode = jsonSDK.optString("code");
                    this.webPayURL = jsonSDK.optString("web_pay_url");
                    // Web pay is chosen only when use_web_pay is 1 and web_pay_url is non-empty; a
                    // missing URL reads as empty, keeping the flag false.
                    this.isUseWebPay = (1 == jsonSDK.optInt("use_web_pay", 0) && !webPayURL.isEmpty());
                }
            }
        }
    }
}
