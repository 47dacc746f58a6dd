/*
 * Fetches one page of recharge records: the only body field is the pagination, posted to
 * Api.getRechargeList, with the GetRechargeinfo or a failure passed to mView.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.GetRechargeinfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.ReChargeContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ReChargePresenter extends ReChargeContract.Presenter {
    @Override
    public void getRechargeList(Pagination info) {
        JSONObject requestData = new JSONObject();
        // If put throws, the exception is printed and the body may go out as {}.
        try {
            requestData.put("pagination", info.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getRechargeList(requestBody)
                , new RxSubscriber<BaseResponse<GetRechargeinfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<GetRechargeinfo> response) {
                        // response.data goes to the view as is, including null when the response
                        // has none.
                        mView.getReChargeSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error message is discarded; getReChargeFail takes no argument.
                        mView.getReChargeFail();
                    }
                });
    }
}
