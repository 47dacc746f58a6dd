/*
 * Public fields for a failed payment's code, message and amount, with no constructor.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class PaymentErrorMsg {
	public int code;// 状态码
	public String msg;// 错误消息
	public double money;
}
