/*
 * Gets a pay-status lookup result as an int position, or an error.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface PayStatusListener {
	void  getPayStatusSuccess(int position);
	void  getPayStatusError(PayStatusErrorMsg error);

}
