/*
 * Pairs an integer action code with a string map of results, keeping the map reference as given.
 */
package com.s.core.c;

import java.util.Map;

public class CallbackResult {
	public int action;
	public Map<String,String> result;
	
	public CallbackResult(int action, Map<String,String> map) {
		this.action = action;
		this.result = map;
	}
}
