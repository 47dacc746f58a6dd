/*
 * Wraps the failure message of a single role-data report.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class ReporteErrorMsg {
	 public String message;

	public ReporteErrorMsg(String message) {
		this.message = message;
	}
}
