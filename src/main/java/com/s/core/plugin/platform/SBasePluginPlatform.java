/*
 * Defines the base for channel platform plugins. Subclasses supply the channel name, user-center
 * flag, SDK version, user data and extra params. They may override the login, pay, exit,
 * anti-addiction, role-report and hover-button hooks. Each default hook only writes a debug line
 * with the runtime class name and its arguments, so an unoverridden call has no other effect.
 */
package com.s.core.plugin.platform;

import com.s.core.common.Logger;
import com.s.core.plugin.CorePlugin;

import java.util.Map;

/**
 * 平台插件，通过继承该抽象类进行渠道平台的核心对接（如实现登录、支付、角色信息上报等）
 */
public abstract class SBasePluginPlatform extends CorePlugin {

	/**
	 * 获取渠道名称
	 */
	public abstract String getChannelName();
	
	/**
	 * 返回本渠道平台是否提供玩家帐户中心
	 */
	public abstract boolean hasPlatformUserCenter();

	/**
	 * 获取当前渠道所使用的 SDK 的版本号
	 */
	public abstract String getPlatformSDKVersion();
	
	@Override
	public int getTag() {
		// Tag 0 marks platform plugins, while the share plugin base returns 1.
		return 0;
	}

	/**
	 * 平台标识，用于拼接支付回调地址，默认为渠道名称
	 */
	public String getPlatformKey() {
		// Without an override the key equals getChannelName, so the channel name must stay stable
		// for the payment callback address to keep matching.
		return getChannelName();
	}

	/**
	 * 平台回调，结果由框架注册的SIPlatformFinal模块交给游戏
	 */
	public void _callback(int action, Map<String, String> data) {
		// String concatenation turns a null map into the text "null" instead of throwing.
		Logger.debug(this.getClass().getName()+"->_callback action:"+action+" data:"+data);
	}
	
	/**
	 * 调起渠道的登录
	 */
	public void doLogin(){
		Logger.debug(this.getClass().getName()+"->doLogin");
	}
	
	/**
	 * 用于游戏内帐号切换
	 */
	public void doAccountSwitch(){
		Logger.debug(this.getClass().getName()+"->doAccountSwitch");
	}
	
	/**
	 * 返回当前用户的数据
	 */
	public abstract Map<String,String> getUser();
	
	/**
	 * 获取用户当前渠道平台的额外数据（键值对形式）
	 */
	public abstract Map<String, String> getExtraParams();
	
	/**
	 * 支付接口
	 * @param info 支付信息
	 */
	public void doPay(Map<String,String> info){
		// info.toString() is called explicitly, so a null map throws NullPointerException here,
		// unlike in _callback.
		Logger.debug(this.getClass().getName()+"->doPay info:"+info.toString());
	}

	/**
	 * 用于调用退出游戏功能的方法
	 */
	public void doExit(){
		Logger.debug(this.getClass().getName()+"->doExit");
	}
	
	/**
	 * 用于防沉迷查询的接口
	 */
	public void doAntiAddictionQuery(){
		Logger.debug(this.getClass().getName()+"->doAntiAddictionQuery");
	}
	
	/**
	 * 进入平台（如账户中心等）
	 */
	public void doEnterPlatform(){
		Logger.debug(this.getClass().getName()+"->doEnterPlatform");
	}
	
	/**
	 * 角色等级升级上报接口，把角色当前等级上报。
	 * @param newLevel
	 */
	public void onRoleLevelUpgrade(int newLevel){
		Logger.debug(this.getClass().getName()+"->onRoleLevelUpgrade newLevel:"+newLevel);
	}
	
	/**
	 * 角色昵称上报，把角色最新的游戏内昵称上报。
	 * @param newName
	 */
	public void onRoleNameUpdate(String newName){
		Logger.debug(this.getClass().getName()+"->onRoleNameUpdate newName:"+newName);
	}
	
	/**
	 * 设置角色信息，把角色的某些信息上报给平台
	 * @param info
	 */
	public void setRoleInfo(Map<String,String> info){
		// As in doPay, a null map throws here, so a subclass that calls super first fails before
		// its own code runs.
		Logger.debug(this.getClass().getName()+"->setRoleInfo info:"+info.toString());
	}
	
	/**
	 * 设置平台悬浮按钮的位置
	 * @param location 位置
	 */
	public void setHoverButtonLocation(int location){
		Logger.debug(this.getClass().getName()+"->setHoverButtonLocation location:"+location);
	}
	/**
	 * 设置平台悬浮按钮的隐藏状态
	 * @param isHidden 是否隐藏
	 */
	public void setHoverButtonHidden(Boolean isHidden){
		// Boxed Boolean, so null is accepted and logged as "null".
		Logger.debug(this.getClass().getName()+"->setHoverButtonHidden isHidden:"+isHidden);
	}
	
}
