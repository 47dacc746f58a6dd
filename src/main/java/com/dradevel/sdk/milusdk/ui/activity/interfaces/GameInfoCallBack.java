/*
 * Single-method callback delivering one GetGameInfo; GeneralCallBack has the identical signature.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;

public interface GameInfoCallBack {
    public void getCallBack(GetGameInfo bean);
}
