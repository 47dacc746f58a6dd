package com.app.core.net;

import com.s.core.network.SRequestListener;

/**
 * 网关请求回调，即SRequestListener
 */
public interface ResponseCallback extends SRequestListener {
}
