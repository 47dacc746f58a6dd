/*
 * Checked exception carrying only a message, which GfRxSubscriber passes to _onError.
 */
package com.dradevel.sdk.milusdk.net;

/**
 *
 * 服务器返回的错误
 */
public class ServerException extends Exception {
    public ServerException(String msg) {
        super(msg);
    }
}
