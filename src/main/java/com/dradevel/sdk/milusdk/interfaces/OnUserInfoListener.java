/*
 * Role-info callback getting either the fetched ObjectBean list or an error with a code and
 * message.
 */
package com.dradevel.sdk.milusdk.interfaces;

import com.dradevel.sdk.milusdk.bean.ObjectBean;

import java.util.List;

public interface OnUserInfoListener {

	/**
	 * 获取角色信息
	 * 
	 */
	void getUserinfoSuccess(List<ObjectBean> list);

	/**
	 * 获取角色信息错误
	 * 
	 */
	void getUserInfoError(UserInfoErrorMsg error);
}
