/*
 * Untyped callback: callBack takes any Object, so receivers must cast it themselves.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface OnCallBackListener {
    public void callBack(Object object);
}
