package com.telvato.vo;

/**
 * 游戏上报的角色统计数据(json)
 * type: 1,13 进入游戏; 7 创建角色; 11 开始下载资源; 12 资源下载完成
 */
public class ChannelStatisticsVo {
	public int type;
	public int roleId;
	public String roleName;
	public int roleLevel;
	public int vip;
	public int zoneId;
	public String zoneName;
	public String guildName;
	public long gold;
	public int diamond;
}
