/*
 * Static bridge that lets script-side callers drive the TelvaToSDK object held in the inherited
 * _instance field. initialization has to run first because it assigns _instance. Most later calls
 * check isInit() and then post the SDK call to the UI thread through runJavaOnUiThread, so the
 * call returns before the SDK acts. SDK CallbackListener results are adapted to the small
 * LoginCallback and PayCallback interfaces, with null strings turned into "". The user-agreement
 * flow stores an int under "user_agreement" in the private SharedPreferences file "qin_data", and
 * holds one pending callback between UserAgreement and UserAgreementAgree.
 */
package com.telvato.wrapper;

import java.lang.reflect.Method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.telvato.callback.CallbackListener;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.ui.UserAgreement;
import com.telvato.utils.GameUtils;
import com.telvato.vo.OrderVo;

/**
 * sdk反射接口调用
 * 负责TelvaToScriptWrapper中调用的内容
 *
 */

public class TelvaToUnityWrapper extends TelvaToScriptWrapper {
	
	/**
	 * Log tag shared by the wrapper's own log lines; logger uses a separate tag.
	 */
	private static final String TAG = "Qin:TelvaToUnity";
	
	/**登录问题回调*/
	public interface LoginCallback {
		/**
		 * uId receives the SDK session token id read when the callback fires, or "" when it is
		 * null.
		 */
		void callback(int statusCode, String uId, String data);
	}

