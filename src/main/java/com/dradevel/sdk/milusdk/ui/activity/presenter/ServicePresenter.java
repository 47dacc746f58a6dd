/*
 * Fetches a KefuInfo: posts an empty JSON object to Api.getKefu and hands the result, or a bare
 * failure, to mView.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.ServiceContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ServicePresenter extends ServiceContract.Presenter {
    @Override
    public void getKefu() {
        JSONObject requestData = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getKefu(requestBody)
                , new RxSubscriber<BaseResponse<KefuInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResponse<KefuInfo> response) {
                        // response.data is forwarded unchecked, so a response without data reaches
                        // the view as null.
                        mView.getKefuSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getKefuFail();
                    }
                });
    }
}
