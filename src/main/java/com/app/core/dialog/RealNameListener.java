package com.app.core.dialog;

/**
 * 实名认证结果回调
 *
 */
public interface RealNameListener {
    /**
     * 防沉迷认证结果
     * @param status 结果状态码
     */
    void onResult(String status);
}
