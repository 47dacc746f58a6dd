/*
 * Stand-in for com.alipay.sdk.app.PayTask, the Alipay client SDK (shipped by Alipay, in no registry). Billing is not
 * rebuilt: pay() answers in Alipay's result format, "resultStatus={code};memo={text};result={}", and the answer is
 * always unpaid: the user cancelled (6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Called off the main thread, as Alipay asks; showLoading is not stood in for. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
