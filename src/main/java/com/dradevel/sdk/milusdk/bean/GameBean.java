package com.dradevel.sdk.milusdk.bean;

/**
 * 列表和详情中的游戏
 */
public class GameBean extends BaseBean {
	private String name;
	private Img img;

	public String getName() {
		return name;
	}

	public Img getImg() {
		return img;
	}

	public static class Img extends BaseBean {
		private String thumb;

		public String getThumb() {
			return thumb;
		}
	}
}
