/*
 * Declares the gift bag list View, with a GiftBagListInfo success callback and a failure callback
 * with no detail, and an abstract Presenter typed to that View.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

/**
 * desc   : 礼包界面
 */
public interface GiftBagContract {

    interface View extends BaseView {
        void getGiftListSuccess(GiftBagListInfo info);

        void getGiftListFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Besides the pagination it takes a received flag and a type string, yet the View has only
         * one success and one failure callback for every variant.
         */
        public abstract void getGiftList(boolean isReceived, String type, Pagination pagination);
    }
}
