/*
 * Persists NetworkConfig records as JSON strings joined by "|" in "network_config.txt", with one
 * shared instance. query parses each stored piece through NetworkConfig and serializes it again.
 * add appends with a separator. remove rebuilds the file without the records that match a given
 * timestamp and host name, and clear deletes the file.
 */
package com.s.core.d;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.s.core.common.Logger;
import com.s.core.c.NetworkConfig;

public class NetworkConfigStore {
	private final String fileName = "network_config.txt";

	private Context context;
	private static NetworkConfigStore instance = null;

	public NetworkConfigStore(Context context) {
		this.context = context;
	}

	/**
	 * Lazy singleton: the first Context passed in is kept.
	 */
	public static NetworkConfigStore getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkConfigStore(context);
		}
		return instance;
	}

	public List<String> query() {
		List<String> list = new ArrayList<String>();
		try {
			String content = FileUtil2.readFile(this.fileName, this.context);
			if (TextUtils.isEmpty(content)) {
				// A missing or empty file returns null rather than an empty list.
				return null;
			}
			String[] array = content.split("\\|");
			List<String> conList = Arrays.asList(array);
			for (String item : conList) {
				if (!TextUtils.isEmpty(item)) {
					// Each item round-trips through NetworkConfig, so unknown keys are dropped and
					// missing ones get defaults.
					NetworkConfig config = new NetworkConfig(item);
					list.add(config.toJsonString());
				}
			}
		} catch (Exception e) {
			Logger.error("query e=" + e.toString());
			e.printStackTrace();
		}
		return list;
	}

	public void add(NetworkConfig netConfig) {
		if (netConfig != null) {
			try {
				// Used only to choose the leading "|": the first record is written bare and later
				// ones as "|{...}". Duplicates are not checked.
				List<String> configList = query();
				if (!TextUtils.isEmpty(netConfig.toJsonString())) {
					String netConfigStr = netConfig.toJsonString();
					if (configList != null && configList.size() > 0) {
						netConfigStr = "|" + netConfigStr;
					}
					FileUtil2.writeFile(this.fileName, netConfigStr, this.context);
				}
			} catch (Exception e) {
				Logger.error("update e=" + e.toString());
				e.printStackTrace();
			}
		}
	}

	public void remove(NetworkConfig config) {
		try {
			List<String> list = query();
			if (list == null || list.isEmpty()) {
				// With nothing stored, the file is deleted, which also removes an empty file left
				// by an earlier write.
				FileUtil2.deleteFile(this.fileName, this.context);
				return;
			}

			String content = "";
			for (String configStr : list) {
				NetworkConfig netConfig = new NetworkConfig(configStr);
				// A record matches when both its timestamp and hostName equal the given config's.
				// A null field in config throws NullPointerException, which is caught before the
				// file is touched.
				if (config.timestamp.equals(netConfig.timestamp) && config.hostName.equals(netConfig.hostName)) {
					Logger.debug("remove netConfig:" + netConfig);
				} else {
					content += (TextUtils.isEmpty(content) ? netConfig.toJsonString()
							: "|" + netConfig.toJsonString());
				}
			}
			// Delete before writing, because writeFile appends.
			FileUtil2.deleteFile(this.fileName, this.context);
			FileUtil2.writeFile(this.fileName, content, this.context);
		} catch (Exception e) {
			Logger.error("delete e=" + e.toString());
			e.printStackTrace();
		}
	}

	public void clear() {
		FileUtil2.deleteFile(this.fileName, this.context);
	}
	
	
}
