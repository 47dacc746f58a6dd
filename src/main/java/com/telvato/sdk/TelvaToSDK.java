package com.telvato.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telvato.callback.CallbackListener;
import com.telvato.dialog.CakeResolveDialog;
import com.telvato.exception.ArgsTypeErrorException;
import com.telvato.ui.DownloadCircleDialog;
import com.telvato.utils.AppUtils;
import com.telvato.utils.DownloadUtils;
import com.telvato.utils.FormatUtils;
import com.telvato.utils.GameUtils;
import com.telvato.utils.SdUtils;
import com.telvato.utils.SmallUtils;
import com.telvato.utils.ToastUtil;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.GeneralInvokeVo;
import com.telvato.vo.OrderVo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import me.jessyan.progressmanager.body.ProgressInfo;

/************************************
 * <p>名称：TelvaToSDK<p>
 * <p>功能：游戏树（TelvaTo）SDK签入类,使用方只能使用该类定义的方法,切勿直接添加方法<p>
 * 所有其他渠道自定义的实现类，必须继承该类,并Override所有的无参的方法，有参的方法可根据使用方需求而定<p>
 * <p>
 * 用法说明：<p>
 * 1.在{@link com.telvato.sdk} 下Override TelvaToSDK中的无参方法<p>
 * 2.创建getInstance[静态方法]<p>
 *        eg:  private static TelvaToSDK _this = new XSXXSDK();<p>
         public static TelvaToSDK getInstance() {<p>
               if (_this == null) {<p>
                _this = new XSXXSDK();<p>
               }<p>
              return _this;<p>
         }<p>
 ************************************/
public class TelvaToSDK implements ITelvaToSDKInterface {
    private static final String TAG = "TelvaToSDK";
    private static TelvaToSDK _instance;  //实例

    private static String _notifyurl = "";
    private static String _orderurl = "";

    private boolean _isInited;

    private boolean _isLogin;

    private String _sessionTokenId;

    private static Activity mContext;

    private DownloadCircleDialog dialogProgress;
    // 权限申请的请求码，每次申请后递增
    private int permissionRequestCode = 200;

    private  boolean debugMode = false;

    /**
     * 初始化方法
     * @param listener 回调接口
     */
    @Override
    public void initialization(CallbackListener<String> listener) {
        Log.d(TAG, "invoke method: TelvaToSDK::initialization");
    }

    /**
     * 登录方法
     * @param listener 回调接口
     */
    @Override
    public void login(CallbackListener<String> listener) {
        Log.d(TAG, "invoke method: login(CallbackListener<String> paramCallbackListener)");
    }
    /**
     * 登录方法
     * @param json 登录数据
     * @param paramCallbackListener 回调接口
     */
    public void login(String json, CallbackListener<String> paramCallbackListener) {
        Log.d(TAG, json+"invoke method: login(CallbackListener<String> paramCallbackListener)");
    }



    /**
     * 支付方法
     * 
     * @param payVO 支付参数
     * @param paramCallbackListener 回调接口
     */
    @Override
    public void pay(Map<String, String> payVO, CallbackListener<OrderVo> paramCallbackListener) {
        Log.d(TAG, "invoke method: pay(Map<String, String> payVO,CallbackListener<OrderVO> paramCallbackListener)");
        Log.d(TAG, " 参数为:"+ GameUtils.mapToString(payVO));
    }

    /**
     * 登出方法(游戏内部登出账户)
     */
    @Override
    public void logout(boolean isShow) {
        Log.d(TAG, "invoke method:logout");
    }

    @Override
    public void exit(CallbackListener<String> paramCallbackListener) {
        Log.d(TAG, "invoke method:exit");
    }

    public boolean isInited() {
        return _isInited;
    }

    public void setInited(boolean _isInited) {
        this._isInited = _isInited;
    }

    /**
     * 获取游戏用户登录状态
     *
     * @return 是否已登录
     */
    public boolean isLogin() {
        return _isLogin;
    }

    public void setLogin(boolean _isLogin) {
        this._isLogin = _isLogin;
    }

