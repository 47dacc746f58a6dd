/*
 * Argument-free callback: getCallBack only signals an event and carries no data.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface CreateAltCallBack {
    public void getCallBack();
}
