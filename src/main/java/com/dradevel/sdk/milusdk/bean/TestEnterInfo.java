package com.dradevel.sdk.milusdk.bean;

/**
 * 测试进入的返回
 */
public class TestEnterInfo extends BaseBean {
	private String alias;
	private String altUsername;
	private long loginTime;
	private String sign;

	public String getAlias() {
		return alias;
	}

	public String getAltUsername() {
		return altUsername;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public String getSign() {
		return sign;
	}
}
