/*
 * Carries a successful login's alternate username, login time and sign to OnLoginListener. The
 * no-argument constructor leaves these as null and zero.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class LogincallBack {
	
	public  String altUsername;
	public   long logintime;
	public String sign;
	@Override
	public String toString() {
		return "LogincallBack [altUsername=" + altUsername + ", logintime=" + logintime + ", sign=" + sign + "]";
	}
	public LogincallBack(String altUsername, long logintime, String sign) {
		super();
		this.altUsername = altUsername;
		this.logintime = logintime;
		this.sign = sign;
	}
	public LogincallBack() {
	}
}
