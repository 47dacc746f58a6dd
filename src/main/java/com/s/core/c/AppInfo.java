/*
 * Builds app fields from a string map. "direction" must be present and numeric once backslashes
 * are removed, or the constructor throws; "language" and "marketingArea" default to 0 when absent.
 */
package com.s.core.c;

import java.util.Map;

public final class AppInfo extends EntityBase {
    public String name;
    public String shortName;
	public int direction;
	public int language;
	public int marketingArea;
	
	public AppInfo(Map<String, String> map) {
		super(map);
		this.name = map.get("name");
		this.shortName = map.get("shortName");
		// Backslashes are stripped before parsing, so a value of "\1" becomes 1.
		this.direction = Integer.parseInt(map.get("direction").replace("\\", ""));
		
		this.language = map.containsKey("language") ? Integer.parseInt(map.get("language")) : 0;
		this.marketingArea = map.containsKey("marketingArea") ? Integer.parseInt(map.get("marketingArea")) : 0;
	}
}
