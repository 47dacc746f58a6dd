/*
 * Handles sign-in: login posts the username and password, stores the returned LoginInfo and
 * username through SPUtils, then asks DataRequestUtil for the member record and reports success
 * only once that record is stored too. getAgentInfo separately fetches an AgentInfo and caches it
 * via SPUtils without telling the view on success. Both requests report errors through
 * mView.loginFail, so the view cannot tell which one failed.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.AgentInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseResponse;
import com.dradevel.sdk.milusdk.net.RxSubscriber;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.LoginContract;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void getAgentInfo() {
        JSONObject requestData = new JSONObject();
        // The body is the empty JSON object {}; this request carries no parameters.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().getAgentInfo(requestBody)
                , new RxSubscriber<BaseResponse<AgentInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResponse<AgentInfo> response) {
                        // On success the view is not called; the AgentInfo is only cached under
                        // sp_key_getagent_info for later readers.
                        SPUtils.setSharedObjectData(mContext
                                , "sp_key_getagent_info"
                                , response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.loginFail();
                    }
                });
    }

    @Override
    public void login(String type, String userName, String pwd) {
        JSONObject requestData = new JSONObject();
        try {
            // With Android's org.json, a null username or password removes that key instead of
            // sending a null value.
            requestData.put("username", userName);
            requestData.put("password", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , requestData.toString());
        mRxManage.addSubscription(Api.getDefault().login(requestBody)
                , new RxSubscriber<BaseResponse<LoginInfo>>(mContext, true) {
                    @Override
                    protected void _onNext(final BaseResponse<LoginInfo> loginModelBaseResponse) {
                        //将登录信息保存到本地
                        SPUtils.setSharedObjectData(mContext
                                , "sp_key_login_info"
                                , loginModelBaseResponse.data);
                        //将用户名保存到本地
                        SPUtils.setSharedStringData(mContext
                                , "sp_key_string_username"
                                , loginModelBaseResponse.data.getUsername());

                        // The login record and username are stored before this lookup starts, so
                        // they stay saved even if the lookup yields no member.
                        DataRequestUtil.getInstance(mContext).getMemberInfo(new MemberInfoCallBack() {
                            @Override
                            public void getCallBack(MemberInfo bean) {
                                // When the lookup gives null, neither loginSuccess nor loginFail
                                // is called, so the view gets no answer from this path.
                                if (bean != null) {
                                    //将用户信息保存到本地
                                    SPUtils.setSharedObjectData(mContext
                                            , "sp_key_member_info"
                                            , bean);
                                    mView.loginSuccess(loginModelBaseResponse.data);
                                }
                            }
                        });
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.loginFail();
                    }
                });
    }

}
