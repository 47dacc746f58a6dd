package com.dradevel.sdk.milusdk.bean;

/**
 * 本机保存的账号
 */
public class UserNameListInfo extends BaseBean {
	private String userName;
	private String passWord;

	public String getUserName() {
		return userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public UserNameListInfo(String userName, String passWord) {
		this.userName = userName;
		this.passWord = passWord;
	}
}
