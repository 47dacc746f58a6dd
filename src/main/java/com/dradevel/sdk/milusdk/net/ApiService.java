/*
 * Declares the server endpoints as a Retrofit interface, and Api.getDefault returns the generated
 * implementation bound to the configured base URL. Every method POSTs a caller-built RequestBody
 * to a path relative to that URL and returns an RxJava Observable. Gson turns the JSON reply into
 * the declared type, which for every method but reportBehavior is a BaseResponse wrapping a
 * payload bean.
 */
package com.dradevel.sdk.milusdk.net;

import com.dradevel.sdk.milusdk.bean.AreaCodeBean;
import com.dradevel.sdk.milusdk.bean.DealListInfo;
import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.GetRechargeinfo;
import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.bean.GuideInfo;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.bean.ReportBean;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.bean.VerifyCodeInfo;
import com.dradevel.sdk.milusdk.bean.VersionInfo;
import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.bean.AgentInfo;
import com.dradevel.sdk.milusdk.bean.getXhList;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Built with RxJavaCallAdapterFactory.create(), so nothing is sent until an Observable is
 * subscribed, and the call then runs synchronously on the subscribing thread; callers pick
 * schedulers themselves, and each subscription sends its own request.
 */
public interface ApiService {

    //修改密码：
    @POST("setPassword")
    Observable<BaseResponse<Object>> setPassword(@Body RequestBody requestBody);


    //忘记密码
    @POST("reset")
    Observable<BaseResponse<Object>> forgetPwd(@Body RequestBody requestBody);

    //账号认证
    @POST("certification")
    Observable<BaseResponse<MemberInfo>> certification(@Body RequestBody requestBody);

    //游戏中心  获取首页接口
    @POST("getGeneral")
    Observable<BaseResponse<GetGameInfo>> getGeneral(@Body RequestBody requestBody);

    //游戏中心  获取开服列表接口
    @POST("getOpenServices")
    Observable<BaseResponse<GetGameInfo>> getOpenServices(@Body RequestBody requestBody);

    //获取客服信息
    @POST("getKefu")
    Observable<BaseResponse<KefuInfo>> getKefu(@Body RequestBody requestBody);

    //添加马甲号
    @POST("createAlt")
    Observable<BaseResponse<Object>> createAlt(@Body RequestBody requestBody);

    //重命名马甲号
    @POST("renameAlt")
    Observable<BaseResponse<Object>> renameAlt(@Body RequestBody requestBody);

    //获取公告
    @POST("getGuide")
    Observable<BaseResponse<GuideInfo>> getGuide(@Body RequestBody requestBody);

    //获取最新活动列表
    @POST("getActivity")
    Observable<BaseResponse<MemberInfo>> getActivity(@Body RequestBody requestBody);

    //获取活动列表
    @POST("getActivitys")
    Observable<BaseResponse<GetGameActivityListInfo>> getGameActivityList(@Body RequestBody requestBody);

    //获取领取礼包列表
    @POST("getGifts")
    Observable<BaseResponse<GiftBagListInfo>> getGiftList(@Body RequestBody requestBody);

    //获取礼包详情
    @POST("getGift")
    Observable<BaseResponse<GiftBagListInfo>> getGift(@Body RequestBody requestBody);

    //获取交易列表
    @POST("getTrades")
    Observable<BaseResponse<DealListInfo>> getTradeList(@Body RequestBody requestBody);

    //获取交易详情
    @POST("getTrade")
    Observable<BaseResponse<TradeDetailInfo>> getTrade(@Body RequestBody requestBody);

    //获取充值记录列表
    @POST("getRecharges")
    Observable<BaseResponse<GetRechargeinfo>> getRechargeList(@Body RequestBody requestBody);

    //进入游戏
    @POST("enter")
    Observable<BaseResponse<MemberInfo>> enter(@Body RequestBody requestBody);

    //绑定手机号
    @POST("setPhone")
    Observable<BaseResponse<Object>> setPhone(@Body RequestBody requestBody);

