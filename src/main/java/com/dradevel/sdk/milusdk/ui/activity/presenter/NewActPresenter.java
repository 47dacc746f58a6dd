/*
 * Fetches one page of game activities: posts the pagination as JSON to Api.getGameActivityList and
 * hands the GetGameActivityListInfo, or a failure, to mView.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.NewActContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActPresenter extends NewActContract.Presenter {
    @Override
    public void getGameActivityList(Pagination info) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("pagination", info.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        // The call is registered with mRxManage rather than subscribed directly; the subscriber
        // gets true as its second argument for every page, unlike FlsqAlreadyViewPresenter's page
        // test.
        mRxManage.addSubscription(Api.getDefault().getGameActivityList(requestBody)
                , new RxSubscriber<BaseResponse<GetGameActivityListInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<GetGameActivityListInfo> response) {
                        mView.getGameActivityListSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getGameActivityListFail();
                    }
                });
    }
}
