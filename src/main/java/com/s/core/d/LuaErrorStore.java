/*
 * Keeps a de-duplicated list of error strings in "lua_error_data.txt", stored as one text with
 * entries joined by "|". query splits the file, update appends a new entry (prefixed with the
 * separator when entries already exist), and delete rewrites the file without the removed entry.
 * An entry must not contain "|", or it is read back as several.
 */
package com.s.core.d;

import android.content.Context;
import android.text.TextUtils;

import com.s.core.common.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于存储lua错误日志
 * 
 */
public class LuaErrorStore extends DataStore {
	private static LuaErrorStore instance = null;

	public LuaErrorStore(Context context) {
		super(context);
		this.fileName = "lua_error_data.txt";
	}

	/**
	 * Lazily creates one shared instance; the first caller's Context is kept and later ones are
	 * ignored.
	 */
	public static LuaErrorStore getInstance(Context context) {
		if (instance == null) {
			instance = new LuaErrorStore(context);
		}
		return instance;
	}

	@Override
	public List<String> query() {
		super.query();
		List<String> list = new ArrayList<String>();
		try {
			String content = FileUtil2.readFile(this.fileName, this.context);
			if (TextUtils.isEmpty(content)) {
				// An empty or missing file gives null rather than an empty list, so callers check
				// for both.
				return null;
			}else {
				// Empty pieces are dropped, so "a||b" gives [a, b].
				String[] array = content.split("\\|");
				List<String> dataList = Arrays.asList(array);
				for (String item: dataList) {
					if(!TextUtils.isEmpty(item)){
						list.add(item);
					}
				}
			}
		} catch (Exception e) {
			Logger.error("query e=" + e.toString());
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void update(Object data) {
		super.update(data);
		if(data != null){
			try {
				// The cast requires a String; any other type throws ClassCastException, which is
				// caught and logged.
				String dataStr = (String) data;
				// Reads the current entries to skip duplicates and to decide on the separator.
				// With "a" stored, adding "b" appends "|b", so the file reads "a|b".
				List<String> dataList = query();
				if(!TextUtils.isEmpty(dataStr)){
					if(dataList != null && dataList.size() > 0){
						if(dataList.contains(dataStr)){
							Logger.debug(dataStr + " has been saved");
							return;
						}
						dataStr = "|" + dataStr;
					}
					FileUtil2.writeFile(this.fileName, dataStr, this.context);
				}
			} catch (Exception e) {
				Logger.error("update e=" + e.toString());
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void delete(Object data) {
		super.delete(data);
		try {
			List<String> list = query();
			// The file is removed first and rebuilt below from the in-memory list, because
			// writeFile only appends.
			FileUtil2.deleteFile(this.fileName, this.context);
			if(list == null || list.isEmpty()){
				return;
			}
			// remove drops the first match, and the loop below skips any further equal entries.
			if(list.contains(data)){
				list.remove(data);
			}
			String content = "";
			for(String dataStr: list){
				if(dataStr.equals(data)){
					Logger.debug("remove data:" + data);
				}else{
					content += (TextUtils.isEmpty(content) ? dataStr : "|" + dataStr);
				}
			}
			// An empty list still writes an empty file, which query reads as null.
			FileUtil2.writeFile(this.fileName, content, this.context);
		} catch (Exception e) {
			Logger.error("delete e=" + e.toString());
			e.printStackTrace();
		}		
	}

}
