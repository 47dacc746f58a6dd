package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.TradeDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeDetailPresenter extends TradeDetailContract.Presenter {
    @Override
    public void getTrade(String id) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getTrade(requestBody)
                , new RxSubscriber<BaseResponse<TradeDetailInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<TradeDetailInfo> response) {
                        mView.getTradeSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getTradeFail();
                    }
                });
    }
}
