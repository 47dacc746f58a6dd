/*
 * Callback that delivers a single primitive int value to its listener.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface OnCallBackIntListener {
    public void getCallBack(int value);
}
