/*
 * Declares three request flows that share one View: verification code, registration and forgotten
 * password. Each has a success and a failure callback with no arguments, so the View receives no
 * result data or error detail. The Presenter is bound to this View through BasePresenter.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;

/**
 * desc   : 注册界面
 */
public interface RegisterContract {
    interface View extends BaseView {
        void getVerifyCodeSuccess();

        void getVerifyCodeFail();

        void registerSuccess();

        void registerFail();


        void forgetPwdSuccess();

        void forgetPwdFail();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getVerifyCode(String mobile, String action);

        public abstract void register(String type, String password, String username, String code);

        /*
        忘记密码页面
         */
        public abstract void forgetPwd(String phone, String password, String code);
    }
}
