/*
 * Declares the deal list screen's View and Presenter: the Presenter, typed to this View through
 * BasePresenter, requests one page described by a Pagination, and the View has a DealListInfo
 * success callback and a failure callback with no arguments.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.DealListInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

/**
 *    desc   :交易列表
 */
public interface DealListContract {

    interface View extends BaseView {
        void getDealListSuccess(DealListInfo info);

        void getDealListFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getDealList(Pagination pagination);
    }
}
