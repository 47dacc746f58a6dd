/*
 * Holds a platform user's identity and turns its fields into a string map: the JSON extras are
 * written out as text, and optional fields are left out when unset.
 */
package com.s.plugin.platform.entity;

import com.s.core.c.EntityBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SUser extends EntityBase {
	public String userId;
    public String platformUserId;
    public String token;
    public int platformId;
    public int appId;
    public int groupId;
    public JSONObject extend; //字典
    public String mediaId;
    
	@Override
	public Map<String, String> getPropertys() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("userId", this.userId);
		values.put("platformUserId", this.platformUserId);
		values.put("token", this.token);
		values.put("platformId", String.valueOf(this.platformId));
		values.put("appId", String.valueOf(this.appId));
		values.put("extend", this.extend!=null?this.extend.toString():null);
		// -1 marks "no group", so the key is left out rather than sent as "-1". mediaId likewise
		// appears only when non-null, and under the key mdid.
		if (-1!=groupId) {
			values.put("groupId", String.valueOf(this.groupId));
		}
		if (null!=mediaId) {
			values.put("mdid", mediaId);
		}
		return values;
	}
}
