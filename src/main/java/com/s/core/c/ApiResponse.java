/*
 * Parses a JSON response string into an error number, an error message and an optional "data"
 * object, and sets success only when errno is 0.
 */
package com.s.core.c;

import org.json.JSONObject;

public class ApiResponse {
	public boolean success;
	protected final int statusCode;
	public int errno = -1;
	public String errmsg = "Parse error";
	public JSONObject data;
	public JSONObject json;
	
	public ApiResponse(String responseData) {
		this.statusCode = 0;
		try {
			// If parsing throws, errno stays -1 and errmsg keeps "Parse error", so success ends up
			// false.
			this.json = new JSONObject(responseData);
			if (this.json != null) {
				this.errno = this.json.optInt("errno",-1);
				this.errmsg = this.json.optString("errmsg", null);
				if (this.json.has("data")) {
					this.data = this.json.getJSONObject("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.success = this.errno == 0;
	}
}
