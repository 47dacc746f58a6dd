package com.s.core.c;

import java.util.Map;

public class ConsoleLog {
	public int action;
	public Map<String,String> result;
	
	public ConsoleLog(int action, Map<String,String> map) {
		this.action = action;
		this.result = map;
	}
}
