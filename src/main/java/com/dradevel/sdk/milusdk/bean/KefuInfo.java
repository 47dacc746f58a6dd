package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * 客服信息和常见问题
 */
public class KefuInfo extends BaseBean {
	private KefuInfoBean kefu_info;
	private String complaint_tel;
	private List<FaqBean> faq;

	public KefuInfoBean getKefu_info() {
		return kefu_info;
	}

	public String getComplaint_tel() {
		return complaint_tel;
	}

	public List<FaqBean> getFaq() {
		return faq;
	}

	public static class KefuInfoBean extends BaseBean {
		private String online_time;
		private String qq;
		private String qq_title;
		private String kefu_weixin_title;
		private boolean is_private_kefu;
		private String tel;
		private String email;
		private String facebook_link;
		private String facebook_name;
		private String line_name;
		private String qq_group;
		private String qq_group_key;
		private String wechat_public_number_title;
		private String kefu_weixin_qrcode;

		public String getOnline_time() {
			return online_time;
		}

		public String getQq() {
			return qq;
		}

		public String getQq_title() {
			return qq_title;
		}

		public String getKefu_weixin_title() {
			return kefu_weixin_title;
		}

		public boolean getIs_private_kefu() {
			return is_private_kefu;
		}

		public String getTel() {
			return tel;
		}

		public String getEmail() {
			return email;
		}

		public String getFacebook_link() {
			return facebook_link;
		}

		public String getFacebook_name() {
			return facebook_name;
		}

		public String getLine_name() {
			return line_name;
		}

		public String getQq_group() {
			return qq_group;
		}

		public String getQq_group_key() {
			return qq_group_key;
		}

		public String getWechat_public_number_title() {
			return wechat_public_number_title;
		}

		public String getKefu_weixin_qrcode() {
			return kefu_weixin_qrcode;
		}
	}

	public static class FaqBean extends BaseBean {
		private String text;
		private List<ItemsBean> items;

		public String getText() {
			return text;
		}

		public List<ItemsBean> getItems() {
			return items;
		}

		public static class ItemsBean extends BaseBean {
			private String q;
			private String a;

			public String getQ() {
				return q;
			}

			public String getA() {
				return a;
			}
		}
	}
}
