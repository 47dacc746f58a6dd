/*
 * Base for share plugins. The three doShare overloads (no target, one social value, or an ordered
 * list) only write a debug line unless a subclass overrides them, and the tag is 1.
 */
package com.sdk.core.plugin.share;

import com.s.core.common.Logger;
import com.s.core.plugin.CorePlugin;

import java.util.Map;

public abstract class SharePlugin extends CorePlugin {

	/**
	 * 用于调用分享功能的方法
	 * 
	 * @param contents 分享内容
	 */
	public void doShare(Map<String, Object> contents) {
		Logger.debug(this.getClass().getName() + "->doShare contents:" + contents.toString());
	}

	/**
	 * 用于调用分享功能的方法，指定分享平台
	 * 
	 * @param contents 分享内容
	 * @param toSocial 社交值标识
	 */
	public void doShare(Map<String, Object> contents, int toSocial) {
		Logger.debug(this.getClass().getName() + "->doShare contents:" + contents.toString() + "\ttoSocial:"
				+ toSocial);
	}

	/**
	 * 用于调用分享功能的方法，指定分享平台列表
	 * 
	 * @param contents 分享内容
	 * @param toSocials 按分享列表显示顺序排列的社交值标识
	 */
	public void doShare(Map<String, Object> contents, int[] toSocials) {
		// Array toString prints the type and identity, not the social values, and a null contents
		// or toSocials throws here.
		Logger.debug(this.getClass().getName() + "->doShare contents:" + contents.toString()
				+ "\ttoSocials:" + toSocials.toString());
	}

	@Override
	public int getTag() {
		return 1;
	}
}
