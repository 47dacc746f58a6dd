package com.app.core.dialog;

/**
 * 协议选择结果回调
 *
 */
public interface ProtocolListener {
    /**
     * 协议选择结果
     * @param result 结果状态码，true 同意、false 不同意
     */
    void ChosenResult(boolean result);
}
