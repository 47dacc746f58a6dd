/*
 * Login callback with one method for success and one for failure.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface OnLoginListener {

	/**
	 * 登录成功
	 * 
	 */
	void loginSuccess(LogincallBack auth);

	/**
	 * 登录异常
	 * 
	 */
	void loginError(LoginErrorMsg error);
}
