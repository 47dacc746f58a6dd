/*
 * Describes an app update and exposes its fields as a string map built fresh on each call, with
 * versionCode written as decimal text and isForce as "1" or "0".
 */
package com.s.core.entity;

import com.s.core.c.EntityBase;

import java.util.HashMap;
import java.util.Map;

public final class SAppUpdateInfo extends EntityBase {
	public int versionCode;
	public String versionName;
	public String title;
	public String content;
	public String url;
	public boolean isForce;
	
	public Map<String, String> getPropertys() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("versionCode", this.versionCode + "");
		map.put("versionName", this.versionName);
		map.put("title", this.title);
		map.put("content", this.content);
		map.put("url", this.url);
		map.put("isForce", this.isForce ? "1" : "0");
		return map;
	}
}
