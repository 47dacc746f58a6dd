/*
 * Requests one page of trade list data: builds a JSON body from the pagination plus a fixed os
 * field, posts it through Api.getTradeList and reports the outcome to mView, either as success
 * with response.data or as a bare failure.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.DealListInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.DealListContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DealListPresenter extends DealListContract.Presenter {
    @Override
    public void getDealList(Pagination info) {
        JSONObject requestData = new JSONObject();
        // A JSONException is only printed, so the request is still sent with whatever fields were
        // added before it.
        try {
            requestData.put("pagination", info.getPageInfo());
            requestData.put("os", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example body: {"pagination": <value of getPageInfo()>, "os": "android"}, encoded as
        // UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getTradeList(requestBody)
                , new RxSubscriber<BaseResponse<DealListInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<DealListInfo> response) {
                        mView.getDealListSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getDealListFail();
                    }
                });
    }
}