    //解除绑定的手机号
    @POST("unsetPhone")
    Observable<BaseResponse<Object>> unsetPhone(@Body RequestBody requestBody);

    //获取返利列表
    @POST("getRebateList")
    Observable<BaseResponse<RebatedInfo>> getRebateList(@Body RequestBody requestBody);

    //获取代金券列表
    @POST("getVoucherList")
    Observable<BaseResponse<VouchersInfo>> getVoucherList(@Body RequestBody requestBody);

    //领取代金券
    @POST("receiveVoucher")
    Observable<BaseResponse<Object>> receiveVoucher(@Body RequestBody requestBody);

    //登录
    @POST("login")
    Observable<BaseResponse<LoginInfo>> login(@Body RequestBody requestBody);

    //注册接口
    @POST("register")
    Observable<BaseResponse<Object>> register(@Body RequestBody requestBody);

    //获取登陆验证码接口
    @POST("sendVerificationCode")
    Observable<BaseResponse<VerifyCodeInfo>> getVerifyCode(@Body RequestBody requestBody);


    //获取游戏信息
    @POST("getGameInfo")
    Observable<BaseResponse<GetGameInfo>> getGameInfo(@Body RequestBody id);

    //获取会员信息
    @POST("getMemberInfo")
    Observable<BaseResponse<MemberInfo>> getMemberInfo(@Body RequestBody id);

    //获取认证信息
    @POST("authInfo")
    Observable<BaseResponse<Object>> getAuthInfo(@Body RequestBody id);

    //获取马甲号列表
    @POST("getAlts")
    Observable<BaseResponse<getXhList>> getAlts(@Body RequestBody requestBody);

    //获取渠道信息
    @POST("getAgentInfo")
    Observable<BaseResponse<AgentInfo>> getAgentInfo(@Body RequestBody id);

    //获取置顶活动
    @POST("getTopActivity")
    Observable<BaseResponse<GetGameInfo>> getTopActivity(@Body RequestBody id);

    //获取平台的版本信息
    @POST("getUpdate")
    Observable<BaseResponse<VersionInfo>> updateApp(@Body RequestBody requestBody);

    //上报
    @POST("report")
    Observable<BaseResponse<Object>> report(@Body RequestBody requestBody);

    /**
     * The only method whose reply is not wrapped in BaseResponse: the whole JSON body maps onto
     * ReportBean, so any status fields for this call are read from ReportBean itself.
     */
    @POST("reportBehavior")
    Observable<ReportBean> reportBehavior(@Body RequestBody requestBody);

    /**
     * The payload type is a List, so where BaseResponse holds its data the JSON must be an array
     * of AreaCodeBean objects; otherwise Gson fails and the error reaches the subscriber's
     * onError.
     */
    @POST("getAreaList")
    Observable<BaseResponse<List<AreaCodeBean>>> getAreaCodeList(@Body RequestBody requestBody);

    /**
     * Reuses MemberInfo as the payload, so only the fields this endpoint's JSON contains are
     * filled and the rest stay at their defaults.
     */
    @POST("getPayStatus")
    Observable<BaseResponse<MemberInfo>> getPayStatus(@Body RequestBody requestBody);

    /**
     * Also typed as MemberInfo, with the same partial filling.
     */
    @POST("getRandUsername")
    Observable<BaseResponse<MemberInfo>> getRandUsername(@Body RequestBody requestBody);

    /**
     * Also typed as MemberInfo, with the same partial filling.
     */
    @POST("receiveGift")
    Observable<BaseResponse<MemberInfo>> receiveGift(@Body RequestBody requestBody);

    /**
     * Answers with LoginInfo, the same payload type as login, so one handler can process either
     * reply.
     */
    @POST("boxAuth")
    Observable<BaseResponse<LoginInfo>> boxAuth(@Body RequestBody requestBody);
    /**
     * The payload is TestEnterInfo, not the MemberInfo that enter returns.
     */
    @POST("testEnter")
    Observable<BaseResponse<TestEnterInfo>> testEnter(@Body RequestBody requestBody);
}
