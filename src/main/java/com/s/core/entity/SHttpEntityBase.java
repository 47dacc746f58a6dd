package com.s.core.entity;

import com.s.core.c.ApiResponse;

import org.json.JSONObject;

/**
 * 网关应答 {"errno","errmsg","data"}，以平台层使用的字段名给出
 */
public class SHttpEntityBase extends ApiResponse {
	public int code;
	public String message;
	public JSONObject jsonResponse;
	public JSONObject jsonData;

	public SHttpEntityBase(String httpResponse) {
		super(httpResponse);
		this.code = this.errno;
		this.message = this.errmsg;
		this.jsonResponse = this.json;
		this.jsonData = this.data;
	}
}
