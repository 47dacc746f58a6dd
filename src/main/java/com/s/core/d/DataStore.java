/*
 * Base for file-backed stores: holds the Context and a file name that subclasses replace. Its
 * query, update and delete only log, and the base query returns null.
 */
package com.s.core.d;

import android.content.Context;

import com.s.core.common.Logger;

import java.util.List;

/**
 * 本地存储数据
 * 
 */
public abstract class DataStore {
	// 文件名称
	protected String fileName = "s_data.txt";
	protected Context context;

	public DataStore(Context context) {
		this.context = context;
	}

	public List<String> query() {
		Logger.debug("query " + this.fileName);
		return null;
	}

	public void update(Object data) {
		Logger.debug("update " + this.fileName);
	}

	public void delete(Object data) {
		Logger.debug("delete " + this.fileName + " element: " + data);
	}
}
