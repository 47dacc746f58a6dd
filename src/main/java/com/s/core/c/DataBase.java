package com.s.core.c;

import java.util.Map;

public abstract class DataBase {
	@SuppressWarnings("unused")
	private Map<String, String> values;
	public DataBase() {
		
	}
	
	public DataBase(Map<String, String> map) {
		this.values =map;
	}

	public Map<String, String> getPropertys() {
		return this.values;
	}
}
