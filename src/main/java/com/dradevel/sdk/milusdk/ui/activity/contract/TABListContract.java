package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;

public interface TABListContract {
    interface View extends BaseView{
        void TABListSuccess(getXhList info);
        void TABListFail();
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void TABList();
    }
}
