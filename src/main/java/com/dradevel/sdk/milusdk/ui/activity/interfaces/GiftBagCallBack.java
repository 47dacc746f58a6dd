/*
 * Callback receiving a GiftBagListInfo, the type GiftBagPresenter's gift list request returns.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;

public interface GiftBagCallBack {
    public void getCallBack(GiftBagListInfo bean);
}
