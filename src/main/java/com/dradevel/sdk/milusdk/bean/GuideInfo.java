package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 返利指南
 */
public class GuideInfo extends BaseBean {
	private List<GuideListBean> guide_list;
	private Paginated paginated;

	public List<GuideListBean> getGuide_list() {
		return guide_list;
	}

	public Paginated getPaginated() {
		return paginated;
	}

	public static class GuideListBean extends BaseBean {
		private String guide_title;
		private String guide_content;

		public String getGuide_title() {
			return guide_title;
		}

		public String getGuide_content() {
			return guide_content;
		}
	}

	public static class Paginated extends BaseBean {
		private int more;

		public int getMore() {
			return more;
		}
	}
}
