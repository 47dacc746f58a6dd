/*
 * Declares the recharge screen's View, with a GetRechargeinfo success callback and a failure
 * callback with no detail, and an abstract Presenter typed to that View that requests the recharge
 * list one Pagination page at a time.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.GetRechargeinfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

/**
 * desc   : 充值界面
 */
public interface ReChargeContract {

    interface View extends BaseView {
        void getReChargeSuccess(GetRechargeinfo info);

        void getReChargeFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getRechargeList(Pagination pagination);
    }
}
