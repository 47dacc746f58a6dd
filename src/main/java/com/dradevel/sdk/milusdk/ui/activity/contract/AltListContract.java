/*
 * Pairs a View that receives getAltList results, either a getXhList object on success or a plain
 * failure call, with an abstract Presenter bound to that View type.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;

public interface AltListContract {
    interface View extends BaseView{
        void getAltListSuccess(getXhList info);
        void getAltListFail();
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void getAltList();
    }
}
