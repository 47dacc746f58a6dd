/*
 * Receives identifier results; when DeviceInfo falls back, isSupport is false and oaid carries the
 * device id.
 */
package com.s.core.d;

public interface OaidListener {
	public void onResult(boolean isSupport, String oaid, String vaid, String aaid);
}
