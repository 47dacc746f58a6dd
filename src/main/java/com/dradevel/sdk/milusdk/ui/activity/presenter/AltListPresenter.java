package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.AltListContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AltListPresenter extends AltListContract.Presenter {
    @Override
    public void getAltList() {
        JSONObject requestData = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getAlts(requestBody)
                , new RxSubscriber<BaseResponse<getXhList>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<getXhList> response) {
                        mView.getAltListSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAltListFail();
                    }
                });
    }
}
