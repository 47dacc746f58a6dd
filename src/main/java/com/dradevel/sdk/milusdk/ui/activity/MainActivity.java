/*
 * Demo screen that drives the SDK manager through six clickable text views. Each click runs one
 * SDK call: login, payment, role report with or without a listener, user info or payment status.
 * Each call's callback result is shown as a toast or a log line. initView calls the static init
 * and then caches the manager instance that every click handler, onDestroy and the back-key
 * handler dereference. A Back press asks for a second press, and a second press within two seconds
 * releases the manager and ends the process.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.interfaces.LoginErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReporteErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    //登录
    TextView denglu;
    //支付
    TextView zhifu;
    //上报
    TextView shangbao;
    TextView shangbaos;
    View view;
    TextView tv_getuserInfo;
    TextView tv_payStstus;
    /**
     * Assigned only in initView after init, so any call that uses it before initView has run
     * throws NullPointerException.
     */
    MaiySDKManager miluSDKManager;
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));

        // The layout is found by its name string through ResourceUtil, so renaming the layout file
        // means changing this string as well.
        setContentView(ResourceUtil.getLayoutId(this, "activity_main"));
    }

    @Override
    public void initView() {
        // Every id is looked up by name; if a name matches no view in the layout, findViewById
        // returns null and the setOnClickListener calls below throw.
        denglu = (TextView) findViewById(ResourceUtil.getId(this, "denglu"));
        zhifu = (TextView) findViewById(ResourceUtil.getId(this, "zhifu"));
        shangbao = (TextView) findViewById(ResourceUtil.getId(this, "shangbao"));
        shangbaos = (TextView) findViewById(ResourceUtil.getId(this, "shangbaos"));
        tv_getuserInfo = (TextView) findViewById(ResourceUtil.getId(this, "tv_getuserInfo"));
        tv_payStstus = (TextView) findViewById(ResourceUtil.getId(this, "tv_payStstus"));
        denglu.setOnClickListener(this);
        zhifu.setOnClickListener(this);
        shangbao.setOnClickListener(this);
        shangbaos.setOnClickListener(this);
        tv_getuserInfo.setOnClickListener(this);
        tv_payStstus.setOnClickListener(this);

        /**
         * 调取sdk接口前必须调init
         */
        MaiySDKManager.init(this);
        // init has to come before getInstance, as the comment above requires; the instance kept
        // here serves every later click.
        miluSDKManager = MaiySDKManager.getInstance(this);

    }

    @Override
    public void onClick(View v) {
        // All six views register this activity as their listener, so the branch is picked by
        // comparing the clicked view's id with each stored view's id.
        if (v.getId() == denglu.getId()) {
            miluSDKManager.showLogin(this, new OnLoginListener() {
                @Override
                public void loginSuccess(LogincallBack logincallback) {
                    // The floating view is shown only after a successful login, hosted by this
                    // activity; loginError has an empty body.
                    miluSDKManager.showFloatView(MainActivity.this);
                    Log.e("xxxxx",
                            "登陆成功进入游戏回传参数: altUsername===" + logincallback.altUsername + "     logintime====" + logincallback.logintime + "     sign"+logincallback.sign);
                }
                @Override
                public void loginError(LoginErrorMsg errorMsg) {
                }
            });
        } else if (v.getId() == zhifu.getId()) {
            // Every order field is a fixed sample value except the day from TimeUtil. The result
            // comes back through success, error (code, message and intended amount) or close.
            miluSDKManager.showPay(this, "roleid", "1", "1", "魔神", "金币", TimeUtil.getCurrentDay(), new OnPaymentListener() {
                @Override
                public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                    // The toast uses the application context, so it does not keep a reference to
                    // this activity.
                    Toast.makeText(getApplication(), "充值金额数：" + callbackInfo.money + " 消息提示：" + callbackInfo.msg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void paymentError(PaymentErrorMsg errorMsg) {
                    Toast.makeText(getApplication(), "充值失败：code:" + errorMsg.code + "  ErrorMsg:" + errorMsg.msg +
                            "  预充值的金额：" + errorMsg.money, Toast.LENGTH_LONG).show();
                }

                @Override
                public void paymentClose() {
                    Toast.makeText(getApplication(), "充值页面已关闭", Toast.LENGTH_LONG).show();
                }
            });
        } else if (v.getId() == shangbao.getId()) {
            miluSDKManager.setRoleDates("9527", "小书童", "999", "1区", "华府", new OnReportedDataListener() {
                @Override
                public void reporteSuccess(ReportedDataCallback reportedDataCallback) {
                    Toast.makeText(getApplication(), reportedDataCallback.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void reporteError(ReporteErrorMsg reporteErrorMsg) {
                    Toast.makeText(getApplication(), reporteErrorMsg.message, Toast.LENGTH_SHORT).show();
                }
            });
        }else if (v.getId() == tv_getuserInfo.getId()){
            miluSDKManager.getUserinfo(this, new OnUserInfoListener() {
                @Override
                public void getUserinfoSuccess(List<ObjectBean> objectBean) {
                    // Each entry is a key/value pair, and only four keys are handled. Any other
                    // key is skipped, and every match shows its own toast, so several toasts
                    // queue. A null key would throw NullPointerException from the String switch.
                    for (int i = 0; i < objectBean.size(); i++) {
                        ObjectBean responseBean = objectBean.get(i);
                        String key = responseBean.getKey();
                        switch (key){
                            case "isOversea":
                                Toast.makeText(MainActivity.this,"是否是中国内地 isOversea=="+responseBean.getValue(),Toast.LENGTH_SHORT).show();
                                break;
                            case "isAuth":
                                Toast.makeText(MainActivity.this,"是否实名认证 isAuthenticated=="+responseBean.getValue(),Toast.LENGTH_SHORT).show();
                                break;
                            case "age":
                                Toast.makeText(MainActivity.this,"年龄 age=="+responseBean.getValue(),Toast.LENGTH_SHORT).show();
                                break;
                            case "isAdult":
                                Toast.makeText(MainActivity.this,"是否成年 isAdult=="+responseBean.getValue(),Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void getUserInfoError(UserInfoErrorMsg userInfoErrorMsg) {
                    Toast.makeText(getApplication(), "错误码："+userInfoErrorMsg.code+"     错误信息："+userInfoErrorMsg.msg, Toast.LENGTH_SHORT).show();
                }
            });
        }else if (v.getId() == shangbaos.getId()) {
            // Same role data as the button above, but with no listener, so nothing on screen
            // reports the outcome.
            miluSDKManager.setRoleDate("9527", "小书童", "999", "1区", "华府");
        }else if (v.getId() == tv_payStstus.getId()) {
            miluSDKManager.getPayStatus(this, "AS_H6VZA2H2TGGEUUQOG", new PayStatusListener() {
                @Override
                public void getPayStatusSuccess(int payStatus) {
                    // The toast text gives the meaning of the result: 0 is unpaid and 1 is paid.
                    Toast.makeText(getApplication(), "0: 未支付, 1: 支付成功 payStstus ："+payStatus, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void getPayStatusError(PayStatusErrorMsg payStatusErrorMsg) {
                    Toast.makeText(getApplication(), "错误码："+payStatusErrorMsg.code+"     错误信息："+payStatusErrorMsg.msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("asdasdasdas","onDestroy");
        miluSDKManager.recycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("asdasdasdas","onStop");
    }

    /**
     * Time of the last Back press that showed the prompt; it starts at 0, so the first press
     * always exceeds the 2000 ms window.
     */
    private long firstTime=0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Only the first key-down of Back counts, so key-up and auto-repeat events go to super.
        // Example: a press at t=10000 shows the prompt and stores 10000. A press at 11500 is 1500
        // ms later and exits. A press at 12500 instead would re-prompt and store the new time.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN&&event.getRepeatCount()==0){
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                miluSDKManager.recycle();
                finish();
                // finish alone would close only this activity; System.exit(0) then ends the whole
                // process.
                System.exit(0);
            }
            // Back presses never reach super, so the default Back handling (finishing the
            // activity) does not run on a single press.
            return false;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }
}
