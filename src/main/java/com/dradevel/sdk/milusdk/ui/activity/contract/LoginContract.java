/*
 * Declares two separate request flows for the login screen, login and getAgentInfo, each with its
 * own success and failure callback on the View, and both success callbacks receive a LoginInfo.
 * The Presenter is bound to this View.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;

/**
 * desc   : 登录界面
 */
public interface LoginContract {

    interface View extends BaseView {
        void loginSuccess(LoginInfo info);

        void loginFail();

        void getAgentInfoSuccess(LoginInfo info);

        void getAgentInfoFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void login(String type, String userName, String password);

        public abstract void getAgentInfo();
    }
}