	/**
	 * 初始化SDK
	 */
	public static synchronized void initialization(final Activity activity, final InitSDKCallback paramsCallback){
		Log.i(TAG, "初始化SDK");
		// _instance is assigned at once on the caller's thread, but the SDK's own initialization
		// runs later on the UI thread, so paramsCallback always arrives asynchronously.
		if(activity != null){
			_instance = TelvaToSDK.getSDK(activity);
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.initialization(new CallbackListener<String>() {
						
						@Override
						public void callback(int statusCode, String msg) {
							if(paramsCallback != null){
								// A null SDK message is passed on as "" so script callers never
								// receive null.
								paramsCallback.callback(statusCode, msg == null ? "" : msg);
							}
						}
					});
				}
			});
		}else{
			// With a null activity, _instance keeps whatever value it had and paramsCallback is
			// never invoked.
			Log.e(TAG,"SDK初始化失败! Activity==null");
		}
	}
	
	/**
	 * 登陆
	 */
	public static synchronized void login(final LoginCallback paramsCallback) {
		Log.i(TAG, "调用登陆");
		// There is no isInit check here, so initialization must already have set _instance.
		// paramsCallback is also used without a null check, unlike in pay.
		runJavaOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				_instance.login(new CallbackListener<String>() {
					
					@Override
					public void callback(int statusCode, String msg) {
						// getSessionTokenId is read twice at callback time, so the token reflects
						// the state after login rather than before it.
						paramsCallback.callback(statusCode, _instance.getSessionTokenId() == null ? "" : _instance.getSessionTokenId(), msg);
					}
				});
			}
		});
	}
	
	/**
	 * 带标签登陆
	 */
	public static synchronized void login(final String tag,final LoginCallback paramsCallback) {
		Log.i(TAG, "调用登陆: tag is:" + tag);
		runJavaOnUiThread(new Runnable() {
			
			public void run() {
				// Same flow as login(LoginCallback); tag is only forwarded to the SDK.
				_instance.login(tag,new CallbackListener<String>() {
					
					@Override
					public void callback(int statusCode, String msg) {
						paramsCallback.callback(statusCode, _instance.getSessionTokenId() == null ? "" : _instance.getSessionTokenId(), msg);
					}
				});
			}
		});
	}
	
	/**支付回调*/
	public interface PayCallback {
		void callback(int statusCode, String resultMsg);
	}
	
	/**
	 * 调用支付
	 */
	public static synchronized void pay(final String orderId, final String roleId, final String roleName, final String itemId, 
			final String itemName, final String unitPrice, final int defaultCount, final String callBackInfo, final PayCallback callback){
		runJavaOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// This call is posted without an isInit check, so it depends on _instance being
				// set.
				_instance.pay(orderId, roleId, roleName, itemId, itemName, unitPrice, defaultCount, callBackInfo, new CallbackListener<OrderVo>() {

					@Override
					public void callback(int statusCode, OrderVo msg) {
						if(callback != null) {
							// Only the order id from the OrderVo reaches the script side; a null
							// OrderVo yields "".
							callback.callback(statusCode, msg == null ? "" : String.valueOf(msg.getOrderId()));
						}
					}
				});
			}
		});
	}
	
	/**
	 * 调用支付
	 */
	public static synchronized void pay(final String params, final PayCallback callback){
		runJavaOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// params is handed to the SDK unchanged; the wrapper does not parse it.
				_instance.pay(params, new CallbackListener<String>() {
					
					@Override
					public void callback(int statusCode, String responseMsg) {
						if(callback != null) {
							callback.callback(statusCode, responseMsg == null ? "" : responseMsg);
						}
					}
				});
			}
		});
	}
	
	
	/**
	 * 设置扩展数据
	 * @param params
	 */
	public static synchronized void setExtData(final String params){
		Log.i(TAG, "设置扩展数据");
		runJavaOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Unlike most setters, the init check happens inside the posted runnable, so it is
				// evaluated on the UI thread when the runnable runs.
				if(isInit()){
					_instance.setExtData(params);
				}else{
					Log.e(TAG, "设置扩展数据失败! SDK未初始化");
				}
			}
		});
	}
	
	/**
	 * 退出登录
	 */
	public static synchronized void logout(final boolean isChange){
		runJavaOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// isChange is forwarded as given; the no-argument logout below always passes true.
				_instance.logout(isChange);
			}
		});
	}
	
	/**
	 * 注销
	 */
	public static synchronized void logout(){
		runJavaOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				_instance.logout(true);
			}
		});
	}
	
	/**
	 * 打开用户中心
	 */
	public static synchronized void openUserCenter(){
		// When not initialized, the request is dropped without a log or callback.
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.openUserCenter();
				}
			});
		}
	}
	
	/**
	 * 检查服务器状态
	 */
	public static synchronized void checkServer(final int serverCode){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.checkServer(serverCode);
				}
			});
		}
	}
	
	/**
	 * 退出游戏界面
	 */
	public static synchronized void exit(){
		// Only a null _instance is checked here, not isInit.
		if(_instance != null){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.exit(new CallbackListener<String>() {
						
						@Override
						public void callback(int statusCode, String message) {
							// Only status 0 from the SDK ends the app; any other status leaves the
							// game running.
							if(statusCode == 0) {
								// The process is killed first, and System.exit is a second way to
								// end it.
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(0);
							}
						}
					});
				}
			});
		}
	}
	
	/**
	 * 获取用户id
	 */
	public static synchronized String getPlatUid(){
		// Getters run synchronously on the caller's thread instead of being posted, and return a
		// default when not initialized.
		if(isInit()){
			return _instance.getSessionTokenId();
		}else {
			return "";
		}
	}
	
	/**
	 * 获取包名
	 */
	public static synchronized String getPackageName(){
		if(isInit()){
			try{
				// Any exception along the context chain is turned into "".
				return TelvaToSDK.getContext().getApplicationContext().getPackageName();
			}catch (Exception e) {
				return "";
			}
		}else{
			return "";
		}
	}
	
	/**
	 * 获取应用名
	 */
	public static synchronized String getApplicationName() {
		if(isInit()){
			return GameUtils.getApplicationName(TelvaToSDK.getContext());
		}
		return "";
	}
	
	/**
	 * 获取渠道类型
	 */
	public static synchronized String getChannelType(){
		if(isInit()){
			return _instance.getChannelType();
		}else{
			return "";
		}
	}
	
	/**
	 * 获取玩家年龄
	 */
	public static synchronized int getChannelAge(){
		if(isInit()){
			return _instance.getChannelAge();
		}else{
			// -1 is the value returned when not initialized.
			return -1;
		}
	}
	
	/**
	 * 获取玩家实名认证
	 */
	public static synchronized String getChannelIdentity(){
		if(isInit()){
			return _instance.getChannelIdentity();
		}else{
			return "";
		}
	}
	
	/**
	 * 个性化需求
	 */
	public static synchronized void generalInvoke(final int type){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.generalInvoke(type);
				}
			});
		}
	}
	
	/**
	 * Like generalInvoke, but a JSON string is forwarded along with type.
	 */
	public static synchronized void generalInvokeJson(final int type,final String json){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.generalInvokeJson(type,json);
				}
			});
		}
		
	}
	
	/**
	 * Logs without any init check, under its own "UnityWrapper" tag.
	 */
	public static synchronized void logger(String wrapperLog) {
		Log.i("UnityWrapper",wrapperLog);
	}
	
	public static synchronized void setAccount(final String op,final String accountId,final String token){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.setAccount(op,accountId,token);
				}
			});
		}
		
	}
	
	public static synchronized void setRoleLevel(final int level){
				if(isInit()){
					runJavaOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							_instance.setRoleLevel(level);
						}
					});
				}
			}
	public static synchronized void setRoleName(final String name){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.setRoleName(name);
				}
			});
		}
		
	}
	public static synchronized void setCreateRole(final String roleId,final String roleName,final String areaId){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.setCreateRole(roleId,roleName,areaId);
				}
			});
		}
		
	}
	public static synchronized void setChannelStatistics(final String json){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.setChannelStatistics(json);
				}
			});
		}
		
	}
	public static synchronized void setLang(final String lang){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.setLang(lang);
				}
			});
		}
		
	}
	public static synchronized void log(final String params){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.log(params);
				}
			});
		}
		
	}
	
	/**
	 * Both counts are forwarded as ints once the SDK is initialized.
	 */
	public static synchronized void paySuccessNotify(final int rmbCount,final int diamond){
		if(isInit()) {
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.paySuccessNotify(rmbCount,diamond);
				}
			});
		}
	}
	
	public static synchronized void copyToClipboard(final String text){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.copyToClipboard(text);
				}
			});
		}
	}
	
	public static synchronized void setChannelData(final String channelAccount,final String channelToken){
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.setChannelData(channelAccount,channelToken);
				}
			});
		}
	}
	
	public static synchronized void requestPermission(final String name) {
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.requestPermission(name);
				}
			});
		}
	}
	
	public static synchronized void requestInitPermission(final String param) {
		if(isInit()){
			runJavaOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					_instance.requestInitPermission(param);
				}
			});
		}
	}
	
	/**
	 * Set by UserAgreement when the agreement screen is shown, and invoked by UserAgreementAgree;
	 * only one listener is held at a time.
	 */
	private static UserAgreementCallback userAgreementCallback;
	/**
	 * Stores state only when a context activity exists. action must be non-null, and "exitGame"
	 * finishes the activity and kills the process after saving.
	 */
	public static synchronized void userAgreementSet(int state, String action){
		Activity activity = TelvaToSDK.getContext();
		if(activity != null) {
			setData(activity, user_agreement_key, state);
			if(action.equals("exitGame")) {
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}
	}
	
	/**
	 * Returns the PermissionChecker result for the context activity. 99999 is returned when there
	 * is no activity or the check throws.
	 */
	public static synchronized int getPermissionState(String permission) {
		try {
			Activity activity = TelvaToSDK.getContext();
			if(activity != null) {
				return PermissionChecker.checkSelfPermission(activity, permission);
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return 99999;
	}
	
	/**
	 * Always returns 1, read under the class lock like the synchronized methods.
	 */
	public static int getGalbelixSdkVersion(){
		synchronized (TelvaToUnityWrapper.class) {
			return 1;
		}
	}
	
    /**
     * getDeclaredMethod looks only at methods declared on _instance's runtime class, not inherited
     * ones. The single argTypes means only one-parameter methods match, so args needs exactly one
     * element. Reflection failures are printed and not passed back.
     */
    public static synchronized void CallMethod(final String method, final Class<?> argTypes, final Object[] args){
        if(isInit()) {
            runJavaOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        Method meth = _instance.getClass().getDeclaredMethod(method, argTypes);
                        meth.invoke(_instance, args);
                    } catch (Exception e) {                    
                        e.printStackTrace();
                    }
                }
            });
        } 
    }
    
    /**
     * Zero-argument variant, with the same declared-method lookup and the same handling of
     * exceptions.
     */
    public static synchronized void CallMethod(final String method){
        if(isInit()) {
            runJavaOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        Method meth = _instance.getClass().getDeclaredMethod(method);
                        meth.invoke(_instance);
                    } catch (Exception e) {                    
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    
    /**
     * Returns false when not initialized, without querying the device.
     */
    public static synchronized boolean HasMicrophoneAuthorization() {
    	if(isInit()){
    		return GameUtils.HasMicrophoneAuthorization(TelvaToSDK.getContext());
    	}
        return false;
    }
    
    public static synchronized void RequestMicrophoneAuthorization() {
    	if(isInit()){
    		GameUtils.RequestMicrophoneAuthorization(TelvaToSDK.getContext());
    	}
    }
		
	//0==未同意  1==已同意
	public interface UserAgreementCallback{
		public void callback(int state);
	}
	
	/**
	 * Name of the private SharedPreferences file that holds the agreement flag.
	 */
	public static String qin_data = "qin_data";
	
	public static String user_agreement_key = "user_agreement";
	
	/**
	 * If the stored flag is 1, the listener is called at once with 1. Otherwise the listener is
	 * kept, the UserAgreement activity starts without animation, and the calling activity
	 * finishes. A later call before agreement replaces the held listener.
	 */
	public static void UserAgreement(Activity activity, UserAgreementCallback callbackListener) {
		Log.i(TAG, "用户协议start");
		if(isUserAgreement(activity)) {
			if(callbackListener != null) {
				callbackListener.callback(1);
			}
		}else {
			userAgreementCallback = callbackListener;
			Intent intent=new Intent(activity,UserAgreement.class);  
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
			activity.finish();
		}
	}
	
	/**
	 * The state is saved before notifying. The listener is not cleared, so calling again notifies
	 * it again.
	 */
	public static void UserAgreementAgree(Activity activity, int state) {
		setData(activity, user_agreement_key, state);
		if(userAgreementCallback != null) {
			userAgreementCallback.callback(state);
		}
	}
	
	public static boolean isUserAgreement(Activity activity) {
		// A missing key reads as 0, so anything other than 1 counts as not agreed.
		return getData(activity, user_agreement_key, 0) == 1;
	}
	
	private static void setData(Activity activity, String key, int value) {
		//获取SharePreferences对象
		SharedPreferences.Editor editor = activity.getSharedPreferences(qin_data, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// apply updates the in-memory preferences at once, so getData sees the value immediately
		// even before the disk write finishes.
		editor.apply();   //真正去提交数据
	}
	
	private static int getData(Activity activity, String key, int def) {
		//获取SharePreferences对象
		SharedPreferences preferences = activity.getSharedPreferences(qin_data,Context.MODE_PRIVATE);
		//使用getInt方法获得value，注意第二个参数是value的默认值
		return preferences.getInt(key,def);
	}
}
