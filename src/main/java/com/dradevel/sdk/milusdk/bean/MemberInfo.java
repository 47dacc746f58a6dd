package com.dradevel.sdk.milusdk.bean;

/**
 * 用户信息（也用于进入游戏、实名、活动、领取福利、随机用户名和支付状态的返回）
 */
public class MemberInfo extends BaseBean {
	private String mobileCode;
	private Long loginTime;
	private String sign;
	private String vipGrade;
	private boolean test;
	private boolean checkAuth;
	private boolean checkAdult;
	private RealNameAuthentication realNameAuthentication;
	private String title;
	private String content;
	private String giftKey;
	private String username;
	private String tips;
	private String ptb;
	private String balance;
	private String mobile;
	private boolean authenticated;
	private int payStatus;

	public String getMobileCode() {
		return mobileCode;
	}

	public Long getLoginTime() {
		return loginTime;
	}

	public String getSign() {
		return sign;
	}

	public String getVipGrade() {
		return vipGrade;
	}

	public boolean isTest() {
		return test;
	}

	public boolean isCheckAuth() {
		return checkAuth;
	}

	public boolean isCheckAdult() {
		return checkAdult;
	}

	public RealNameAuthentication getRealNameAuthentication() {
		return realNameAuthentication;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getGiftKey() {
		return giftKey;
	}

	public String getUsername() {
		return username;
	}

	public String getTips() {
		return tips;
	}

	public String getPtb() {
		return ptb;
	}

	public String getBalance() {
		return balance;
	}

	public String getMobile() {
		return mobile;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public static class RealNameAuthentication extends BaseBean {
		private boolean authenticated;
		private boolean adult;
		private String name;
		private String id;

		public boolean isAuthenticated() {
			return authenticated;
		}

		public boolean isAdult() {
			return adult;
		}

		public String getName() {
			return name;
		}

		public String getId() {
			return id;
		}
	}
}
