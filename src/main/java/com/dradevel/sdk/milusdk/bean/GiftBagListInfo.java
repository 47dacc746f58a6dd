package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 礼包列表和礼包详情
 */
public class GiftBagListInfo extends BaseBean {
	private List<giftbaglist> list;
	private PageInfo pagination;
	private GameBean game;
	private String name;
	private String startTime;
	private String endTime;
	private String content;
	private String instructions;
	private String giftKey;

	public List<giftbaglist> getList() {
		return list;
	}

	public PageInfo getPagination() {
		return pagination;
	}

	public GameBean getGame() {
		return game;
	}

	public String getName() {
		return name;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getContent() {
		return content;
	}

	public String getInstructions() {
		return instructions;
	}

	public String getGiftKey() {
		return giftKey;
	}

	public static class giftbaglist extends BaseBean {
		private String id;
		private String name;
		private String content;
		private String giftKey;
		private String vip_level_desc;
		private boolean received;
		private GameBean game;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getContent() {
			return content;
		}

		public String getGiftKey() {
			return giftKey;
		}

		public String getVip_level_desc() {
			return vip_level_desc;
		}

		public boolean isReceived() {
			return received;
		}

		public GameBean getGame() {
			return game;
		}
	}
}
