/*
 * Declares a View with success and failure callbacks for the game activity list, where success
 * carries GetGameActivityListInfo, and an abstract Presenter bound to it whose request takes a
 * Pagination.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

public interface NewActContract {

    interface View extends BaseView {
        void getGameActivityListSuccess(GetGameActivityListInfo info);

        void getGameActivityListFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getGameActivityList(Pagination pagination);
    }
}
