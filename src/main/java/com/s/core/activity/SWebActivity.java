/*
 * Full-screen activity that shows one web page in a WebView with JavaScript turned on, taking the
 * page address from the launching intent. Pages talk back through the "JsToClient" bridge, where
 * an action can close the activity at once or mark it to close on its next resume. The bridge sets
 * the close flag and onResume reads and clears it, so the flag carries a page's request until the
 * activity next returns to the foreground.
 */
package com.s.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.s.core.common.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView打开页面
 */
public final class SWebActivity extends Activity {

    private WebView webView;
    /**
     * Set by the page through the bridge; onResume acts on it once.
     */
    private boolean closeOnResume;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these steps come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Orientation follows the app info: direction 0 gives landscape, and any other value gives
        // portrait.
        this.setRequestedOrientation(SdkConfig.getInstance().getAppInfo().direction == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(Color.WHITE);

        this.setContentView(layout);
        this.webView = new WebView(this);
        this.webView.setLayoutParams(layoutParams);//设置布局参数
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        this.webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块

        // Exposes the bridge to page scripts as the global object "JsToClient", so a page calls
        // JsToClient.method(json).
        this.webView.addJavascriptInterface(new SWebActivity.JsToClient(), "JsToClient");
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Every followed link loads in this same WebView instead of going to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        layout.addView(this.webView);
        // Expects the launching intent to carry extras with a "url" string.
        String url = this.getIntent().getExtras().getString("url");
        this.webView.loadUrl(url);
    }

    protected void onResume() {
        super.onResume();
        // The flag is reset before closing so the request is acted on only once.
        if (this.closeOnResume) {
            this.closeOnResume = false;
            this.closeWebView();
        }

    }

    /**
     * Both close paths end here, and both reach it on the UI thread.
     */
    private void closeWebView() {
        this.webView.stopLoading();
        finish();
    }

    public final class JsToClient {
        public JsToClient() {
        }

        @JavascriptInterface
        public void method(String pars) {
            // Takes JSON such as {"action":"closeWebview"}. Null or empty input is ignored, and
            // bad JSON or a missing "action" key is caught and only printed.
            if (pars != null && pars.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(pars);
                    String action = jsonObject.getString("action");
                    if (action.equals("closeWebview")) {
                        // Bridge calls arrive on a WebView background thread, so the close is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeWebView();
                            }
                        });
                    } else if (action.equals("closeWebviewWhenApplicationWillEnterForeground")) {
                        closeOnResume = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
