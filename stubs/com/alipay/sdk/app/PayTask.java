/*
 * Stand-in for com.alipay.sdk.app.PayTask, the Alipay client SDK (shipped by Alipay, in no registry). Billing is not
 * rebuilt: pay() answers in Alipay's result format, "resultStatus={code};memo={text};result={}", and the answer is
 * unpaid, the user cancelled (6001), unless a test's own call to answerNextPay sets another for the next payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final int USER_CANCEL = 6001;
    private static final String USER_CANCEL_MEMO = "用户中途取消";

    private static int sNextStatus = USER_CANCEL;
    private static String sNextMemo = USER_CANCEL_MEMO;

    public PayTask(Activity activity) {
    }

    /** For a test: the answer of the next pay() only, e.g. 9000 (paid) or 8000 (being processed). */
    public static synchronized void answerNextPay(int resultStatus, String memo) {
        sNextStatus = resultStatus;
        sNextMemo = memo;
    }

    /** Called off the main thread, as Alipay asks; showLoading is not stood in for. */
    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = "resultStatus={" + sNextStatus + "};memo={" + sNextMemo + "};result={}";
            sNextStatus = USER_CANCEL;
            sNextMemo = USER_CANCEL_MEMO;
            return result;
        }
    }
}
