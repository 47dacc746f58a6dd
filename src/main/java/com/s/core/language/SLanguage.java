package com.s.core.language;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK界面文字，按键取值
 */
public final class SLanguage {

	private static SLanguage instance = null;
	private final Map<String, String> strings = new HashMap<String, String>();

	private static final String[][] STRINGS = {
			{"hint", "提示"},
			{"loading", "加载中..."},
			{"confirm", "确定"},
			{"cancel", "取消"},
			{"retry", "重试"},
			{"update_now", "立即更新"},
			{"continue_the_game", "继续游戏"},
			{"buy", "购买"},
			{"error_login_fail", "登录失败"},
			{"error_login_cancel", "登录取消"},
			{"error_pay_fail", "支付失败"},
			{"error_pay_cancel", "支付取消"},
			{"protocol_privacy_title", "用户协议与隐私政策"},
			{"protocol_privacy_tip1", "请您务必审慎阅读、充分理解各条款内容。点击“同意”即表示您已阅读并同意以上协议。"},
			{"protocol_privacy_tip2", "欢迎进入游戏！您可阅读"},
			{"user_protocol", "《用户协议》"},
			{"privacy", "《隐私政策》"},
			{"refuse", "拒绝"},
			{"accept", "同意"},
			{"real_name_certificate", "实名认证"},
			{"certification_tip1", "根据国家相关规定，游戏用户需要进行实名认证"},
			{"certification_tip2", "您的信息仅用于实名认证，我们将严格保密"},
			{"real_name", "请输入真实姓名"},
			{"id_number", "请输入身份证号码"},
			{"certificate_now", "立即认证"},
			{"empty_real_name", "姓名不能为空"},
			{"empty_id_number", "身份证号码不能为空"},
			{"invalid_id_number", "身份证号码格式不正确"},
	};

	public static synchronized SLanguage getInstance() {
		if (instance == null) {
			instance = new SLanguage();
		}
		return instance;
	}

	private SLanguage() {
		for (String[] entry : STRINGS) {
			strings.put(entry[0], entry[1]);
		}
	}

	/**
	 * 取键对应的文字，没有时返回键本身
	 */
	public String getLocalizedString(String key) {
		String value = strings.get(key);
		return value != null ? value : key;
	}
}
