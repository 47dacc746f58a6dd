package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 小号列表
 */
public class getXhList extends BaseBean {
	private List<xhlist> list;
	private AlertInfo alertInfo;

	public List<xhlist> getList() {
		return list;
	}

	public AlertInfo getAlertInfo() {
		return alertInfo;
	}

	public static class xhlist extends BaseBean {
		private String altUsername;
		private String alias;

		public String getAltUsername() {
			return altUsername;
		}

		public String getAlias() {
			return alias;
		}
	}

	public static class AlertInfo extends BaseBean {
		private boolean show;
		private String jumpType;
		private String value;
		private String img;
		private String title;
		private String content;
		private String button;
		private boolean copy;
		private String copyContent;
		private boolean jump;

		public boolean isShow() {
			return show;
		}

		public String getJumpType() {
			return jumpType;
		}

		public String getValue() {
			return value;
		}

		public String getImg() {
			return img;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getButton() {
			return button;
		}

		public boolean isCopy() {
			return copy;
		}

		public String getCopyContent() {
			return copyContent;
		}

		public boolean isJump() {
			return jump;
		}
	}
}
