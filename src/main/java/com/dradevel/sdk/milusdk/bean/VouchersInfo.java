package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 代金券列表
 */
public class VouchersInfo extends BaseBean {
	private List<ListBean> list;
	private PageInfo pagination;

	public List<ListBean> getList() {
		return list;
	}

	public PageInfo getPagination() {
		return pagination;
	}

	public static class ListBean extends BaseBean {
		private String id;
		private String amount;
		private String name;
		private String start_time;
		private String end_time;
		private String voucher_type;
		private String vip_level_desc;
		private String use_type;
		private String meet_amount;
		private String game_id;
		private String game_name;
		private String game_type;
		private String is_received;

		public String getId() {
			return id;
		}

		public String getAmount() {
			return amount;
		}

		public String getName() {
			return name;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getVoucher_type() {
			return voucher_type;
		}

		public String getVip_level_desc() {
			return vip_level_desc;
		}

		public String getUse_type() {
			return use_type;
		}

		public String getMeet_amount() {
			return meet_amount;
		}

		public String getGame_id() {
			return game_id;
		}

		public String getGame_name() {
			return game_name;
		}

		public String getGame_type() {
			return game_type;
		}

		public String getIs_received() {
			return is_received;
		}
	}
}
