/*
 * Wraps the success message of a role-data report; the no-argument constructor leaves message
 * null.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class ReportedDataCallback {

	 public String message;

	@Override
	public String toString() {
		return "ReportedDataCallback [message=" + message + "]";
	}

	public ReportedDataCallback(String message) {
		super();
		this.message = message;
	}

	public ReportedDataCallback() {
	}
}
