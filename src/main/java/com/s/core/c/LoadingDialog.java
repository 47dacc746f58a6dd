package com.s.core.c;

import android.app.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class LoadingDialog extends DataBase {
	public int code;
	public String message;
	ProgressDialog progressDialog;
	
	public LoadingDialog() {
		
	}
	
	public LoadingDialog(int code, String message) {
		super();
		this.code = code;
		this.message = message;
	}
	
	public Map<String, String> toMap(){
		Map<String, String> map = new HashMap<String, String>();
    	map.put("code", this.code + "");
    	map.put("message", this.message);
		return map;
	}

}
