package com.dradevel.sdk.milusdk.bean;

/**
 * 登录返回的信息
 */
public class LoginInfo extends BaseBean {
	private String username;
	private String token;

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}
}
