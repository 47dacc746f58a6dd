/*
 * Argument-free callback carrying no data, identical in shape to CreateAltCallBack.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface SuccessCallBack {
    public void getCallBack();
}
