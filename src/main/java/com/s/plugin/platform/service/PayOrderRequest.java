package com.s.plugin.platform.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.s.core.http.HttpCallback;
import com.s.core.http.HttpRequester;
import com.s.core.localization.Localizer;
import com.s.core.model.ErrorInfo;
import com.s.core.util.LogUtil;
import com.s.core.util.MessageUtil;
import com.s.core.util.ProgressContext;
import com.s.plugin.platform.model.PayOrderResult;

import java.util.Map;

public final class PayOrderRequest extends ProgressContext {

    private PayOrderCallback callback;

    public PayOrderRequest(Context context, Map<String, String> params, PayOrderCallback callback) {
        super(context);
        this.callback = callback;
        showProgressDialog(Localizer.getInstance().getString("loading"));
        HttpRequester.request(getContext(), 2, "order", params, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                final PayOrderResult payOrder = new PayOrderResult(response);
                if (payOrder.isSuccess) {
                    callback.onCreatePayOrderSuccess(payOrder);
                } else {
                    showPayOrderError(payOrder);
                }
            }

            @Override
            public void onError(int code, String message) {
                dismissProgressDialog();
                MessageUtil.showError(getContext(), message);
            }
        });
    }

    private void showPayOrderError(final PayOrderResult payOrder) {
        String confirmText = Localizer.getInstance().getString("confirm");
        // 30010: 充值关闭
        if (30010 == payOrder.code) {
            LogUtil.log("充值关闭");
            confirmText = Localizer.getInstance().getString("continue_the_game");
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(payOrder.title);
        builder.setMessage(payOrder.message);
        builder.setCancelable(false);
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (30010 == payOrder.code) {
                    callback.onCreatePayOrderFailure(new ErrorInfo(30010, null != payOrder.message ? payOrder.message : "充值关闭"));
                }
            }
        });
        builder.show();

    }

}
