/*
 * Holds one network diagnostic record as string fields and converts it to and from JSON text and
 * maps, using snake_case keys such as "ip_config" and "is_net_connected". The JSON constructor and
 * toJsonString use the same keys, so a record written out can be read back; NetworkConfigStore
 * depends on that round trip.
 */
package com.s.core.c;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConfig extends EntityBase {
	public String timestamp;
	public String ipConfig;
	public String netConnected;
	public String hostName; // 测试host
	public String hostIp; // 测试host对应的ip地址
	public String ping;
	public String mtr;

	public NetworkConfig() {
	}

	/**
	 * Missing keys become "", except is_net_connected, which defaults to "0". Text that fails to
	 * parse is logged and leaves every field null.
	 */
	public NetworkConfig(String values) {
		try {
			JSONObject json = new JSONObject(values);
			this.timestamp = json.optString("timestamp", "");
			this.ipConfig = json.optString("ip_config", "");
			this.netConnected = json.optString("is_net_connected", "0");
			this.ping = json.optString("ping", "");
			this.mtr = json.optString("mtr", "");
			this.hostName = json.optString("host_name", "");
			this.hostIp = json.optString("host_ip", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys match the JSON form; null fields are stored as null values.
	 */
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("timestamp", this.timestamp);
		map.put("ip_config", this.ipConfig);
		map.put("is_net_connected", this.netConnected);
		map.put("host_name", this.hostName);
		map.put("host_ip", this.hostIp);
		map.put("ping", this.ping);
		map.put("mtr", this.mtr);
		return map;
	}

	/**
	 * org.json removes a key when it is put with a null value, so null fields are left out of the
	 * output.
	 */
	public String toJsonString() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("timestamp", this.timestamp);
			jsonObject.put("ip_config", this.ipConfig);
			jsonObject.put("is_net_connected", this.netConnected);
			jsonObject.put("host_name", this.hostName);
			jsonObject.put("host_ip", this.hostIp);
			jsonObject.put("ping", this.ping);
			jsonObject.put("mtr", this.mtr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
