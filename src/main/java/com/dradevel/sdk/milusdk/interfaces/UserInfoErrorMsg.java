/*
 * Carries a role-info fetch failure's code and message in public fields.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class UserInfoErrorMsg {
	public int code;// 状态码
	public String msg;

	public UserInfoErrorMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
