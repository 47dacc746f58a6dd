package com.dradevel.sdk.milusdk.bean;

/**
 * 用户信息的一项（键值对）
 */
public class ObjectBean extends BaseBean {
	private String key;
	private Object value;

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public ObjectBean(String key, Object value) {
		this.key = key;
		this.value = value;
	}
}
