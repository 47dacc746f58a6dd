/*
 * Callback carrying a LoginInfo, the bean that LoginPresenter's login request returns.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.LoginInfo;

public interface LoginInfoCallBack {
    public void getCallBack(LoginInfo bean);
}
