/*
 * Public fields carrying a successful payment's message and amount.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class PaymentCallbackInfo {
	public String msg;
	public double money;
}
