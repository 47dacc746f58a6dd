package com.s.plugin.platform;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.LoginErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReporteErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.s.plugin.platform.base.PlatformBase;
import com.s.plugin.platform.model.ErrorMessages;
import com.s.plugin.platform.model.PayOrder;

import java.util.HashMap;
import java.util.Map;

public final class SPlatformWrapper extends PlatformBase {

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
	protected void initSdk() {
		if (!initStarted) {
			initStarted = true;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 获取单例并初始化SDK
					MaiySDKManager.getInstance(getActivity());
					MaiySDKManager.init(getActivity());
					onInitFinished();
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
		loginRequested = true;
		if (!sdkReady) {
			initSdk();
		} else {
			// 两秒内的重复调用忽略
			if (System.currentTimeMillis() - mLastTimeOfCallDoLoginMethod > 2000L) {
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
								onLoginSuccess(user);
								MaiySDKManager.getInstance(getActivity()).showFloatView(getActivity());
							}

							@Override
							public void loginError(LoginErrorMsg errorMsg) {
								notifyLoginError(ErrorMessages
										.getLoginErrorMessage(errorMsg.msg));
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
		resetLoginState();
		doLogin();
	}

	@Override
	protected void startPayment(final PayOrder order) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MaiySDKManager.getInstance(getActivity()).showPay(getActivity(),
						roleInfo.roleId, "" + payInfo.productPrice,
						roleInfo.serverId, payInfo.productName, payInfo.productDesc,
						order.orderId, new OnPaymentListener() {
							@Override
							public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
								onPaymentSuccess();
							}

							@Override
							public void paymentError(PaymentErrorMsg paymentCallbackInfo) {
								notifyPayError(ErrorMessages
										.getPayErrorMessage(paymentCallbackInfo.msg));
							}

							@Override
							public void paymentClose() {
								// 玩家关闭支付界面，按支付取消处理
								notifyPayError(ErrorMessages.getPayCancelMessage());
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
				MaiySDKManager.getInstance(getActivity()).setRoleDates(roleInfo.roleId,
						roleInfo.roleName, "" + roleInfo.roleLevel,
						roleInfo.serverId, roleInfo.serverName,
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
		exitPlatform();
	}

	@Override
	protected void onLogoutFinished() {
		notifyResult(2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MaiySDKManager.getInstance(getActivity()).recycle();
	}
}
