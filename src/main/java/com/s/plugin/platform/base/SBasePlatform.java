/*
 * Drives a channel platform plugin through initialization, login verification, role reporting,
 * payment ordering and anti-addiction queries, and reports each outcome as a numbered action to
 * the module registered for SIPlatformFinal. init must run first: it loads the platform params,
 * builds the payment callback URL and calls the subclass initSDK, which answers through
 * doInitSDKSuccess or doInitSDKFailure. Login verification fills loginVerify and user, and
 * setRoleInfo, doPay and doAntiAddictionQuery read that state. doPay checks the input, fills in
 * default fields and requests an order, which is then opened as a web page or handed to the
 * subclass doPay. clearTempData resets the per-account state.
 */
package com.s.plugin.platform.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.app.core.dialog.RealNameDialog;
import com.app.core.dialog.RealNameListener;
import com.s.core.analytics.SAnalytics;
import com.s.core.c.AppInfo;
import com.s.core.common.Logger;
import com.s.core.common.ParamMap;
import com.s.core.common.SUtils;
import com.s.core.common.SdkConfig;
import com.s.core.entity.SAppUpdateInfo;
import com.s.core.entity.SError;
import com.s.core.language.SLanguage;
import com.s.core.module.SModuleManager;
import com.s.core.network.SRequestCacheManager;
import com.s.core.plugin.platform.SBasePluginPlatform;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SLoginVerify;
import com.s.plugin.platform.entity.SPayInfo;
import com.s.plugin.platform.entity.SPayOrder;
import com.s.plugin.platform.entity.SRoleInfo;
import com.s.plugin.platform.entity.SUser;
import com.s.plugin.platform.request.SCreatePayOrderListener;
import com.s.plugin.platform.request.SLoginVerifyHandler;
import com.s.plugin.platform.request.SLoginVerifyListener;
import com.s.plugin.platform.request.SPayOrderHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class SBasePlatform extends SBasePluginPlatform implements SIPlatformFinal, SLoginVerifyListener, SCreatePayOrderListener {
	//登录验证接口返回数据
	protected SLoginVerify loginVerify;
	// 用户信息，从登录回调或者验证接口返回的数据中产生
	protected SUser user;

	//报送的角色信息
	protected SRoleInfo roleInfo;
	/**
	 * Parsed from the map given to doPay; it is filled in with default product id, name and
	 * description before the order request reads it.
	 */
	protected SPayInfo payInfo;

	/**
	 * Loaded in init and loaded again on demand by getPlatformSDKParams after release sets it to
	 * null.
	 */
	protected JSONObject jsonSDKParams;

	/**
	 * Set after the first token-timeout failure triggers a new login, so a second timeout is
	 * reported instead of retried; clearTempData resets it.
	 */
	private boolean reLogin;

	//SDK初始化是否已调用
	protected boolean isDidCallInitSDK;

	// 标记是不是已执行登录方法
	protected boolean isDidCallLogin;
	// 标记SDK是否初始化成功
	protected boolean isInitSucceed;

	/**
	 * Payment callback address: API URL, then the app short name, then "/pay/", then the platform
	 * key.
	 */
	protected String callbackURL;

	// 悬浮框显示在哪边
	protected int hoverButtonLocation = 1;

	// 统计数据标签
	private static final String LABEL_INIT = "init";
	private static final String LABEL_ROLE = "role";
	private static final String LABEL_ANTI_ADDICTION = "certification";
	private static final String LABEL_ROLE_LEVEL_UPGRADE = "gamelevelchange";
	private static final String LABEL_ROLE_NAME_CHANGED = "rolenamechange";

	/**
	 * Read once at construction; in debug mode invalid role info throws instead of showing a
	 * toast.
	 */
	protected final boolean isDebug;

	public SBasePlatform() {
		isDebug = SdkConfig.getInstance().isDebug();
	}

	/**
	 * 初始化平台渠道，子类必须先调用父类方法。
	 *
	 * @param activity		设置Activity
	 */
	@Override
	public void init(final Activity activity) {
		super.init(activity);

		// The splash adds a view and posts a delayed hide through a Handler, so it runs on the UI
		// thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showSplash();
			}
		});

		jsonSDKParams = SdkConfig.getInstance().getPlatformParams(getActivity());

		// For a short name "g" and platform key "k" this yields the API URL followed by "g/pay/k".
		callbackURL = SdkConfig.getInstance().getApiURL() + getAppInfo().shortName + "/pay/" + getPlatformKey();

		if (SdkConfig.getInstance().isDebug()) {
			SUtils.showToast(getActivity(), "现在正在使用调试模式");
		}

		// The subclass starts its SDK here and must later call doInitSDKSuccess or
		// doInitSDKFailure.
		initSDK();

        // Runs after initSDK, so the init event carries role or user fields only if those are
        // already set.
        sendStatisticsData(LABEL_INIT, null);

		// The cache manager is initialized with the activity before startAll runs.
		SRequestCacheManager.getInstance().init(getActivity());
		SRequestCacheManager.getInstance().startAll();
	}

	protected JSONObject getPlatformSDKParams() {
		if (jsonSDKParams == null) {
			jsonSDKParams = SdkConfig.getInstance().getPlatformParams(getActivity());
		}
		return jsonSDKParams;
	}

	// 上报角色信息
	@Override
	public void setRoleInfo(Map<String, String> roleInfo) {
		super.setRoleInfo(roleInfo);
		// The field is replaced before validation, so even invalid role data is kept and used by
		// later pay and statistics calls.
		this.roleInfo = new SRoleInfo(roleInfo);

		// Each check overwrites this message, so when several checks fail, only the last one is
		// reported.
		String errorMessage = null;

		final String errCommon = "角色信息->";

		if (getUser() == null) {
			errorMessage = "还未登录成功?";
		}
		if (roleInfo == null || this.roleInfo == null) {
			errorMessage = "角色信息为空";
		}
		if (this.roleInfo.roleId == null || this.roleInfo.roleId.length() <= 0) {
			errorMessage = errCommon + "角色ID为空";
		}
		if (this.roleInfo.roleName == null || this.roleInfo.roleName.length() <= 0) {
			errorMessage = errCommon + "角色名为空";
		}
		if (this.roleInfo.roleLevel <= 0) {
			errorMessage = errCommon + "角色等级小于或等于0";
		}
		if (this.roleInfo.roleVipLevel < 0) {
			errorMessage = errCommon + "角色VIP等级小于0";
		}
		if (this.roleInfo.zoneId == null || this.roleInfo.zoneId.length() <= 0) {
			errorMessage = errCommon + "区服ID为空";
		}
		if (this.roleInfo.zoneName == null || this.roleInfo.zoneName.length() <= 0) {
			errorMessage = errCommon + "区服名为空";
		}
		if (0 > this.roleInfo.balance) {
			errorMessage = errCommon + "用户游戏币余额不能小于0";
		}

		if (roleInfo.get("isNewRole") == null) {
			errorMessage = errCommon + "是否新角色为空";
		} else {
			// Integer.parseInt throws NumberFormatException when the value is not an integer, for
			// example an empty string.
			int isNewRole = Integer.parseInt(roleInfo.get("isNewRole"));

			if (isNewRole != 0 && 1 != isNewRole) {
				errorMessage = errCommon + "是否新角色只能传0或1";
			}
		}

		// Debug builds throw; other builds show a toast and still send the role statistics below.
		if (errorMessage != null) {
			if (isDebug) {
				throw new RuntimeException(errorMessage);
			}
			SUtils.showToast(getActivity(), errorMessage);
		}

		Map<String, String> datas = new HashMap<String, String>();
		if (this.roleInfo != null) {
			datas.put("level", this.roleInfo.roleLevel+"");
			datas.put("isnew", this.roleInfo.isNewRole?"1":"0");
		}
        sendStatisticsData(LABEL_ROLE, datas);
	}

	/**
	 * 角色等级更新
	 */
	@Override
	public void onRoleLevelUpgrade(int nowLevel) {
		super.onRoleLevelUpgrade(nowLevel);
		// Only updates role info that setRoleInfo stored; without it, only the statistics event is
		// sent.
		if (roleInfo != null) {
			roleInfo.roleLevel = nowLevel;
		}
        sendStatisticsData(LABEL_ROLE_LEVEL_UPGRADE, null);
	}

	@Override
	public void onRoleNameUpdate(String newName) {
		super.onRoleNameUpdate(newName);
		if (roleInfo != null) {
			roleInfo.roleName = newName;
		}
		sendStatisticsData(LABEL_ROLE_NAME_CHANGED, null);
	}

	/**
	 * 平台是否包含平台用户中心
	 */
	public boolean hasPlatformUserCenter() {
		return false;
	}

	@Override
	protected void release() {
		super.release();

		// Cleared params are reloaded on demand by getPlatformSDKParams.
		jsonSDKParams = null;
		clearTempData();
	}

	@Override
	public final void setHoverButtonLocation(int location) {
		super.setHoverButtonLocation(location);
		hoverButtonLocation = location;
	}

	protected final void doLoginVerify(Map<String, String> params) {
		// The handler reports back through onLoginVerifySuccess or onLoginVerifyFailure on this
		// object.
		new SLoginVerifyHandler(getActivity(), params, this);
	}

	@Override
	public void onLoginVerifySuccess(SLoginVerify data) {
		loginVerify = data;
		user = loginVerify.user;

		// The returned property map is extended with isHoliday and passed on as action 3, login
		// success.
		Map<String, String> result = user.getPropertys();
		result.put("isHoliday", String.valueOf(loginVerify.isHoliday));

		callback(3, result);
	}

	/**
	 * 验证失败时调用，错误码为30000时首次触发重新登录。
	 */
	@Override
	public final void onLoginVerifyFailure(SError error) {
		switch (error.code) {
		case SLoginVerify.LOGIN_TOKEN_TIME_OUT:
			// Only the first token timeout starts a new login; any later one, until clearTempData,
			// gives a toast and action 4.
			if (!reLogin) {
	    		doLogin();
	    		reLogin = true;
	    	} else {
	    		SUtils.showToast(getActivity(), error.message);
	    		callback(4, error != null ? error.getPropertys() : null);
	    	}
			break;
		default:
			callback(4, error != null ? error.getPropertys() : null);
			break;
		}
	}

	@Override
	public void onGameUpdate(SAppUpdateInfo appUpdateInfo) {
		// Action 12 carries the update info properties, or null when no info is given.
		callback(12, appUpdateInfo != null ? appUpdateInfo.getPropertys() : null);
	}

	/**
	 * 取消激活时调用。
	 */
	@Override
	public final void onActivateCanceled() {
		doPlatformExit();
	}

	@Override
	public final void doPay(Map<String, String> payInfo) {
		// Validation runs only after the superclass call; every rejection is reported as action 8
		// through doPayFailure.
		super.doPay(payInfo);

		// 未调用setRoleInfo时支付信息里也没有角色字段，先行拒绝再解析
		if (payInfo == null || roleInfo == null) {
			doPayFailure(SErrorPlatform.getPayError(payInfo == null ? "支付信息为空" : "角色信息为空，未调用setRoleInfo?"));
			return;
		}
		this.payInfo = new SPayInfo(payInfo);

		String errorMessage = null;
		if (getUser() == null) {
			errorMessage = "未登录状态不能支付";
		}
		// The checks run in order and the last failure wins: price 0 and count 0 together report
		// the count message.
		if (0 >= this.payInfo.productPrice) {
			errorMessage = "支付信息中productPrice必须大于0";
		}
		if (this.payInfo.productCount <= 0) {
			errorMessage = "支付信息中productCount必须大于0";
		}
		if (this.payInfo.coinRate <= 0) {
			errorMessage = "支付信息中coinRate必须大于0";
		}

		if (errorMessage != null) {
			doPayFailure(SErrorPlatform.getPayError(errorMessage));
			return;
		}

		String productId = this.payInfo.productId;
		// 构造默认产品ID
		if (productId == null || productId.length() <= 0) {
			// Default id is short name, product type and total price joined by "_"; short name
			// "g", type 1, price 6 and count 2 give "g_1_" followed by 12 printed as Java prints
			// the price type.
			this.payInfo.productId = getAppInfo().shortName + "_" + this.payInfo.productType + "_" + this.payInfo.productPrice * this.payInfo.productCount;
		}

		String productName = this.payInfo.productName;
		// 构造默认产品名称
		if (productName == null || productName.length() <= 0) {
			// Product types outside the listed cases leave productName unset.
			switch (this.payInfo.productType) {
			// 虚拟币
			case SPayInfo.PRODUCT_DEFAULT:
				// Coin purchase name is the coin amount followed by the coin name, for example
				// price 6, count 1 and rate 10 give 60 printed as Java prints that type, then the
				// coin name.
				this.payInfo.productName = this.payInfo.productPrice * this.payInfo.productCount * this.payInfo.coinRate + this.payInfo.coinName;
				break;
			// 月卡
			case SPayInfo.PRODUCT_MONTH:
				this.payInfo.productName = this.payInfo.productPrice * this.payInfo.productCount + "元月卡";
				this.payInfo.coinName = "月卡";
				break;
			// 周卡
			case SPayInfo.PRODUCT_WEEK:
				this.payInfo.productName = this.payInfo.productPrice * this.payInfo.productCount + "元周卡";
				this.payInfo.coinName = "周卡";
				break;
			// 季卡
			case SPayInfo.PRODUCT_QUARTER:
				this.payInfo.productName = this.payInfo.productPrice * this.payInfo.productCount + "元季卡";
				this.payInfo.coinName = "季卡";
				break;
			// 年卡
			case SPayInfo.PRODUCT_YEAR:
				this.payInfo.productName = this.payInfo.productPrice * this.payInfo.productCount + "元年卡";
				this.payInfo.coinName = "年卡";
				break;
			// 终身卡
			case SPayInfo.PRODUCT_TERMLESS:
				this.payInfo.productName = this.payInfo.productPrice * this.payInfo.productCount + "元终身卡";
				this.payInfo.coinName = "终身卡";
				break;
			// 福利
			case SPayInfo.PRODUCT_OTHER:
				this.payInfo.productName = "福利";
				this.payInfo.coinName = "福利";
				break;
			}
		}

		String productDesc = this.payInfo.productDesc;
		// 构造默认商品描述
		if (productDesc == null || productDesc.length() <= 0) {
			// The description is the localized "buy" text followed by the product name chosen
			// above.
			this.payInfo.productDesc = SLanguage.getInstance().getLocalizedString("buy") + this.payInfo.productName;
		}

		Map<String, String> datas = getCreatePayOrderParams();

		// The handler answers through onCreatePayOrderSuccess or onCreatePayOrderFailure.
		new SPayOrderHandler(getActivity(), datas, this);
	}

	protected abstract void doPay(SPayOrder payOrder);

	protected Map<String, String> getCreatePayOrderParams() {
		ParamMap<String, String> map = new ParamMap<String, String>();

		if (user != null) {
			map.put("uid", user.userId);
		}
		String zoneId;
		if (roleInfo != null) {
			// A zone id in the pay info takes priority; the zone id from the role info is used
			// only when it is null or empty.
			zoneId = payInfo.zoneId;
			if (zoneId == null || zoneId.length() <= 0) {
				zoneId = roleInfo.zoneId;
			}
			map.put("roleid", roleInfo.roleId);
			map.put("rolename", roleInfo.roleName);
			map.put("level", String.valueOf(roleInfo.roleLevel));
			map.put("psid", zoneId);
			map.put("psname", roleInfo.zoneName);
		}
		if (payInfo != null) {
			// Amount is the total price, price times count; the coin rate is not sent.
			map.put("amount", String.valueOf(payInfo.productPrice * payInfo.productCount));
			map.put("extinfo", payInfo.extendInfo);
			map.put("paytype", payInfo.productType + "");
		}

		return map.getParams();
	}

	@Override
	public final void onCreatePayOrderSuccess(SPayOrder payOrder) {
		// Web orders open the given URL in a web view; other orders go to the subclass doPay.
		if (payOrder.isUseWebPay) {
			SUtils.openWebView(getActivity(), payOrder.webPayURL);
		} else {
			doPay(payOrder);
		}
	}

	@Override
	public void onCreatePayOrderFailure(SError error) {
		doPayFailure(error);
	}

	// 初始化SDK相关
	/**
	 * 子类实现
	 */
	protected abstract void initSDK();

	protected final void doLoginFailure(SError error) {
		callback(4, error != null ? error.getPropertys() : null);
	}

	/**
	 * Clears the account state before reporting action 5, so later calls see no user or role.
	 */
	protected final void doAccountSwitchLogoutSuccess() {
		clearTempData();
		callback(5, null);
	}

	protected final void doAccountSwitchFailure(SError error) {
		callback(6, error != null ? error.getPropertys() : null);
	}

	/**
	 * 完成支付时调用。
	 */
	protected final void doPaySuccess() {
		callback(7, null);
	}

	protected final void doPayFailure(SError error) {
		callback(8, error != null ? error.getPropertys() : null);
	}

	/**
	 * 平台退出时调用。
	 */
	protected final void doPlatformExit() {
		callback(9, null);
	}

	/**
	 * 游戏退出时调用。
	 */
	protected final void doGameExit() {
		callback(10, null);
	}

	/**
	 * 初始化SDK成功时调用。
	 * 此方法中处理登录操作。
	 */
	protected final void doInitSDKSuccess() {
		// If a login was already requested (isDidCallLogin), it starts right after action 1.
		isInitSucceed = true;
		callback(1, null);

		if (isDidCallLogin) {
			doLogin();
		}
	}

	/**
	 * 初始化SDK失败时调用。
	 */
	protected final void doInitSDKFailure(SError error) {
		isInitSucceed = false;

		callback(2, error != null ? error.getPropertys() : null);
	}

	/**
	 * 根据登录验证返回的反沉迷信息查询实名状态，必要时弹出实名认证或交给平台处理。
	 */
	public void doAntiAddictionQuery() {
		// Without a verified login the query fails at once with action 14.
		if (loginVerify != null) {
			// When anti-addiction is off, status 2 is reported directly.
			if (1 == loginVerify.antiAddictionEnabledStatus) {
				if (1 == loginVerify.showCertification) {
					// The dialog result is parsed as an integer and reported as the status; a
					// non-numeric result throws NumberFormatException.
					new RealNameDialog(getActivity(), user.userId, new RealNameListener() {

						@Override
						public void onResult(String jsonContent) {
							doAntiAddictionQuerySuccess(Integer.parseInt(jsonContent));
						}
					}).show();
				} else {
					// A nonzero status from verification is reported directly; zero hands the
					// query to the subclass.
					if (loginVerify.realNameStatus != 0) {
						doAntiAddictionQuerySuccess(loginVerify.realNameStatus);
					} else {
						doPlatformAntiAddiction();
					}
				}
			} else {
				doAntiAddictionQuerySuccess(2);
			}
		} else {
			doAntiAddictionQueryFailure(SErrorPlatform.getCustomError("未登录，无法查询实名状态"));
		}
	}

	protected abstract void doPlatformAntiAddiction();

	protected final void doAntiAddictionQuerySuccess(int statusCode) {
		Map<String, String> map = new HashMap<String, String>();
		// The status is sent as a string under "result" with action 13.
		map.put("result", statusCode+"");
		callback(13, map);
	}

	protected final void doAntiAddictionQueryFailure(SError error) {
		callback(14, error != null ? error.getPropertys() : null);
	}

	protected final void doCallPlatformFuncCallback(String funcName, Map<String, String> objs) {
		Map<String, String> ret = new HashMap<String, String>();
		ret.put("funcName", funcName);
		// Entries from objs are added after funcName, so a "funcName" key in objs replaces it.
		if (objs != null && objs.size() > 0) {
			ret.putAll(objs);
		}
		callback(100, ret);
	}

	private void sendStatisticsData(String label, Map<String, String> params) {
		// Role and user fields are added to the given params, so keys with those names are
		// overwritten.
		ParamMap<String, String> map = new ParamMap<String, String>(params);
		if (roleInfo != null) {
			map.put("roleid", roleInfo.roleId);
			map.put("rolename", roleInfo.roleName);
			map.put("psid", roleInfo.zoneId);
			map.put("psname", roleInfo.zoneName);
			map.put("rolelevel", roleInfo.roleLevel+"");
		}
		if (user != null) {
			map.put("uid", user.userId);
			map.put("puid", user.platformUserId);
		}

	    SAnalytics.sendData(getActivity(), label, map.getParams());
	}

	protected final AppInfo getAppInfo() {
		return SdkConfig.getInstance().getAppInfo();
	}

	public final Map<String, String> getUser() {
		// Returns the property map of the verified user, or null before login or after
		// clearTempData.
		return user != null ? user.getPropertys() : null;
	}

	public Map<String, String> getCustomRequestParams() {
		return null;
	}

	protected void clearTempData() {
		// Resets everything tied to the current account, including the relogin flag, so a later
		// token timeout can retry once more.
		loginVerify = null;
		user = null;
		roleInfo = null;
		payInfo = null;
		reLogin = false;
	}

	private void callback(int action, Map<String, String> datas) {
		// Every result goes through the module registered for SIPlatformFinal, identified only by
		// the action code.
		SModuleManager.getInstance().getModule(SIPlatformFinal.class)._callback(action, datas);
	}

	/**
	 * A missing asset is logged and no splash is shown.
	 */
	private void showSplash() {
		InputStream is = null;
		try {
			is = getActivity().getAssets().open("SResources/splash.png");
		} catch (IOException e) {
			Logger.warn("未放置闪屏图片");
		}
		if (is != null) {
			Bitmap bm = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
			}
			final ImageView imageView = new ImageView(getActivity());
			imageView.setImageBitmap(bm);

			// The window's layout attributes are used as the layout params, so the image is added
			// on top of the existing content.
			getActivity().addContentView(imageView, getActivity().getWindow().getAttributes());

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			(new Handler()).postDelayed(new Runnable() {

				@Override
				public void run() {
					imageView.setVisibility(View.GONE);
				}
			}, 2000);
		}
	}
}
