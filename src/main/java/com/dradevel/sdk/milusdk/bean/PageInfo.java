package com.dradevel.sdk.milusdk.bean;

/**
 * 列表的分页信息
 */
public class PageInfo extends BaseBean {
	private int currentPage;
	private int perPage;
	private int totalCount;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPerPage() {
		return perPage;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