    public String getSessionTokenId() {
        return _sessionTokenId;
    }

    public void setSessionTokenId(String _sessionTokenId) {
        this._sessionTokenId = _sessionTokenId;
    }

    /**
     * 获取SDK引擎
     *
     * @param obj 实现类类名或Activity
     * @return SDK引擎
     */
    public synchronized static TelvaToSDK getSDK(Object... obj) {
        if (_instance == null) {
            Log.i(TAG, "首次初始化SDK引擎");
            if (obj == null || obj.length <= 0) {
                Log.e(TAG, "SDK初始化失败! SDK没有初始化 请传入类名/或者Activity");
                return _instance;
            }

            String className = null;
            if (obj[0].getClass() == String.class) {
                className = obj[0].toString();
            }else if (obj[0] instanceof Activity) {
                setContext((Activity) obj[0]);
                Properties props = GameUtils.loadProperties(TelvaToSDK.getContext());
                if (props.size() <1){
                    className = TelvaToSDK.class.getName();
                }else {
                    className = props.getProperty("sdk.class");
                    _channelType = props.getProperty("sdk.channel");
                    _notifyurl = props.getProperty("sdk.notifyurl");
                    _orderurl = props.getProperty("sdk.orderurl");
                }
            } else {
                Log.e(TAG, "初始化SDK失败 参数类型错误");
                try {
                    throw new ArgsTypeErrorException("参数类型错误!");
                } catch (ArgsTypeErrorException e) {
                    e.printStackTrace();
                }
            }

            if (GameUtils.classIsExist(className)) {
                try {
                    _instance = TelvaToSDK.class.cast(GameUtils
                            .invokeStaticMethod(className, "getInstance"));
                } catch (Exception e) {
                    Log.e(TAG, "SDK初始化失败! 请在GameTreesSDK的实现类里加入 getInstance方法", e);
                }
            }

        }
        return _instance;
    }

    /**
     * 支付方法
     *
     * @param paramString             订单信息
     * @param paramCallbackListener 支付回调接口
     */
    @Override
    public void pay(String paramString, final CallbackListener<String> paramCallbackListener) {
        Log.d(TAG, "invoke method:pay(String param, CallbackListener<String> paramCallbackListener) param is:" + paramString);
        pay(GameUtils.getURLParams(paramString), new CallbackListener<OrderVo>() {
            @Override
            public void callback(int code, OrderVo paramT) {
                if (paramCallbackListener != null) {
                    paramCallbackListener.callback(code, paramT == null ? "" : paramT.getOrderId());
                }
            }
        });

    }

    @Override
    public void pay(String orderId, String roleId, String roleName,
                    String itemId, String itemName, String itemUnitPrice, int itemCount,
                    String callBackInfo, CallbackListener<OrderVo> paramCallbackListener) {
        Log.d(TAG, "invoke method:pay(String roleId, String roleName,"
                + "String itemId, String itemName,int unitPrice, int defaultCount, String callBackInfo,String callBackUrl, " +
                "CallbackListener<OrderVO> paramCallbackListener)");

        Map<String,String> p = new HashMap<String, String>();

        if (null == orderId || orderId.trim().equals("")){
            orderId = UUID.randomUUID().toString();
        }
        p.put("orderId",orderId);
        p.put("roleId",roleId);
        p.put("roleName",roleName);
        p.put("itemId",itemId);
        p.put("itemName",itemName);
        p.put("custom",callBackInfo);
        p.put("itemCount",Integer.toString(itemCount));
        p.put("itemUnitPrice",itemUnitPrice);

        pay(p,paramCallbackListener);
    }

    @Override
    public void setExtData(String extString) {
        Log.d(TAG, "invoke method:setExtData(String extString)");
    }

