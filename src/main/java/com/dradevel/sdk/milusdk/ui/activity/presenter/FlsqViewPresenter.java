/*
 * Serves two lists for one view: getFlsqList posts the pagination with type "rebate" to
 * Api.getRebateList, and getFlznList posts the pagination alone to Api.getGuide. Each builds its
 * own UTF-8 JSON body, registers the call with mRxManage and answers mView through its own success
 * or fail method, so the two requests run independently and can finish in either order.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.GuideInfo;
import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.FlsqViewContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FlsqViewPresenter extends FlsqViewContract.Presenter {
    @Override
    public void getFlsqList(Pagination info) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("pagination", info.getPageInfo());
            // FlsqAlreadyViewPresenter calls the same endpoint with "myrebate"; this value selects
            // the other list.
            requestData.put("type", "rebate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getRebateList(requestBody)
                , new RxSubscriber<BaseResponse<RebatedInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<RebatedInfo> response) {
                        mView.getFlsqListSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getFlsqListFail();
                    }
                });

    }

    @Override
    public void getFlznList(Pagination info) {
        JSONObject requestData = new JSONObject();
        try {
            // The guide request carries no type field; only the pagination object is sent.
            requestData.put("pagination", info.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getGuide(requestBody)
                , new RxSubscriber<BaseResponse<GuideInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<GuideInfo> response) {
                        mView.getFlznListSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error message is dropped; the view learns only that the guide
                        // request failed.
                        mView.getFlznListFail();
                    }
                });
    }
}
