package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherPresenter extends VoucherContract.Presenter {
    @Override
    public void getVouchers(int state, Pagination pagination) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("pagination", pagination.getPageInfo());
            requestData.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getVoucherList(requestBody)
                , new RxSubscriber<BaseResponse<VouchersInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<VouchersInfo> response) {
                        mView.getVouchersSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getVouchersFail();
                    }
                });
    }
}
