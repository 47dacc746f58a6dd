package com.dradevel.sdk.milusdk.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.interfaces.ReporteErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.AppConstant;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GeneralCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.UserInfoCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.widget.FloatViewImpl;
import com.dradevel.sdk.milusdk.widget.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 米鹿 SDK 的入口：调用其他接口前先调用 init
 */
public class MaiySDKManager {
    private static final String REPORT_SUCCESS = "上报成功";
    private static MaiySDKManager instance;
    private static boolean generalRequested;
    private Context mContext;

    private MaiySDKManager() {
    }

    public static synchronized MaiySDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new MaiySDKManager();
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * 初始化网络和悬浮球的存储；第一次调用时拉取通用配置（可重复调用）
     */
    public static void init(Context context) {
        Api.init(context);
        SpUtil.initSharedPreferences(context);
        if (!generalRequested) {
            generalRequested = true;
            DataRequestUtil.getInstance(context).getGeneral(new GeneralCallBack() {
                @Override
                public void getCallBack(GetGameInfo gameInfo) {
                }
            });
        }
    }

    /**
     * 打开登录界面；选定小号进入游戏后回调 listener
     */
    public void showLogin(Activity activity, OnLoginListener listener) {
        ChooseTrumpetActivity.loginlistener = listener;
        activity.startActivity(new Intent(activity, LoginViewActivity.class));
    }

    /**
     * 显示悬浮球（个人中心入口）
     */
    public void showFloatView(Activity activity) {
        mContext = activity;
        SpUtil.setShowBall(true);
        FloatViewImpl.show(activity);
    }

    public void showPay(Activity activity, String roleId, String money, String serverId, String productName,
                        String productDesc, String attach, OnPaymentListener listener) {
        PayWebActivity.paymentListener = listener;
        Intent intent = new Intent(activity, PayWebActivity.class);
        intent.putExtra("isPay", true);
        intent.putExtra("money", money);
        intent.putExtra("roleid", roleId);
        intent.putExtra("serverid", serverId);
        intent.putExtra("productname", productName);
        intent.putExtra("productdesc", productDesc);
        intent.putExtra("attach", attach);
        activity.startActivity(intent);
    }

    /**
     * 角色上报，结果回调 listener
     */
    public void setRoleDates(String roleId, String roleName, String roleLevel, String zoneId, String zoneName,
                             final OnReportedDataListener listener) {
        DataRequestUtil.getInstance(mContext).getReport(roleId, roleName, roleLevel, zoneId, zoneName, new ReportCallBack() {
            @Override
            public void getCallBack(String result) {
                if (listener == null) {
                    return;
                }
                if (REPORT_SUCCESS.equals(result)) {
                    listener.reporteSuccess(new ReportedDataCallback(result));
                } else {
                    listener.reporteError(new ReporteErrorMsg(result));
                }
            }
        });
    }

    public void setRoleDate(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        setRoleDates(roleId, roleName, roleLevel, zoneId, zoneName, null);
    }

    /**
     * 实名信息：isOversea、isAuth、age、isAdult
     */
    public void getUserinfo(Activity activity, final OnUserInfoListener listener) {
        DataRequestUtil.getInstance(activity).getUserInfo(new UserInfoCallBack() {
            @Override
            public void getCallBack(Object o) {
                if (!(o instanceof Map)) {
                    listener.getUserInfoError(new UserInfoErrorMsg(-1, "获取用户信息失败"));
                    return;
                }
                List<ObjectBean> list = new ArrayList<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof Double && (Double) value % 1 == 0) {
                        value = ((Double) value).longValue();
                    }
                    list.add(new ObjectBean(String.valueOf(entry.getKey()), value));
                }
                listener.getUserinfoSuccess(list);
            }
        });
    }

    /**
     * 订单的支付状态：0 未支付，1 支付成功
     */
    public void getPayStatus(Activity activity, String attach, final PayStatusListener listener) {
        DataRequestUtil.getInstance(activity).getPayStatus(attach, new MemberInfoCallBack() {
            @Override
            public void getCallBack(MemberInfo bean) {
                if (bean == null) {
                    listener.getPayStatusError(new PayStatusErrorMsg(-1, "查询支付状态失败"));
                } else {
                    listener.getPayStatusSuccess(bean.getPayStatus());
                }
            }
        });
    }

    /**
     * 游戏退出时回收
     */
    public void recycle() {
        SpUtil.setShowBall(false);
        FloatViewImpl.hide();
    }

    /**
     * 注销：清除登录信息并隐藏悬浮球
     */
    public void cencel() {
        SPUtils.remove(mContext, AppConstant.SP_KEY_LOGIN_INFO, AppConstant.SP_KEY_MEMBER_INFO,
                AppConstant.SP_KEY_STRING_ALTUSERNAME, AppConstant.SP_KEY_STRING_ALIAS);
        SpUtil.setShowBall(false);
        FloatViewImpl.hide();
    }

    /**
     * 打开游戏变速
     */
    public void SpeedGame() {
        SpUtil.setIsEnableSpeed(true);
    }
}
