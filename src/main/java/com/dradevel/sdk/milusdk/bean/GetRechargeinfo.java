package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 充值记录
 */
public class GetRechargeinfo extends BaseBean {
	private List<Paylist> list;
	private PageInfo pagination;

	public List<Paylist> getList() {
		return list;
	}

	public PageInfo getPagination() {
		return pagination;
	}

	public static class Paylist extends BaseBean {
		private String payType;
		private String rechargeTime;
		private String rechargeAmount;
		private String payAmount;
		private String rolename;
		private String servername;

		public String getPayType() {
			return payType;
		}

		public String getRechargeTime() {
			return rechargeTime;
		}

		public String getRechargeAmount() {
			return rechargeAmount;
		}

		public String getPayAmount() {
			return payAmount;
		}

		public String getRolename() {
			return rolename;
		}

		public String getServername() {
			return servername;
		}
	}
}
