/*
 * Drives the phone and account flows of one view: getVerifyCode asks the server to send a code for
 * a chosen purpose, register creates an account with or without a code, and forgetPwd resets a
 * password using a code. Each method builds a UTF-8 JSON body, registers its call with mRxManage
 * and reports to mView through a success or fail method with no payload. Nothing here ties a code
 * request to the later register or forgetPwd call; the caller passes the code in.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.VerifyCodeInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.ui.activity.contract.RegisterContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends RegisterContract.Presenter {
    @Override
    public void getVerifyCode(String userName, String pageType) {
        JSONObject requestData = new JSONObject();
        try {
            // pageType maps to the purpose: "1" register, "2" set, "3" reset, "4" unset; any other
            // value sends no type field. pageType must not be null, since switching on a null
            // String throws NullPointerException, which the JSONException catch does not handle.
            switch (pageType) {
                case "1":
                    requestData.put("type", "register");
                    break;
                case "2":
                    requestData.put("type", "set");
                    break;
                case "3":
                    requestData.put("type", "reset");
                    break;
                case "4":
                    requestData.put("type", "unset");
                    break;
            }
            // The userName argument is sent under the phone key; e.g. pageType "3" gives
            // {"type":"reset","phone":userName}.
            requestData.put("phone", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getVerifyCode(requestBody)
                , new RxSubscriber<BaseResponse<VerifyCodeInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<VerifyCodeInfo> response) {
                        // The VerifyCodeInfo in the response is not passed on; the view only
                        // learns the send succeeded.
                        mView.getVerifyCodeSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getVerifyCodeFail();
                    }
                });

    }

    @Override
    public void register(String type, String password, String username, String code) {
        JSONObject requestData = new JSONObject();
        try {
            // Only type "2" adds the code and a fixed type "phone"; e.g. type "1" sends just
            // {"password":...,"username":...}.
            if ("2".equals(type)) {
                requestData.put("code", code);
                requestData.put("type", "phone");
            }
            requestData.put("password", password);
            requestData.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().register(requestBody)
                , new RxSubscriber<BaseResponse<Object>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {
                        mView.registerSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.registerFail();
                    }
                });
    }

    @Override
    public void forgetPwd(String username, String password, String code) {
        JSONObject requestData = new JSONObject();
        try {
            // username is sent under the phone key, matching the phone field that getVerifyCode
            // uses.
            requestData.put("phone", username);
            requestData.put("password", password);
            requestData.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().forgetPwd(requestBody)
                , new RxSubscriber<BaseResponse<Object>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {
                        // The response body is ignored; success is signalled without data.
                        mView.forgetPwdSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.forgetPwdFail();
                    }
                });
    }
}