    public String getUDID() {
        return GameUtils.getUDID();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * 请在实现类里添加此方法 保证SDK的单例
     * @return SDK实例
     */
    public synchronized static TelvaToSDK getInstance() {
        if (_instance == null) {
            _instance = new TelvaToSDK();
        }
        return _instance;
    }

    /**
     * 获取SDK实例
     * @return SDK实例，未初始化时为null
     */
    public static TelvaToSDK instance() {
        return _instance;
    }

    public static Activity getContext() {
        return mContext;
    }

    public static void setContext(Activity mContext) {
        TelvaToSDK.mContext = mContext;
    }

    protected void openBrowser(String url){
        Uri uri = Uri.parse(url);
        // 指定Action为ACTION_VIEW，将数据传给Intent的构造方法
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);

        getContext().startActivity(intent);
    }

    public void generalInvokeJson( int what ,  String  paramString){
        generalInvokeJson(what, JSON.parseObject(paramString, GeneralInvokeVo.class));
    }

    public void generalInvokeJson( int what ,  GeneralInvokeVo  vo){
        switch (what) {
            case 1:
                String apkUrl = vo.apkUrl;
                try {
                    apkUrl = URLDecoder.decode(apkUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Log.e(TAG, "ERROR:url");
                }
                Log.e(TAG, "url:" + apkUrl);
                showNewVersion(apkUrl);
                break;
        }
    }

    public void paySuccessNotify(int inApp, int val) {

    }

    public void onConfigurationChanged(Configuration paramConfiguration) {

    }

    public void onNewIntent(Intent paramIntent) {

    }

    protected static String _channelIdentity = "";
    protected static int _channelAge = -1;
    protected static String _channelType ="";

    public void setAccount(String userId, String token, String serverId){}
    public void setCreateRole(String roleId, String roleName, String serverId){}
    public void setRoleLevel(int roleLevel){}
    public void setRoleName(String roleName){}
    public void setLang(String lang){}
    public void setChannelStatistics(ChannelStatisticsVo vo){}
    public void setChannelStatistics(String json){
        setChannelStatistics(JSON.parseObject(json, ChannelStatisticsVo.class));
    }

    public void log(String str){
        SimpleDateFormat formatter    =   new    SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate =new Date(System.currentTimeMillis());
        Log.d(TAG, formatter.format(curDate) + ":" + str);
    }

    public void setChannelData(String channelType, String channelJsonData) {

    }

    public void checkServer(int isDebug) {

    }

    public void generalInvoke(int what) {

    }

    public void openUserCenter() {

    }

    public void showNewVersion(String url) {

    }

    public void copyToClipboard(String s){
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("data",s));
    }

    public String getNotifyurl() {
        return _notifyurl;
    }
    public String getOrderurl() {
        return _orderurl;
    }
    public String getChannelType() {
        return _channelType;
    }
    public int getChannelAge() {
        return _channelAge;
    }
    public String getChannelIdentity() {
        return _channelIdentity;
    }

    public void onCreate(){
        dialogProgress = new DownloadCircleDialog(getContext());
    }
    public void onCreate(Bundle savedInstanceState){}
    public void onSaveInstanceState(Bundle outState){}
    public void onRestart(){}
    public void onStart(){}
    public void onResume(){}
    public void onPause(){}
    public void onStop() {}
    @Override
    public void onDestroy(){
        Log.d(TAG, "invoke method:onDestroy");
    }

    public void onBackPressed(){}
    public void onRestoreInstanceState(Bundle savedInstanceState){}

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case 10086:
                Log.i("onActivityResult","设置了安装未知应用后的回调。。。");
                String apkPath = SdUtils.getDownloadPath() + "wsmj.apk";

