/*
 * Declares a View that gets a TradeDetailInfo on success or a plain failure call, and an abstract
 * Presenter bound to it that requests one trade by a string id.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;

/**
 * 交易详情
 */
public interface TradeDetailContract {
    interface View extends BaseView{
        void getTradeSuccess(TradeDetailInfo info);
        void getTradeFail();
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void getTrade(String id);
    }
}
