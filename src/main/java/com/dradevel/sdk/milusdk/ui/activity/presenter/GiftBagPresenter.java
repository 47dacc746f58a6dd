/*
 * Loads one page of gift bags filtered by received state and type: builds a JSON body, posts it
 * via Api.getGiftList, and passes the GiftBagListInfo or a failure to mView.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.GiftBagContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBagPresenter extends GiftBagContract.Presenter {
    @Override
    public void getGiftList(boolean isReceived, String type, Pagination info) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("pagination", info.getPageInfo());
            // isReceived goes in as a JSON boolean, e.g. {"isReceived": true}, not as a string.
            requestData.put("isReceived", isReceived);
            // With Android's org.json, putting a null value removes the key, so a null type sends
            // no type field at all.
            requestData.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getGiftList(requestBody)
                , new RxSubscriber<BaseResponse<GiftBagListInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<GiftBagListInfo> response) {
                        mView.getGiftListSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // message is ignored; the view gets no reason for the failure.
                        mView.getGiftListFail();
                    }
                });
    }
}
