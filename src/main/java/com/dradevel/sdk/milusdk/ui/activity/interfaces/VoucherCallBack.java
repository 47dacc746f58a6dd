/*
 * Callback that delivers one String, passed in the parameter named number.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface VoucherCallBack {
    public void getCallBack(String number);
}
