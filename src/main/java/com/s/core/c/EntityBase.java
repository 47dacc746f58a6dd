/*
 * Base for entities that may keep a string property map. getPropertys returns that map, or null
 * when the no-argument constructor was used.
 */
package com.s.core.c;

import java.util.Map;

public abstract class EntityBase {
	@SuppressWarnings("unused")
	private Map<String, String> values;
	public EntityBase() {
		
	}
	
	public EntityBase(Map<String, String> map) {
		this.values =map;
	}

	public Map<String, String> getPropertys() {
		return this.values;
	}
}
