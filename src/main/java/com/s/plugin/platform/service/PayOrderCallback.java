package com.s.plugin.platform.service;

import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.model.PayOrderResult;

public interface PayOrderCallback {
    void onCreatePayOrderSuccess(PayOrderResult payOrder);

    void onCreatePayOrderFailure(ErrorInfo error);
}
