/*
 * Hosts a payment web page. It builds a signed URL from the launching intent, loads it with device
 * and account headers, and routes intercepted links to payment apps. The intent carries an order
 * (amount, role, server, product and attach fields) when "isPay" is true, and otherwise only the
 * user. Page scripts call back through the JsToJava bridge, registered as "maiyou", to start
 * in-app payments, open other apps or close the page. Payment outcomes from the Alipay worker and
 * from queryPayResult arrive as RQF_PAY messages on handler, which reports to the static
 * paymentListener, clears it and finishes. If the listener is still set when the activity is
 * destroyed, onDestroy reports a close instead.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.WeChatManager;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.net.ThreadPoolManager;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.MD5;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PayWebActivity extends BaseActivity {

    private static final String TAG = "PayWebActivity";
    private WebView wv;
    private TextView tv_pay_left_back;
    private TextView tv_charge_title;
    private ImageView tv_pay_right_back;
    private View contentView;
    private ProgressBar progressBar;
    /**
     * Written in onPageStarted on the UI thread and read by the bridge methods, which the WebView
     * calls on its own background thread; volatile makes the latest page's value visible to them.
     */
    private volatile boolean payHostPage;

    private Context ctx;
    private WeChatManager weChatManager;
    /**
     * Static, so the launcher sets it before starting the activity; the handler and onDestroy each
     * clear it after one callback, so a listener gets at most one of success, error or close per
     * launch.
     */
    public static OnPaymentListener paymentListener;
    public MaiySDKManager moxsdkmanager;

    /**
     * Action and data URI (next line) used to hand a payment link or order string to a host app by
     * broadcast when the stored sp_key_is_yun value is "云手机"; shouldOverrideUrlLoading and
     * alipayapp build the same intent.
     */
    private static final String ACTION_GAME_PAYMENT_URL = "com.sqtech.sqcloud.game.PAYMENT_URL";
    private static final Uri URI_DATA = Uri.parse("package://com.sqtech.sqcloud");

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_pay_web"));
    }

    @Override
    public void initView() {
        // The manager is set up here because queryPayResult later calls getPayStatus on this
        // instance.
        MaiySDKManager.init(this);
        moxsdkmanager = MaiySDKManager.getInstance(this);
        ctx = this;
        weChatManager = WeChatManager.getInstance(ctx);
        progressBar = (ProgressBar) findViewById(ResourceUtil.getId(this, "progress_bar"));
        // Matches the 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);
        wv = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
        tv_pay_left_back = (TextView) findViewById(ResourceUtil.getId(this, "tv_pay_left_back"));
        tv_charge_title = (TextView) findViewById(ResourceUtil.getId(this, "tv_charge_title"));
        tv_pay_right_back = (ImageView) findViewById(ResourceUtil.getId(this, "tv_pay_right_back"));
        // The back label steps back through WebView history and closes the activity only when no
        // earlier page exists.
        tv_pay_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果webView可以返回上一个成功（不是第一个）的URL
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
            }
        });
        tv_pay_right_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Wide viewport with overview mode fits the page width to the screen; LOAD_NO_CACHE makes
        // every load skip the cache.
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setDefaultFontSize(15);
        wv.getSettings().setJavaScriptEnabled(true);// 设置可用JavaScript
        wv.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        wv.getSettings().setDomStorageEnabled(true); // 支持本地储存
        wv.getSettings().setGeolocationEnabled(true);// 启用地理定位
        // Exposes JsToJava to page scripts as window.maiyou; every page loaded here can call it,
        // which is why the app-launching methods check payHostPage themselves.
        wv.addJavascriptInterface(new JsToJava(), "maiyou");

        //webchromeclient负责帮助WebView去处理一些页面控制和请求通知
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // For example, progress 45 shows the bar at 45, while 80 or more hides it before
                // the page is fully loaded.
                if (newProgress >= 80) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_charge_title.setText(title);
                super.onReceivedTitle(view, title);
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlConection) {
                // Links starting with "alipay" (which also covers "alipays:") go to whatever app
                // handles ACTION_VIEW for them, and isGoPay makes onResume ask whether payment
                // finished. If nothing resolves, startActivity throws and the dialog offers a
                // download page.
                if (urlConection.startsWith("alipays:") || urlConection.startsWith("alipay")) {
                    isGoPay = true;
                    try {
                        //支付宝链接交给系统中action为view的组件处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlConection));
                        startActivity(intent);
                    } catch (Exception e) {
                        //当用户没有装支付宝时
                        new AlertDialog.Builder(PayWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                } else if (urlConection.startsWith("weixin://wap/pay?")) {
                    //此处拦截微信支付的链接
                    if (Util.isWeixinAvailable(ctx)) {
                        startPayActivity(urlConection);
                    } else {
                        finish();
                        if ("云手机".equals(SPUtils.getSharedStringData(PayWebActivity.this, "sp_key_is_yun"))) {
                            Intent intent = new Intent(ACTION_GAME_PAYMENT_URL);
                            intent.putExtra("payment_url", urlConection);
                            intent.setData(URI_DATA);
                            sendBroadcast(intent);
                            Log.e("dasdasdasd", "showPay: " + urlConection);
                        } else {
                            Toast.makeText(ctx, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (isPayHost(urlConection)) {
                    view.loadUrl(urlConection, getHeader());//带上自定义请求头加载
                } else {
                    //别的站点只带 Referer，不带用户和设备信息
                    view.loadUrl(urlConection, Collections.singletonMap("Referer", getHeader().get("Referer")));
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG, "webview url" + url);
                //是否显示返回键
                super.onPageStarted(view, url, favicon);
                // Recomputed before each page loads, so bridge calls made from a page on another
                // host are ignored.
                payHostPage = isPayHost(url);
                // The back label is hidden on any URL containing one of these paths and shown on
                // every other page.
                if (url.contains("/user/index") || url.contains("/giftPackage") || url.contains("/message")) {
                    tv_pay_left_back.setVisibility(View.GONE);
                } else {
                    tv_pay_left_back.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // With "isPay" the URL carries the order fields and a signature over all of them; without
        // it only username and time are sent and signed.
        isPay = getIntent().getBooleanExtra("isPay", false);
        if (isPay) {
            money = getIntent().getStringExtra("money");
            String roleid = getIntent().getStringExtra("roleid");
            String serverid = getIntent().getStringExtra("serverid");
            String productname = getIntent().getStringExtra("productname");
            String productdesc = getIntent().getStringExtra("productdesc");
            String attach = getIntent().getStringExtra("attach");
            // Drops the last three digits to turn milliseconds into seconds, e.g. "1234567890123"
            // becomes "1234567890".
            String time = String.valueOf(System.currentTimeMillis());
            time = time.substring(0, time.length() - 3);
            urlBuffer.append(Util.getPayUrl(mContext) + "?amount=");
            urlBuffer.append(money);
            urlBuffer.append("&username=" + DataUtil.getUserName(mContext));
            urlBuffer.append("&role_id=" + roleid);
            urlBuffer.append("&server_id=" + serverid);
            // Only product name and description are URL-encoded here; the signature below is
            // computed over the raw values.
            urlBuffer.append("&product_name=" + Uri.encode(productname));
            urlBuffer.append("&product_desc=" + Uri.encode(productdesc));
            urlBuffer.append("&attach=" + attach);
            urlBuffer.append("&time=" + time);
            // MD5 over the eight parameters in alphabetical key order (amount, attach,
            // product_desc, product_name, role_id, server_id, time, username), with the key
            // appended last.
            urlBuffer.append("&sign=" + MD5.getMD5("amount=" + money + "&attach=" + attach + "&product_desc="
                    + productdesc + "&product_name=" + productname
                    + "&role_id=" + roleid + "&server_id=" + serverid + "&time=" + time + "&username=" + DataUtil.getUserName(mContext)
                    + "&key=YOUR_SIGN_KEY"));
        } else {
            String time = String.valueOf(System.currentTimeMillis());
            time = time.substring(0, time.length() - 3);
            urlBuffer.append(Util.getPayUrl(mContext) + "?username=");
            urlBuffer.append(DataUtil.getUserName(mContext));
            urlBuffer.append("&time=" + time);
            urlBuffer.append("&sign=" + MD5.getMD5("time=" + time + "&username=" + DataUtil.getUserName(mContext)
                    + "&key=YOUR_SIGN_KEY"));
        }

        // The first page always gets the full header map, whatever its host.
        wv.loadUrl(urlBuffer.toString(), getHeader());
    }

    /** 只有支付页所在站点的页面能拿到自定义请求头，并用 maiyou 打开别的应用和链接 */
    private boolean isPayHost(String url) {
        // Compares only hosts, so a URL differing even by a subdomain returns false, and a URL
        // with no host, such as about:blank, returns false because getHost gives null.
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(Util.getPayUrl(mContext)).getHost());
    }

    /**
     * Builds a new map on each call; a missing token or alternate username is sent as an empty
     * string rather than left out.
     */
    private Map<String, String> getHeader() {
        Map<String, String> headerMap = new HashMap<>();
        String token = DataUtil.getToken(mContext);
        String xh_username = DataUtil.getAltUsername(mContext);
        headerMap.put("content-type", "text/html");
        headerMap.put("gameid", Util.getGameId(ctx));
        headerMap.put("agent", Util.getChannel(ctx));
        headerMap.put("device-type", "2");
        headerMap.put("device-version", DeviceUtil.getSystemVersion());
        headerMap.put("imei", DataUtil.getDeviceId(ctx));
        headerMap.put("andridid", DataUtil.getAndroidId(mContext));

        headerMap.put("mac", DataUtil.getMacAddress());


        headerMap.put("ip", DataUtil.getIPAddress(ctx));
        headerMap.put("appid", Util.getAppId(ctx));
        headerMap.put("token", TextUtils.isEmpty(token) ? "" : token);
        headerMap.put("sdk-version", "4.1.3");//SDK版本号
        headerMap.put("xh-username", TextUtils.isEmpty(xh_username) ? "" : xh_username);
        headerMap.put("device-model", DeviceUtil.getPhoneModel());//厂商model
        headerMap.put("ua", DataUtil.getUserAgent(mContext));

        // A HashMap keeps one value per key, so this put replaces the earlier "mac" entry and the
        // header carries DeviceUtil's value.
        headerMap.put("mac", DeviceUtil.getMacAddress());
        // Same Referer on every request; it is also the only header sent to pages on other hosts.
        headerMap.put("Referer", "http://www.paysite.example");
        return headerMap;
    }

    /**
     * 以intent方式打开微信支付链接
     */
    private void startPayActivity(String url) {
        try {
            // Parses the link as an intent URI, then clears any explicit component and adds the
            // BROWSABLE category so resolution goes by action and data. On any failure the stack
            // trace is printed and the page stays open.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isFirst = true;
    /**
     * Stays "0" unless isPay is set; the handler parses it into every money value it reports.
     */
    String money = "0";
    StringBuffer urlBuffer = new StringBuffer();
    boolean isPay = false;
    /**
     * Set when an alipay link is handed off, and consumed once by onResume.
     */
    private boolean isGoPay = false;

    /**
     * Methods here are reached from page script; openUrl, openApp and openAppView do nothing
     * unless the current page is on the pay host.
     */
    public class JsToJava {

        @JavascriptInterface
        public void showToast(String result) {

            Toast.makeText(ctx, result, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void payresult(String result) {
            // The script's result string is ignored; the outcome is always asked from the server.
            queryPayResult();
        }

        @JavascriptInterface
        public void logout() {
            logoutUser();
        }

        @JavascriptInterface
        public void closeView() {
            finish();
        }

        @JavascriptInterface
        public void openUrl(String url) {
            if (!payHostPage) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void alipayapp(String orderstring) {
            //云手机环境下把订单以广播交给宿主处理
            if ("云手机".equals(SPUtils.getSharedStringData(PayWebActivity.this, "sp_key_is_yun"))) {
                Intent payment_url = new Intent(ACTION_GAME_PAYMENT_URL);
                payment_url.putExtra("payment_url", orderstring);
                payment_url.setData(URI_DATA);
                sendBroadcast(payment_url);
                Log.e("dasdasdasd", "showPay: " + orderstring);
                finish();
            } else {
                payTask(orderstring);
            }

        }

        @JavascriptInterface
        public void weChatAppPay(String tokeId) {
            // Nothing happens when the manager reports itself unusable; a toast appears only when
            // it is usable but com.tencent.mm is not installed.
            if (weChatManager.isUseful(ctx)) {
                Log.e(TAG, "weChatAppPay:开启微信支付");
                if (Util.isAppInstalled(ctx, "com.tencent.mm")) {
                    Log.e(TAG, "weChatAppPay:手机已安装微信");
                    weChatManager.startWXPlug(PayWebActivity.this, tokeId);
                } else {
                    Toast.makeText(ctx, ctx.getString(ResourceUtil.getStringId(ctx, "wx_not_install")), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @JavascriptInterface
        public void openApp(String packageName, String url) {
            if (!payHostPage) {
                return;
            }
            // Starts the package's launcher activity when one exists; otherwise falls back to
            // openUrl(url), which checks payHostPage again.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);// 取得要启动的应用
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent); // 完成跳转
            } else {
                openUrl(url);
            }
        }

        @JavascriptInterface
        public void openAppView(String packageName, String bunderId, String activityName, String id) {
            if (!payHostPage) {
                return;
            }
            // Targets an explicit component and sends id under both "newsId" and "gameId"; a
            // missing activity or one that cannot be started produces a toast instead of a crash.
            Intent i = new Intent("android.intent.action.MAIN");
            try {
                ComponentName componentName = new ComponentName(packageName, activityName);
                i.setComponent(componentName);
                i.putExtra("newsId", id);
                i.putExtra("gameId", id);
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                showToast("请先安装相应的APP");
            } catch (SecurityException e1) {
                showToast("请先升级相应的APP");
            }
        }


    }

    /**
     * PayTask.pay blocks until the payment UI returns, so it runs on a pool thread. Its result is
     * posted with what 1000, which equals RQF_PAY. Only exceptions thrown while queuing the task
     * are caught here.
     */
    private void payTask(final String orderInfo) {
        try {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PayWebActivity.this);
                    String result = alipay.pay(orderInfo, false);
                    // 结果交给主线程处理
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static final int RQF_PAY = 1000;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY: {
                    String result = (String) msg.obj;
                    // With no listener, the page just closes and nothing is reported.
                    if (paymentListener == null) { // 充值页没有接收结果的监听
                        finish();
                        break;
                    }
                    if (result != null) {
                        // For "resultStatus={9000};memo={支付成功}" the split gives two parts, and the
                        // text between the first "{" and last "}" of each yields status 9000 and
                        // info "支付成功".
                        String[] result_obj = result.split(";");
                        int resultStatus = Integer.parseInt(result_obj[0].substring(result_obj[0].indexOf("{") + 1, result_obj[0].lastIndexOf("}")));
                        String resultInfo = result_obj[1].substring(result_obj[1].indexOf("{") + 1, result_obj[1].lastIndexOf("}"));
                        //9000支付成功
                        //8000 支付中
                        if (resultStatus == 9000) {
                            PaymentCallbackInfo pci = new PaymentCallbackInfo();
                            pci.money = Double.parseDouble(money);
                            pci.msg = "支付成功";
                            PayWebActivity.paymentListener.paymentSuccess(pci);
                        } else if (resultStatus == 8000) {
                            PaymentCallbackInfo pci = new PaymentCallbackInfo();
                            pci.money = Double.parseDouble(money);
                            PayWebActivity.paymentListener.paymentSuccess(pci);
                        } else {
                            PaymentErrorMsg msg_e = new PaymentErrorMsg();
                            msg_e.code = resultStatus;
                            msg_e.money = Double.parseDouble(money);
                            PayWebActivity.paymentListener.paymentError(msg_e);
                        }
                    } else {
                        // A null result, which queryPayResult sends when the status query fails,
                        // is reported as error 88888888.
                        PaymentErrorMsg msg_e = new PaymentErrorMsg();
                        msg_e.code = 88888888;
                        msg_e.msg = "无法判别充值是否成功！具体请查看后台数据";
                        msg_e.money = Double.parseDouble(money);
                        PayWebActivity.paymentListener.paymentError(msg_e);
                    }
                    // Clearing first stops onDestroy from also sending paymentClose.
                    paymentListener = null; // 结果已送出，关闭页面时不再按取消处理
                    finish();
                    break;
                }

                default:
                    break;
            }
        }
    };

    public void logoutUser() {
    }

    /**
     * 页面外完成的支付（H5页面、微信插件、外部应用）向服务器查询本订单是否已支付：已支付按成功处理，
     * 未支付关闭页面（按取消处理），查询失败按无法判别处理
     */
    private void queryPayResult() {
        // Looks the order up by the intent's "attach" extra. Status 1 posts a 9000 result, so it
        // follows the same handler path as the SDK result. Any other status finishes, and
        // onDestroy then reports a close.
        moxsdkmanager.getPayStatus(this, getIntent().getStringExtra("attach"), new PayStatusListener() {
            @Override
            public void getPayStatusSuccess(int payStatus) {
                if (payStatus == 1) {
                    handler.obtainMessage(RQF_PAY, "resultStatus={9000};memo={支付成功}").sendToTarget();
                } else {
                    finish();
                }
            }

            @Override
            public void getPayStatusError(PayStatusErrorMsg errorMsg) {
                handler.obtainMessage(RQF_PAY).sendToTarget();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 122 marks a return from the payment plugin; the outcome is then asked from
        // the server.
        if (requestCode == 122) { // 微信支付插件返回
            queryPayResult();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history when possible and otherwise closes the
        // activity; both cases consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            //如果webView可以返回上一个成功（不是第一个）的URL
            if (wv.canGoBack()) {
                wv.goBack();
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reached only when no result was delivered, so the listener hears a close.
        if (paymentListener != null) {
            paymentListener.paymentClose();
            paymentListener = null;
        }
        // Stops loading and blanks the page before destroy, and nulls the field so the WebView is
        // released once.
        if (wv != null) {
            wv.stopLoading();
            wv.loadUrl("about:blank");
            wv.destroy();
            wv = null;
            Log.e(TAG, "onDestroy: 1");
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from an external payment app, the user is asked once: "是的" queries the
        // server, and "取消" finishes so onDestroy reports a close.
        if (isGoPay) {
            isGoPay = false;
            new AlertDialog.Builder(PayWebActivity.this)
                    .setMessage("是否支付完成？")
                    .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            queryPayResult();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
