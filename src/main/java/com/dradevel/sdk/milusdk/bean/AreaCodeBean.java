package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 手机区号（按首字母分组）
 */
public class AreaCodeBean extends BaseBean {
	private String key;
	private List<DataBean> data;

	public String getKey() {
		return key;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean extends BaseBean {
		private String countryName;
		private String phoneCode;

		public String getCountryName() {
			return countryName;
		}

		public String getPhoneCode() {
			return phoneCode;
		}
	}
}
