/*
 * Plain mutable holder for login-session and support details: a username and token plus contact,
 * website, notice, icon and logo strings. Each field is read and written through its own getter
 * and setter with no checks, so any field may be null until set.
 */
package com.dradevel.sdk.milusdk.bean;

public class AgentInfo {
	private String username; //当前登录用户名
	private String token; //认证码
	private String qqGroup; //qq群
	private String qq; //qq客服
	private String webSiteUrl; //官网
	private String loginNotice;  //登录公告
	private String xhNotice;  //悬浮球公告
	private String wx;
	/**
	 * The icon and logo fields keep underscores, so their accessors are named
	 * getIcon_url/setIcon_url and getLogo_url/setLogo_url; renaming a field changes those method
	 * names.
	 */
	private String icon_url;
	private String logo_url;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getQqGroup() {
		return qqGroup;
	}
	public void setQqGroup(String qqGroup) {
		this.qqGroup = qqGroup;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getWebSiteUrl() {
		return webSiteUrl;
	}
	public void setWebSiteUrl(String webSiteUrl) {
		this.webSiteUrl = webSiteUrl;
	}
	public String getLoginNotice() {
		return loginNotice;
	}
	public void setLoginNotice(String loginNotice) {
		this.loginNotice = loginNotice;
	}
	public String getXhNotice() {
		return xhNotice;
	}
	public void setXhNotice(String xhNotice) {
		this.xhNotice = xhNotice;
	}
	public String getWx() {
		return wx;
	}
	public void setWx(String wx) {
		this.wx = wx;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public String getLogo_url() {
		return logo_url;
	}
	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
}
