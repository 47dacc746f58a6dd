/*
 * Plain holder for the answer to a login report: a status string, an offline flag and tips, and
 * two ints for the anti-addiction countdown and whether to remind when it ends. It does not extend
 * BaseBean, so toString stays Object's default.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * 上报登录的信息
 */
public class ReportBean{
	private String offlineTips;
	private String status;//登录状态
	/**
	 * Kept as a String, unlike the int isRemindOffline flag.
	 */
	private String isOfflineNow;
	private int isRemindOffline;  //是否需要在倒计时结束时，弹出防沉迷窗口
	private int offlineCountdown;  //防沉迷倒计时
	public String getOfflineTips() {
		return offlineTips;
	}
	public void setOfflineTips(String offlineTips) {
		this.offlineTips = offlineTips;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIsOfflineNow() {
		return isOfflineNow;
	}
	public void setIsOfflineNow(String isOfflineNow) {
		this.isOfflineNow = isOfflineNow;
	}
	public int getIsRemindOffline() {
		return isRemindOffline;
	}
	public void setIsRemindOffline(int isRemindOffline) {
		this.isRemindOffline = isRemindOffline;
	}
	public int getOfflineCountdown() {
		return offlineCountdown;
	}
	public void setOfflineCountdown(int offlineCountdown) {
		this.offlineCountdown = offlineCountdown;
	}

}
