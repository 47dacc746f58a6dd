package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 交易详情
 */
public class TradeDetailInfo extends BaseBean {
	private GameBean game;
	private String altAlias;
	private String serverName;
	private String os;
	private String addedTime;
	private String altCreateTime;
	private String price;
	private String altRechargeAmount;
	private String title;
	private List<imgslist> imgs;
	private String type;
	private String desc;
	private String content_html;
	private String id;

	public GameBean getGame() {
		return game;
	}

	public String getAltAlias() {
		return altAlias;
	}

	public String getServerName() {
		return serverName;
	}

	public String getOs() {
		return os;
	}

	public String getAddedTime() {
		return addedTime;
	}

	public String getAltCreateTime() {
		return altCreateTime;
	}

	public String getPrice() {
		return price;
	}

	public String getAltRechargeAmount() {
		return altRechargeAmount;
	}

	public String getTitle() {
		return title;
	}

	public List<imgslist> getImgs() {
		return imgs;
	}

	public String getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}

	public String getContent_html() {
		return content_html;
	}

	public String getId() {
		return id;
	}

	public static class imgslist extends BaseBean {
		private String thumb;
		private String source;

		public String getThumb() {
			return thumb;
		}

		public String getSource() {
			return source;
		}
	}
}
