/*
 * Single-method callback that hands over a response body as a string.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface StringCallBack {
	void getCallBack(String responseBody);
}
