/*
 * Gathers device identifiers and network facts. fetchIds asks the MdidSdkHelper identifier SDK for
 * OAID, VAID and AAID on Android P and later and reports them to an OaidListener, falling back to
 * getDeviceId otherwise. getDeviceId in turn falls back to a GUID kept in the "s_sdk_data"
 * SharedPreferences. The TelephonyManager is obtained only when SdkConfig is not in overseas mode,
 * so telephony lookups then return their fallback or default values. Most getters catch failures
 * and return null or a default.
 */
package com.s.core.d;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.s.core.common.Logger;
import com.s.core.common.SdkConfig;

public final class DeviceInfo {
	private Context context;
	/**
	 * Null in overseas mode or when the service lookup throws; the methods that use it catch the
	 * resulting NullPointerException.
	 */
	private TelephonyManager telephonyManager;

	public DeviceInfo(Context context) {
		this.context = context;
		if (!SdkConfig.getInstance().isOverseas())
			try {
				this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception e) {
				this.telephonyManager = null;
			}
	}

	/**
	 * 获取oaid, vaid, aaid
	 * 
	 * @param listener
	 */
	public void fetchIds(final OaidListener listener) {
		// These class probes only log whether the identifier SDK classes are present; execution
		// continues either way.
		try {
			Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
		} catch (Exception e) {
			Logger.error("class com.bun.miitmdid.interfaces not found");
		}
		try {
			Class.forName("com.bun.supplier.IIdentifierListener");
			Logger.info("class com.bun.supplier.IIdentifierListener exist");
		} catch (Exception e) {

		}
		/** 调用SDK代码 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// Held in an array so the anonymous listener can set it; it shows whether OnSupport
			// already ran during InitSdk.
			final boolean[] answered = {false};
			try {
				// When supported, the callback reports the real ids; otherwise it reports the
				// device id with empty vaid and aaid.
				int nres = MdidSdkHelper.InitSdk(this.context, true, new IIdentifierListener() {
					@Override
					public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
						answered[0] = true;
						String oaid = idSupplier.getOAID(); // 获取oaid
						String vaid = idSupplier.getVAID();
						String aaid = idSupplier.getAAID();
						Logger.debug("isSupport=" + isSupport + ", oaid=" + oaid + ", vaid=" + vaid + ", aaid=" + aaid);
						if (isSupport) {
							listener.onResult(isSupport, oaid, vaid, aaid);
						} else {
							listener.onResult(false, getDeviceId(), "", "");
						}
					}
				});
				// Any return code other than 1008614 with no callback yet sends the fallback id at
				// once, so the listener still gets a result.
				if (nres != 1008614 && !answered[0]) {
					listener.onResult(false, getDeviceId(), "", "");
				}
				Logger.debug("MdidSdkHelper.InitSdk value: " + nres);
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions thrown by InitSdk or inside the callback also deliver the fallback
				// id.
				listener.onResult(false, getDeviceId(), "", "");
			}
		} else {
			// Below Android P the SDK is not called, and the fallback is reported immediately.
			listener.onResult(false, getDeviceId(), "", "");
		}

	}

	/**
	 * 获取oaid
	 * 
	 * @return
	 */
	public String getOAID() {
		// Returns the value held by SdkConfig, not a fresh SDK lookup.
		return SdkConfig.getInstance().getOaid();
	}

	/**
	 * 获取vaid
	 * 
	 * @return
	 */
	public String getVAID() {
		return SdkConfig.getInstance().getVaid();
	}

	/**
	 * 获取aaid
	 * 
	 * @return
	 */
	public String getAAID() {
		return SdkConfig.getInstance().getAaid();
	}

	/**
	 * 获取设备id
	 * 
	 * @return
	 */
	public String getDeviceId() {
		String deviceId;
		try {
			// A null TelephonyManager or a refused call throws and falls back to the GUID; a null
			// result does the same.
			deviceId = this.telephonyManager.getDeviceId();
			if (deviceId == null) {
				deviceId = getGuid();
			}
		} catch (Exception e) {
			deviceId = getGuid();
		}
		return deviceId;
	}

	/**
	 * 获取guid
	 * 
	 * @return
	 */
	public String getGuid() {
		String UUID = "";
		SharedPreferences sp;
		SharedPreferences.Editor editor;
		try {
			// The GUID is created once from a random UUID and committed synchronously, so later
			// calls and later runs get the same value. The method returns "" if preferences access
			// throws.
			sp = this.context.getSharedPreferences("s_sdk_data", Context.MODE_PRIVATE);
			editor = sp.edit();
			UUID = sp.getString("guid", "");
			if (UUID.equals("")) {
				UUID = java.util.UUID.randomUUID().toString();
				editor.putString("guid", UUID);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return UUID;
	}

	/**
	 * 获取android id
	 * 
	 * @return
	 */
	public String getAndroidId() {
		String androidId = null;
		try {
			// Returns null if the lookup throws.
			androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return androidId;
	}

	/**
	 * 获取mac地址
	 * 
	 * @return
	 */
	public String getMacAddress() {
		String macAddress = null;
		try {
			WifiManager wifiMgr = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			// Null when the Wi-Fi service or connection info is unavailable, because the thrown
			// exception is caught.
			macAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return macAddress;
	}

	/**
	 * 获取ip地址
	 * 
	 * @return
	 */
	public String getIpAddress() {
		String ipAddress = null;
		try {
			WifiManager wifiMgr = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			// The address arrives as an int that intToIp splits byte by byte.
			int ipValue = wifiInfo.getIpAddress();
			ipAddress = intToIp(ipValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ipAddress;
	}

	private String intToIp(int i) {
		// The lowest byte becomes the first octet: 0x0100A8C0 gives 192.168.0.1.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * 获取屏幕分辨率
	 * 
	 * @param partition
	 * @return
	 */
	public String getScreenResolution(String partition) {
		// The Context must be an Activity, or the cast throws ClassCastException; nothing here
		// catches it. For example, partition "x" gives "1080x1920".
		WindowManager windowManager = ((Activity) this.context).getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels + partition + dm.heightPixels;
	}

	/**
	 * 网络类型
	 */
	public String getNetworkType() {
		// Stays "unknown" when no network is connected, when the type is neither Wi-Fi nor mobile,
		// or when a lookup throws before a value is set.
		String strNetworkType = "unknown";

		try {
			ConnectivityManager cm = (ConnectivityManager) this.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					strNetworkType = "wifi";
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					String _strSubTypeName = networkInfo.getSubtypeName();

					int networkType = networkInfo.getSubtype();
					switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN: // api<8 : replace by 11
						strNetworkType = "2g";
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B: // api<9 : replace by 12
					case TelephonyManager.NETWORK_TYPE_EHRPD: // api<11 : replace by 14
					case TelephonyManager.NETWORK_TYPE_HSPAP: // api<13 : replace by 15
						strNetworkType = "3g";
						break;
					case TelephonyManager.NETWORK_TYPE_LTE: // api<11 : replace by 13
						strNetworkType = "4g";
						break;
					default:
						// Subtypes not listed above are matched by name; any other name is
						// returned as is.
						if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA") || _strSubTypeName.equalsIgnoreCase("WCDMA")
								|| _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
							strNetworkType = "3g";
						} else {
							strNetworkType = _strSubTypeName;
						}

						break;
					}
				}
			}
		} catch (Exception e) {
			// An exception keeps whatever value was set before it, which here is normally
			// "unknown".
			return strNetworkType;
		}

		return strNetworkType;
	}

	/**
	 * 获取手机号码
	 * 
	 * @return
	 */
	public String getPhoneNumber() {
		String phoneNumber = null;
		try {
			// Null when there is no TelephonyManager or the call throws.
			phoneNumber = this.telephonyManager.getLine1Number();
		} catch (Exception e) {
		}
		return phoneNumber;
	}

	public String getImsi() {
		String imsi = "unknown";
		try {
			// Starts as "unknown", but getSubscriberId may itself return null; if the call throws,
			// "unknown" is kept.
			imsi = this.telephonyManager.getSubscriberId();
		} catch (Exception e) {
		}
		return imsi;
	}
}
