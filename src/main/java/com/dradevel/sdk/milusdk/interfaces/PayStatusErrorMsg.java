/*
 * Carries a pay-status lookup failure's code and message in public fields.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class PayStatusErrorMsg {
	public int code;
	public String msg;
	public PayStatusErrorMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
