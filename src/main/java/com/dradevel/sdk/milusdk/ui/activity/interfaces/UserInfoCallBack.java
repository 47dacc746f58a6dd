/*
 * Untyped callback: getCallBack takes a plain Object that receivers must cast.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface UserInfoCallBack {
    public void getCallBack(Object o);
}
