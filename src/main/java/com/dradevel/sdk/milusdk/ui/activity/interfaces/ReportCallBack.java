/*
 * Callback that delivers its result as a plain String rather than a bean.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface ReportCallBack {
    public void getCallBack(String result);

}
