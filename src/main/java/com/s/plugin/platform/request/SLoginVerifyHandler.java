/*
 * Sends a login verification request as soon as it is constructed, then turns the server's reply
 * into SLoginVerifyListener callbacks or modal dialogs. asyncExecute posts the params under a
 * progress dialog. A successful reply either goes straight to onLoginVerifySuccess or first asks
 * for an activation code; an error reply shows a dialog whose buttons decide the outcome. The
 * parsed reply is kept in loginVerify so that later dialog handlers, the activation request and
 * the cancel actions can read it. A network failure offers one retry dialog; after that, the next
 * failure reports SErrorPlatform.getLoginFailure(). Whether a platform-protect dialog was shown is
 * remembered in private shared preferences, so later protect replies can skip it.
 */
package com.s.plugin.platform.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.s.core.common.ProgressHelper;
import com.s.core.common.SUtils;
import com.s.core.common.SdkConfig;
import com.s.core.d.DeviceInfo;
import com.s.core.entity.SError;
import com.s.core.entity.SHttpEntityBase;
import com.s.core.helper.SAPKUpdateHelper;
import com.s.core.language.SLanguage;
import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequestListener;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SLoginVerify;
import com.s.plugin.platform.entity.SPlatformProtect;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class SLoginVerifyHandler extends ProgressHelper {
	/** sp保存key **/
	private static final String PLATFORM_PROTECT_SHOWN_KEY = "_sppp_key_";
	/** sp保存键值name **/
	private static final String PLATFORM_PROTECT_PREFS_NAME = "_sppp_name_";
	/** 请求失败标记码 **/
	private static final int ERROR_REQUEST_FAILED = -1;
	
	/**
	 * Same map the caller passed in, so adding pn in the constructor changes the caller's map too.
	 * A retry resends this map unchanged.
	 */
	private Map<String, String> params;
    private SLoginVerifyListener loginVerifyListener;
    /**
     * Set in onSuccess before any dialog appears. showDialog, showActivate's callers and
     * requestActivate all read it afterwards.
     */
    private SLoginVerify loginVerify;
    /**
     * One EditText reused across activation dialogs, so typed text survives a re-show. Before it
     * is set on a new dialog it has to be removed from the old dialog's view tree.
     */
    private EditText _activateCodeEditText;
    /**
     * Set when the user taps retry after a network failure. The next failure then ends the flow
     * with a login failure instead of another retry dialog.
     */
    private boolean isRetried;
    
	public SLoginVerifyHandler(Context context, Map<String, String> params, SLoginVerifyListener loginVerifyListener) {
		super(context);
        this.params = params;
        this.loginVerifyListener = loginVerifyListener;
        // A non-empty device phone number is sent as pn. The request starts at once, so the
        // listener must be ready before construction.
        String pn = new DeviceInfo(getContext()).getPhoneNumber();
        if (null!=pn&&pn.length()>0) {
        	this.params.put("pn", pn);
		}
        asyncExecute();
	}
	
	private void asyncExecute() {
		showProgressDialog(SLanguage.getInstance().getLocalizedString("loading"));
		SHttpUtils.requestWithPath(getContext(), 2, "login", this.params, new SRequestListener() {
			
			@Override
			public void onSuccess(String responseInfo) {
				dismissProgressDialog();
				loginVerify = new SLoginVerify(responseInfo);
				if (loginVerify.success) {
					SLoginVerify.SLoginActivate activate = loginVerify.activate;
					// An activate block with status 1 needs an activation code before login can
					// succeed. Any other status, or no block at all, reports success directly.
					if(null!=activate&&1 == activate.status){
						showActivate(activate);
					}else {
						loginVerifyListener.onLoginVerifySuccess(loginVerify);
					}
		        } else {
		        	switch (loginVerify.code) {
					case SLoginVerify.LOGIN_TOKEN_TIME_OUT:
						loginVerifyListener.onLoginVerifyFailure(new SError(SLoginVerify.LOGIN_TOKEN_TIME_OUT, "登录token超时"));
						break;
					case SLoginVerify.LOGIN_PLATFORM_PROTECT:
						Context context = getContext();
						SharedPreferences sp = context.getSharedPreferences(PLATFORM_PROTECT_PREFS_NAME, Context.MODE_PRIVATE);
						// The first platform-protect reply shows the dialog and stores the flag.
						// After that the dialog is skipped unless showMessageBox is set, and the
						// cancel action is applied directly.
						boolean showed = sp.getBoolean(PLATFORM_PROTECT_SHOWN_KEY, false);
						if (showed&&!loginVerify.platformProtect.showMessageBox) {
							int cancelAction = loginVerify.platformProtect.cancelAction;
							if (SPlatformProtect.SPPCancelActionNone==cancelAction) {
								loginVerifyListener.onLoginVerifySuccess(loginVerify);
							}else if (SPlatformProtect.SPPCancelActionReLogin==cancelAction) {
								loginVerifyListener.onLoginVerifyFailure(new SError(SLoginVerify.LOGIN_TOKEN_TIME_OUT, SLanguage.getInstance().getLocalizedString("error_login_fail")));
							}else if (SPlatformProtect.SPPCancelActionExitApp==cancelAction) {
								exitApp();
							}
							return;
						}
						showDialog(loginVerify.code, loginVerify.title, loginVerify.message);
						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean(PLATFORM_PROTECT_SHOWN_KEY, true);
						editor.commit();
						break;
					default:
						showDialog(loginVerify.code, loginVerify.title, loginVerify.message);
						break;
					}
		        }
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				dismissProgressDialog();
				// The first failure shows a retry dialog. ERROR_REQUEST_FAILED (-1) makes
				// showDialog label the button retry and rerun asyncExecute.
				if (!isRetried) {
					showDialog(ERROR_REQUEST_FAILED, SLanguage.getInstance().getLocalizedString("hint"), errorMessage);
				}else {
					loginVerifyListener.onLoginVerifyFailure(SErrorPlatform.getLoginFailure());
				}
			}
		});
	}
	
	/**
	 * Shows the activation-code dialog. An empty entry shows a toast and rebuilds the dialog; a
	 * non-empty entry is sent by requestActivate. Cancel opens activate.url when it is non-empty,
	 * then reports onActivateCanceled.
	 */
	private void showActivate(final SLoginVerify.SLoginActivate activate){
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					String activateCode = _activateCodeEditText.getText().toString();
					if (null!=activateCode&&activateCode.length()>0) {
						dialog.dismiss();
						requestActivate(activateCode);
					}else {
						SUtils.showToast(getContext(), "激活码输入不能为空");
						showActivate(activate);
					}
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					if (!activate.url.isEmpty()) {
						SUtils.openURL(getContext(), activate.url);
					}
					loginVerifyListener.onActivateCanceled();
					break;
				}
			}
		};
		if (null==_activateCodeEditText) {
			_activateCodeEditText = new EditText(getContext());
			_activateCodeEditText.setMaxLines(1);
		} else if (null!=_activateCodeEditText.getParent()) {
			// 再次弹出时输入框还在上一个对话框里
			((ViewGroup) _activateCodeEditText.getParent()).removeView(_activateCodeEditText);
		}
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
		alertDialog.setTitle(activate.title);
		alertDialog.setMessage(activate.message);
		alertDialog.setView(_activateCodeEditText);
		alertDialog.setCancelable(false);
		// Server-supplied button labels take priority; a null label falls back to the localized
		// confirm or cancel text.
		String confirmTitle = null==activate.confirmTitle?SLanguage.getInstance().getLocalizedString("confirm"):activate.confirmTitle;
		alertDialog.setPositiveButton(confirmTitle, listener);
		String cancelTitle = null==activate.cancelTitle?SLanguage.getInstance().getLocalizedString("cancel"):activate.cancelTitle;
		alertDialog.setNegativeButton(cancelTitle, listener);
		alertDialog.show();
	}
	
	/**
	 * Shows a non-cancelable dialog whose positive button label and action depend on code. For
	 * example, -1 labels the button retry and reruns the request, while a code not listed below
	 * reports SError(code, message) when tapped.
	 */
	private void showDialog(final int code, String title, final String message){
		String positiveTitle = SLanguage.getInstance().getLocalizedString("confirm");
		switch (code) {
		case SLoginVerify.LOGIN_NEW_VERSION:
			positiveTitle = SLanguage.getInstance().getLocalizedString("update_now");
			break;
    	case SLoginVerify.LOGIN_LIMIT:
    		positiveTitle = SLanguage.getInstance().getLocalizedString("confirm");
    		break;
    	case ERROR_REQUEST_FAILED:
    		positiveTitle = SLanguage.getInstance().getLocalizedString("retry");
    		break;
		}
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (code) {
				case SLoginVerify.LOGIN_NEW_VERSION:
					// When isUpdateBySelf is set, the SDK handles the update itself, either in the
					// browser or by downloading the APK. Otherwise the game receives onGameUpdate.
					// Neither path calls a success or failure callback.
					if (loginVerify.isUpdateBySelf) {
						if (SLoginVerify.OPEN_TYPE_BROWSER==loginVerify.openType) {
							SUtils.openURL(getContext(), loginVerify.appUpdateInfo.url);
						}else if (SLoginVerify.OPEN_TYPE_IN_APP==loginVerify.openType) {
							String saveFolderPath = Environment.getExternalStorageDirectory() + "/SDownload/";
							File folder = new File(saveFolderPath);
							if (!folder.exists()) {
								folder.mkdir();
							}
							// The file name comes from the app's short name; for example, a short
							// name of demo gives SDownload/demo_update.apk on external storage.
							String savePath = saveFolderPath + SdkConfig.getInstance().getAppInfo().shortName + "_update.apk";
							SAPKUpdateHelper.downloadAPK(getContext(), savePath, loginVerify.appUpdateInfo);
						}
					}else {
						loginVerifyListener.onGameUpdate(loginVerify.appUpdateInfo);
					}
					break;
				case SLoginVerify.LOGIN_LIMIT:
					loginVerifyListener.onLoginVerifyFailure(new SError(SLoginVerify.LOGIN_LIMIT, message));
					// The failure is reported first. exitApp then finishes the activity and ends
					// the process with System.exit(0).
					exitApp();
					break;
				case SLoginVerify.LOGIN_PLATFORM_PROTECT:
					loginVerifyListener.onLoginVerifyFailure(SErrorPlatform.getLoginFailure());
					// Reports a generic login failure, then opens the download URL from the
					// platform-protect block.
					SUtils.openURL(getContext(), loginVerify.platformProtect.downloadURL);
					break;
				case ERROR_REQUEST_FAILED:
					isRetried = true;
					asyncExecute();
					break;
				default:
					loginVerifyListener.onLoginVerifyFailure(new SError(code, message));
					break;
				}
			}
		});
		// Only non-forced updates get a cancel button, and it lets login succeed on the current
		// version. Platform-protect dialogs get a cancel button that applies the server's
		// cancelAction.
		if (SLoginVerify.LOGIN_NEW_VERSION==code&&!loginVerify.appUpdateInfo.isForce) {
			alertDialog.setNegativeButton(SLanguage.getInstance().getLocalizedString("cancel"), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					loginVerifyListener.onLoginVerifySuccess(loginVerify);
				}
			});
		}else if (SLoginVerify.LOGIN_PLATFORM_PROTECT==code) {
			alertDialog.setNegativeButton(SLanguage.getInstance().getLocalizedString("cancel"), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					int cancelAction = loginVerify.platformProtect.cancelAction;
					switch (cancelAction) {
					case SPlatformProtect.SPPCancelActionNone: // 仍继续游戏,登录验证成功
						loginVerifyListener.onLoginVerifySuccess(loginVerify);
						break;
					case SPlatformProtect.SPPCancelActionReLogin: // 登录失败
						SError error = new SError(SLoginVerify.LOGIN_TOKEN_TIME_OUT, SLanguage.getInstance().getLocalizedString("error_login_fail"));
						loginVerifyListener.onLoginVerifyFailure(error);
						break;
					case SPlatformProtect.SPPCancelActionExitApp: // 退出游戏
						exitApp();
						break;
					}
				}
			});
		}
		alertDialog.show();
	}
	
	/**
	 * Sends the code together with the user's platform id. Success resumes the interrupted login
	 * by reporting the saved loginVerify. A rejection or network error shows a toast and reopens
	 * the activation dialog, so the user stays in this loop until success or cancel.
	 */
	private void requestActivate(String activateCode){
		showProgressDialog(SLanguage.getInstance().getLocalizedString("loading"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("cardno", activateCode);
		params.put("puid", loginVerify.user.platformUserId);
		SHttpUtils.requestWithPath(getContext(), 2, "activate", params, new SRequestListener() {
			
			@Override
			public void onSuccess(String responseInfo) {
				dismissProgressDialog();
				SHttpEntityBase response = new SHttpEntityBase(responseInfo);
				if (response.success) {
					// 激活成功,继续原来流程
					loginVerifyListener.onLoginVerifySuccess(loginVerify);
				}else {
					SUtils.showToast(getContext(), response.message);
					showActivate(loginVerify.activate);
				}
			}
			
			@Override
			public void onFailure(int errorCode, String errorMessage) {
				// 激活请求失败
				dismissProgressDialog();
				SUtils.showToast(getContext(), errorMessage);
				showActivate(loginVerify.activate);
			}
		});
	}
	
	private void exitApp() {
        // The cast requires the handler to have been built with an Activity context; any other
        // context throws ClassCastException here.
        Activity activity = (Activity) getContext();
        if (null!=activity) {
        	activity.finish();
		}
        System.exit(0);
    }
}
