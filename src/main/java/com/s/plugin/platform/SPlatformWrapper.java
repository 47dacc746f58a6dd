/*
 * Connects the base platform to the channel SDK manager. Initialisation runs once on the UI thread
 * and then reports success. Login opens the SDK screen, passes the returned username, login time
 * and sign to verification, and keeps them as extra params. Payment, role reporting and the
 * real-name query are forwarded, and SDK results are turned into the base class's success or
 * failure calls. Most SDK calls are posted to the UI thread through getActivity().runOnUiThread.
 */
package com.s.plugin.platform;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.interfaces.LoginErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReporteErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.s.plugin.platform.base.SBasePlatform;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SPlatformWrapper extends SBasePlatform {

	/**
	 * 米鹿登录返回的数据（username、logintime、sign）
	 */
	private Map<String, String> extraParams = new HashMap<String, String>();

	/**
	 * 取本渠道的名称
	 */
	@Override
	public String getChannelName() {
		return "maiyou";
	}

	/**
	 * 取接入SDK的版本
	 */
	@Override
	public String getPlatformSDKVersion() {
		return "4.0.6";
	}

	@Override
	protected void initSDK() {
		// The flag is set before the runnable is posted, so a second call while the first is still
		// queued does not initialise twice.
		if (!isDidCallInitSDK) {
			isDidCallInitSDK = true;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 获取单例并初始化SDK
					MaiySDKManager.getInstance(getActivity());
					MaiySDKManager.init(getActivity());
					doInitSDKSuccess();
				}
			});
		}
	}

	/**
	 * 记录上次调用doLogin的时间
	 */
	protected long mLastTimeOfCallDoLoginMethod = 0L;

	@Override
	public void doLogin() {
		super.doLogin();
		isDidCallLogin = true;
		// Before init succeeds the call only starts initialisation, and isDidCallLogin records
		// that a login was requested.
		if (!isInitSucceed) {
			initSDK();
		} else {
			// 两秒内的重复调用忽略
			if (System.currentTimeMillis() - mLastTimeOfCallDoLoginMethod > 2000L) {
				// The time is stored only when a call gets through: calls at 0 ms, 1500 ms and
				// 2100 ms open the screen at 0 and 2100, since 1500 is within 2000 of 0. With the
				// start value 0 the first call always passes.
				mLastTimeOfCallDoLoginMethod = System.currentTimeMillis();
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MaiySDKManager.getInstance(getActivity()).showLogin(getActivity(),
								new OnLoginListener() {
							@Override
							public void loginSuccess(LogincallBack logincallback) {
								Map<String, String> user = new HashMap<String, String>();
								user.put("username", logincallback.altUsername);
								user.put("logintime", "" + logincallback.logintime);
								user.put("sign", logincallback.sign);
								extraParams = user;
								// A copy is passed so entries changed during verification do not
								// reach extraParams.
								doLoginVerify(new HashMap<String, String>(user));
								// The floating view is shown only after a successful login.
								MaiySDKManager.getInstance(getActivity()).showFloatView(getActivity());
							}

							@Override
							public void loginError(LoginErrorMsg errorMsg) {
								doLoginFailure(new SErrorPlatform(SErrorPlatform.ERROR_CODE_LOGIN_FAILURE,
										errorMsg.msg));
							}
						});
					}
				});
			}
		}
	}

	@Override
	public void doAccountSwitch() {
		super.doAccountSwitch();
		// The logout is reported before the new login. A switch within two seconds of the last
		// accepted doLogin has its login ignored by the throttle.
		onLogoutFinished();
		doLogin();
	}

	@Override
	protected void doPay(final SPayOrder order) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Multiplication binds before string concatenation, so the SDK gets the product of
				// price and count as text, not the two numbers joined.
				MaiySDKManager.getInstance(getActivity()).showPay(getActivity(),
						roleInfo.roleId, "" + payInfo.productPrice * payInfo.productCount,
						roleInfo.zoneId, payInfo.productName, payInfo.productDesc,
						order.orderId, new OnPaymentListener() {
							@Override
							public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
								doPaySuccess();
							}

							@Override
							public void paymentError(PaymentErrorMsg errorMsg) {
								doPayFailure(SErrorPlatform
										.getPayError(errorMsg.msg));
							}

							// Closing the pay screen is reported as a cancel, kept apart from a
							// payment error.
							@Override
							public void paymentClose() {
								// 玩家关闭支付界面，按支付取消处理
								doPayFailure(SErrorPlatform.getPayCancel());
							}
						});
			}
		});
	}

	@Override
	public void setRoleInfo(Map<String, String> info) {
		super.setRoleInfo(info);
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reported values come from the roleInfo field, not from the info map passed in,
				// and both report callbacks are empty.
				MaiySDKManager.getInstance(getActivity()).setRoleDates(roleInfo.roleId,
						roleInfo.roleName, "" + roleInfo.roleLevel,
						roleInfo.zoneId, roleInfo.zoneName,
						new OnReportedDataListener() {
							// 上报结果不做处理
							@Override
							public void reporteSuccess(ReportedDataCallback callback) {
							}

							@Override
							public void reporteError(ReporteErrorMsg errorMsg) {
							}
						});
			}
		});
	}

	@Override
	public void doExit() {
		super.doExit();
		doPlatformExit();
	}

	/**
	 * 登出完成，通知游戏（回调码5）
	 */
	protected void onLogoutFinished() {
		doAccountSwitchLogoutSuccess();
	}

	@Override
	protected void release() {
		super.release();
		// The SDK manager is recycled only after the base release has run.
		MaiySDKManager.getInstance(getActivity()).recycle();
	}

	/**
	 * 登录验证未给出实名状态时，向米鹿查询：未实名0，已成年2，16至17岁1，8至15岁3，8岁以下4
	 */
	@Override
	protected void doPlatformAntiAddiction() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MaiySDKManager.getInstance(getActivity()).getUserinfo(getActivity(), new OnUserInfoListener() {
					@Override
					public void getUserinfoSuccess(List<ObjectBean> list) {
						Map<String, String> info = new HashMap<String, String>();
						for (ObjectBean bean : list) {
							// Values go through String.valueOf, so a numeric age arrives as text
							// such as "16.0". Null values stay null, and a repeated key keeps its
							// last value.
							info.put(bean.getKey(), bean.getValue() == null ? null : String.valueOf(bean.getValue()));
						}
						doAntiAddictionQuerySuccess(getRealNameStatus(info));
					}

					@Override
					public void getUserInfoError(UserInfoErrorMsg error) {
						doAntiAddictionQueryFailure(SErrorPlatform.getCustomError(error.msg));
					}
				});
			}
		});
	}

	private static int getRealNameStatus(Map<String, String> info) {
		// Trace: isAuth "1", isAdult "false" and age "16.0" give 1. A missing age counts as 0 and
		// gives 4, and a non-numeric age throws NumberFormatException.
		if (!isTrue(info.get("isAuth"))) {
			return 0;
		}
		if (isTrue(info.get("isAdult"))) {
			return 2;
		}
		int age = info.get("age") == null ? 0 : (int) Double.parseDouble(info.get("age"));
		// The age is parsed as a double and then cast, so "17.9" becomes 17 and gives 1.
		return age >= 18 ? 2 : age >= 16 ? 1 : age >= 8 ? 3 : 4;
	}

	private static boolean isTrue(String value) {
		// Only exact "true" or "1" count, so null, "TRUE" or "yes" read as false.
		return "true".equals(value) || "1".equals(value);
	}

	@Override
	public Map<String, String> getExtraParams() {
		// Empty until the first successful login.
		return extraParams;
	}
}
