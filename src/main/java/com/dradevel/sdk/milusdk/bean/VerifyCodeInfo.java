package com.dradevel.sdk.milusdk.bean;

/**
 * 发送验证码的返回
 */
public class VerifyCodeInfo extends BaseBean {
}
