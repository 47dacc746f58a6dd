package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 交易列表
 */
public class DealListInfo extends BaseBean {
	private List<DealList> list;
	private PageInfo pagination;

	public List<DealList> getList() {
		return list;
	}

	public PageInfo getPagination() {
		return pagination;
	}

	public static class DealList extends BaseBean {
		private String id;
		private String title;
		private String price;
		private String time;
		private GameBean game;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getTime() {
			return time;
		}

		public GameBean getGame() {
			return game;
		}
	}
}
