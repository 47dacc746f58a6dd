/*
 * Callback receiving one MemberInfo; LoginPresenter treats a null value as no member.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.MemberInfo;

public interface MemberInfoCallBack {
    public void getCallBack(MemberInfo bean);
}
