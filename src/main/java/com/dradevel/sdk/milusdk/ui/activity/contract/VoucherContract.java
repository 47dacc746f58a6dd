/*
 * Declares a View with a VouchersInfo success callback and a failure callback, and an abstract
 * Presenter bound to that View through BasePresenter.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

/**
 * desc   : 代金券
 */
public interface VoucherContract {

    interface View extends BaseView {
        void getVouchersSuccess(VouchersInfo info);
        void getVouchersFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * An int state is passed along with the pagination, while the View has a single success
         * and failure pair whatever the state.
         */
        public abstract void getVouchers(int state,Pagination pagination);
    }
}
