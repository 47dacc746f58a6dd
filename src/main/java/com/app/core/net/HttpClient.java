package com.app.core.net;

import android.content.Context;

import com.s.core.network.SHttpUtils;

import java.util.Map;

/**
 * 网关请求，由SHttpUtils发送
 */
public final class HttpClient {

    public static void request(Context context, int type, String path, Map<String, String> params, ResponseCallback callback) {
        SHttpUtils.requestWithPath(context, type, path, params, callback);
    }
}
