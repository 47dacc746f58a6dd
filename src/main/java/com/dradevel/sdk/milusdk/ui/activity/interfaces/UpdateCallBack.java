/*
 * Single-method callback interface whose getCallBack receives one VersionInfo bean.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.VersionInfo;

public interface UpdateCallBack {
    public void getCallBack(VersionInfo bean);
}
