package com.telvato.constant;

/**
 * generalInvoke的类型
 */
public class ChannelGeneralInvokeType {
	/** 渠道是否有用户中心, 结果经初始化回调返回: (3, "类型_0"有 / "类型_1"无) */
	public static final int PlatformUserCenter = 1;
}
