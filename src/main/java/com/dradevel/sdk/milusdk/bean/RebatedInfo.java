package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 可申请返利和返利申请记录
 */
public class RebatedInfo extends BaseBean {
	private List<ListBean> list;
	private PageInfo pagination;

	public List<ListBean> getList() {
		return list;
	}

	public PageInfo getPagination() {
		return pagination;
	}

	public static class ListBean extends BaseBean {
		private String game_name;
		private String game_icon;
		private String can_rebate_amount;
		private String last_recharge_time;
		private String recharge_amount;
		private String status;
		private String add_time;
		private String handle_remark;

		public String getGame_name() {
			return game_name;
		}

		public String getGame_icon() {
			return game_icon;
		}

		public String getCan_rebate_amount() {
			return can_rebate_amount;
		}

		public String getLast_recharge_time() {
			return last_recharge_time;
		}

		public String getRecharge_amount() {
			return recharge_amount;
		}

		public String getStatus() {
			return status;
		}

		public String getAdd_time() {
			return add_time;
		}

		public String getHandle_remark() {
			return handle_remark;
		}
	}
}
