package com.telvato.sdk;

import com.telvato.callback.CallbackListener;
import com.telvato.vo.OrderVo;

import java.util.Map;

/**
 * 渠道SDK须实现的接口, 由{@link TelvaToSDK}及其渠道实现类实现
 */
public interface ITelvaToSDKInterface {
    void initialization(CallbackListener<String> listener);

    void login(CallbackListener<String> listener);

    void pay(Map<String, String> payVO, CallbackListener<OrderVo> listener);

    void pay(String params, CallbackListener<String> listener);

    void pay(String orderId, String roleId, String roleName, String itemId, String itemName,
             String itemUnitPrice, int itemCount, String callBackInfo, CallbackListener<OrderVo> listener);

    void logout(boolean isShow);

    void exit(CallbackListener<String> listener);

    void setExtData(String extString);

    void onDestroy();
}
