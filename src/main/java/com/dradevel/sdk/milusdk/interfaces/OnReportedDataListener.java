/*
 * Callback for each role-data report, getting either a success message or an error.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface OnReportedDataListener {

	/**
	 * 角色信息游戏调用一次上报一次 成功方法
	 * 
	 */
	void  reporteSuccess(ReportedDataCallback info);

	/**
	 * 角色信息游戏调用一次上报一次 失败
	 * 
	 */
	void reporteError(ReporteErrorMsg error);
}
