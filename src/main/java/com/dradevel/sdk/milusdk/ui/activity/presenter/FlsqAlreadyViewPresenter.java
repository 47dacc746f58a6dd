/*
 * Fetches one page of rebate records of type "myrebate": posts the pagination with that type to
 * Api.getRebateList, the same endpoint FlsqViewPresenter calls with "rebate", and forwards
 * response.data or a failure to mView. Only the type value separates the two lists.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.FlsqAlreadyViewContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FlsqAlreadyViewPresenter extends FlsqAlreadyViewContract.Presenter {
    @Override
    public void getFlsqList(Pagination info) {
        JSONObject requestData = new JSONObject();
        // Any JSONException is printed and swallowed; the request still goes out with the fields
        // put so far.
        try {
            requestData.put("pagination", info.getPageInfo());
            requestData.put("type", "myrebate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        // the loading indicator is shown only for the first page
        mRxManage.addSubscription(Api.getDefault().getRebateList(requestBody)
                , new RxSubscriber<BaseResponse<RebatedInfo>>(mContext, info.getPage() == 1) {
                    @Override
                    protected void _onNext(BaseResponse<RebatedInfo> response) {
                        // response.data is passed on unchecked, so the view receives null if the
                        // response carried no data.
                        mView.getFlsqListSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getFlsqListFail();
                    }
                });

    }
}
