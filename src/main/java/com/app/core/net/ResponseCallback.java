package com.app.core.net;

import com.s.core.network.SRequestListenner;

/**
 * 网关请求回调，即SRequestListenner
 */
public interface ResponseCallback extends SRequestListenner {
}
