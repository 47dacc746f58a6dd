/*
 * Declares a View that receives a KefuInfo on success or a plain failure call, and an abstract
 * Presenter bound to it whose getKefu takes no arguments.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;

/**
 *    desc   : 客服
 */
public interface ServiceContract {
    interface View extends BaseView {
        void getKefuSuccess(KefuInfo info);
        void getKefuFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getKefu();
    }
}
