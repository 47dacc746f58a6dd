package com.s.core.module;

import com.s.core.plugin.CorePlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块管理：按接口或基类登记SDK的模块与插件
 */
public final class SModuleManager {

	private static SModuleManager instance = null;
	private final Map<Class<?>, Object> modules = new LinkedHashMap<Class<?>, Object>();

	public static synchronized SModuleManager getInstance() {
		if (instance == null) {
			instance = new SModuleManager();
		}
		return instance;
	}

	public synchronized <T> void register(Class<T> type, T module) {
		modules.put(type, module);
	}

	public synchronized <T> T unregister(Class<T> type) {
		return type.cast(modules.remove(type));
	}

	public synchronized <T> T getModule(Class<T> type) {
		return type.cast(modules.get(type));
	}

	/**
	 * 已登记的插件，按登记顺序
	 */
	public synchronized List<CorePlugin> getPlugins() {
		List<CorePlugin> plugins = new ArrayList<CorePlugin>();
		for (Object module : modules.values()) {
			if (module instanceof CorePlugin) {
				plugins.add((CorePlugin) module);
			}
		}
		return plugins;
	}
}
