/*
 * Holds an error code and message; getPropertys returns a new map with the code as decimal text
 * (code 404 gives "404") and the message as stored, possibly null.
 */
package com.s.core.entity;

import com.s.core.c.EntityBase;

import java.util.HashMap;
import java.util.Map;

public class SError extends EntityBase {
	public int code;
	public String message;
	
	public SError() {
		
	}
	
	public SError(int code, String message) {
		super();
		this.code = code;
		this.message = message;
	}
	
	public Map<String, String> getPropertys(){
		Map<String, String> map = new HashMap<String, String>();
    	map.put("code", this.code + "");
    	map.put("message", this.message);
		return map;
	}

}
