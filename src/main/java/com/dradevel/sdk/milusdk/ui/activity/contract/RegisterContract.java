package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;

/**
 * desc   : 注册界面
 */
public interface RegisterContract {
    interface View extends BaseView {
        void getVerifyCodeSuccess();

        void getVerifyCode();

        void registerSuccess();

        void registerFail();


        void forgetPwdSuccess();

        void forgetPwdCode();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getVerifyCode(String mobile, String action);

        public abstract void register(String mobile, String verifyCode, String pwd, String referrerCode);

        /*
        忘记密码页面
         */
        public abstract void forgetPwd(String mobile, String verifyCode, String pwd);
    }
}