                installApkO(getContext(), apkPath);
                break;
        }
    }

    public void onWindowFocusChanged(boolean hasFocus){}
    public void onSessionFail(){}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        GameUtils.dispatchPermissionsResult(requestCode,permissions,grantResults);
    }

    public void requestPermission(String permission) {

        Log.d(TAG,"requestPermission:"+permission);


        boolean hasPermission = PermissionChecker.checkSelfPermission(getContext(),permission) == PackageManager.PERMISSION_GRANTED;


        if (!hasPermission){
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(getContext(),permission);
            if (!shouldShow) {
                // 没有权限，申请权限。
                // 申请授权。
                ActivityCompat.requestPermissions(getContext(),
                        new String[]{permission}, permissionRequestCode);
            }
            else {

                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    Toast.makeText(getContext(), "缺少读写文件权限,可前往应用管理开启", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), "缺少相应权限,可前往应用管理开启", Toast.LENGTH_SHORT).show();
                }

            }
        }

        permissionRequestCode ++ ;

    }

    public void requestInitPermission(String permission) {
    }

    /**
     * 判断浮窗权限是否开启
     *
     * @param context
     * @return 是否拥有浮窗权限
     */
    public boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT < 19)
            return true;

        // 6.0 版本之后由于 google 增加了对悬浮窗权限的管理，所以方式就统一了
        if (Build.VERSION.SDK_INT < 23) {
            try {
                Class clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);

                Object obj = field.get(clazz);
                if (!(obj instanceof String)) {
                    return false;
                }

                String appOpsServiceName = (String)obj;
                Object serviceObj = clazz.getMethod("getSystemService", String.class).invoke(context, appOpsServiceName);

                Class appOpsmanagerClazz = Class.forName("android.app.AppOpsManager");
                field = appOpsmanagerClazz.getDeclaredField("MODE_ALLOWED");
                field.setAccessible(true);

                int modeAllowedValue = field.getInt(appOpsmanagerClazz);
                int mode = (int)appOpsmanagerClazz.getMethod("checkOp", int.class, int.class, String.class).invoke(
                        serviceObj, 24, Binder.getCallingUid(), context.getPackageName());
                return mode == modeAllowedValue;
            } catch (Exception e) {
                return false;
            }
        } else {
            if (Build.VERSION.SDK_INT >= 26) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null)
                    return false;
                int mode = appOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
                return Settings.canDrawOverlays(context) || mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
            }
            else {
                return Settings.canDrawOverlays(context);
            }
        }
    }

    /**
     * 请求用户给予悬浮窗的权限
     */
    public void requestFloatPermission(Activity context,int code){
        try {
            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:"+context.getPackageName()));
            context.startActivityForResult(intent, code);
        }catch (Exception e){

        }

    }

    public void downloadApk(final Activity context, String url) {
        dialogProgress.show();
        DownloadUtils.getInstance().download(url, SdUtils.getDownloadPath(), "wsmj.apk",
                new DownloadUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        dialogProgress.dismiss();
                        Log.i("downloadApk","恭喜你下载成功，开始安装！==" + SdUtils.getDownloadPath() + "wsmj.apk");
                        ToastUtil.showShort("恭喜你下载成功，开始安装！");

                        String apkPath = SdUtils.getDownloadPath() + "wsmj.apk";

                        installApkO(getContext(),apkPath);

                    }

                    @Override
                    public void onDownloading(final ProgressInfo info) {
                        dialogProgress.setProgress(info.getPercent());

                        if (!info.isFinish()) {
                            long speed = info.getSpeed();
                            dialogProgress.setMsg("(" + (speed > 0 ? FormatUtils.formatSize(context, speed) : speed) + "/s)" + "正在下载...");
                        } else {
                            dialogProgress.setMsg("下载完成！");
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        dialogProgress.dismiss();
                        ToastUtil.showShort("下载失败！");
                    }

        });
    }

    private void installApkO(Context context,String apkPath){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            boolean b = SmallUtils.getApp().getPackageManager().canRequestPackageInstalls();

            if (b)
            {
                Log.i("installApkO","8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                AppUtils.installApk(context, apkPath);
            }else {
                CakeResolveDialog dialog = new CakeResolveDialog(context, "安装应用需要打开安装未知来源应用权限，请去设置中开启权限", new CakeResolveDialog.OnOkListener() {
                    @Override
                    public void onOkClick() {
                        Uri packageUri = Uri.parse("package:" + AppUtils.getAppPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        TelvaToSDK.getContext().startActivityForResult(intent, 10086);
                    }
                });
                dialog.show();
            }
        }else {
            AppUtils.installApk(context,apkPath);
        }
    }
}
