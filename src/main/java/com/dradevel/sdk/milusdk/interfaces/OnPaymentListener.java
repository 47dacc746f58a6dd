/*
 * Payment callback with three outcomes: success, failure with an error, or closed.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface OnPaymentListener {
	/**
	 * 充值成功
	 * 
	 */
	void paymentSuccess(PaymentCallbackInfo info);

	/**
	 * 充值失败
	 * 
	 */
	void paymentError(PaymentErrorMsg error);

	/**
	 * 取消充值
	 * 
	 */
	void paymentClose();
}
