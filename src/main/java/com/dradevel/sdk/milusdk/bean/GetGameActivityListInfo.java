package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 活动列表
 */
public class GetGameActivityListInfo extends BaseBean {
	private List<getGameActivityList> list;
	private PageInfo pagination;

	public List<getGameActivityList> getList() {
		return list;
	}

	public PageInfo getPagination() {
		return pagination;
	}

	public static class getGameActivityList extends BaseBean {
		private String id;
		private String type;
		private String title;
		private String time;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getTime() {
			return time;
		}
	}
}
