package com.dradevel.sdk.milusdk.net;

/**
 * MVP  接口
 */
public interface BaseView {
}
