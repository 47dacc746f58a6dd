/*
 * Combines two paged lists on one screen: the Presenter has getFlsqList and getFlznList, each
 * taking a Pagination, and the View has a matching success and failure pair for each, receiving
 * RebatedInfo for Flsq and GuideInfo for Flzn. The failure callbacks carry no detail.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.GuideInfo;
import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

/**
 * 返利申请和攻略指南
 */
public interface FlsqViewContract {

    interface View extends BaseView {
        void getFlsqListSuccess(RebatedInfo info);

        void getFlsqListFail();

        void getFlznListSuccess(GuideInfo info);

        void getFlznListFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getFlsqList(Pagination pagination);

        public abstract void getFlznList(Pagination pagination);
    }
}
