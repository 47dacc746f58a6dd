/*
 * Declares a View with success and failure callbacks for the Flsq list, where success carries
 * RebatedInfo, and an abstract Presenter bound to that View whose getFlsqList takes a Pagination.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

public interface FlsqAlreadyViewContract {

    interface View extends BaseView {
        void getFlsqListSuccess(RebatedInfo info);

        void getFlsqListFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getFlsqList(Pagination pagination);
    }
}
