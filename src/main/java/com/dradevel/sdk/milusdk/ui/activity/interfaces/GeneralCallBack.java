/*
 * Single-method callback interface whose getCallBack receives one GetGameInfo value.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;

public interface GeneralCallBack {
    public void getCallBack(GetGameInfo gameInfo);
}
