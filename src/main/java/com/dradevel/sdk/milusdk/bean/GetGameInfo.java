package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 游戏信息、通用配置、开服表和置顶活动
 */
public class GetGameInfo extends BaseBean {
	private String tips;
	private List<ActivityBean> activityList;
	private String title;
	private String content;
	private List<KaifuList> list;
	private String transfer;
	private String icon;
	private String is_change_speedv2;
	private String altNotice;
	private String authTopTips;
	private String authBottomTips;
	private String adultTips;
	private XhBanner xhBanner;
	private RealNameNotice realNameNotice;
	private String logo;
	private String appName;
	private String contractUrl;
	private String appUrl;

	public String getTips() {
		return tips;
	}

	public List<ActivityBean> getActivityList() {
		return activityList;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public List<KaifuList> getList() {
		return list;
	}

	public String getTransfer() {
		return transfer;
	}

	public String getIcon() {
		return icon;
	}

	public String getIs_change_speedv2() {
		return is_change_speedv2;
	}

	public String getAltNotice() {
		return altNotice;
	}

	public String getAuthTopTips() {
		return authTopTips;
	}

	public String getAuthBottomTips() {
		return authBottomTips;
	}

	public String getAdultTips() {
		return adultTips;
	}

	public XhBanner getXhBanner() {
		return xhBanner;
	}

	public RealNameNotice getRealNameNotice() {
		return realNameNotice;
	}

	public String getLogo() {
		return logo;
	}

	public String getAppName() {
		return appName;
	}

	public String getContractUrl() {
		return contractUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public static class ActivityBean extends BaseBean {
		private String content;

		public String getContent() {
			return content;
		}
	}

	public static class KaifuList extends BaseBean {
		private String name;
		private String startTime;

		public String getName() {
			return name;
		}

		public String getStartTime() {
			return startTime;
		}
	}

	public static class XhBanner extends BaseBean {
		private int isJump;
		private String type;
		private String jumpUrl;

		public int getIsJump() {
			return isJump;
		}

		public String getType() {
			return type;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}
	}

	public static class RealNameNotice extends BaseBean {
		private String title;
		private String content;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}
	}
}
