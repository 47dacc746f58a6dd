/*
 * Opens a given URL in a WebView, appending the signed-in user's name and token as query
 * parameters and attaching device, app and account headers to that first request. The title passed
 * in the intent is shown at once and is later replaced by the page's own title, except when the
 * intent title equals the one fixed string tested in onReceivedTitle. Links stay inside the
 * WebView, and onDestroy clears cookies and releases the WebView.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.Util;

import java.util.HashMap;
import java.util.Map;

public class AdWebViewsActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private ProgressBar progressBar;
	private RelativeLayout rl_back;
	private TextView tv_titles;
	private String url;
	private String titles;

	public static void startAction(Context mContext, String url, String title) {
		Intent intent = new Intent(mContext, AdWebViewsActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		
		SetStatusBarColor(Color.parseColor("#FFFFFF"));
		setContentView(ResourceUtil.getLayoutId(AdWebViewsActivity.this, "act_webs"));
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(ResourceUtil.getId(mContext, "webview"));
		tv_titles = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_titles"));
		rl_back = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_back"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getId(mContext, "progress_bar"));
		rl_back.setOnClickListener(this);
		initWebView();
		progressBar.setMax(100);
		url = getIntent().getStringExtra("url");
		titles = getIntent().getStringExtra("title");
		tv_titles.setText(titles);
		// Picks the separator: a URL with no "?" gets "?username=…&token=…", and one that already
		// has a query gets "&username=…"; Uri.encode escapes both values.
		if(url.indexOf("?")==-1){
			// The header map goes only with this first load; links followed through
			// shouldOverrideUrlLoading are loaded without it.
			webView.loadUrl(url+"?username="+Uri.encode(DataUtil.getUserName(this))+"&token="+Uri.encode(DataUtil.getToken(this)),getHeader());
		}else{
			webView.loadUrl(url+"&username="+Uri.encode(DataUtil.getUserName(this))+"&token="+Uri.encode(DataUtil.getToken(this)),getHeader());
		}
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		String userAgent = "Android" + "--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
		settings.setUserAgentString(userAgent);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (progressBar != null) {
					if (newProgress >= 80) {
						progressBar.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setProgress(newProgress);
					}
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page title overrides the intent title unless the intent title matches this
				// fixed string, in which case the title from the intent stays.
				if(!"服务条款".equals(titles)){
					if (tv_titles != null) {
						tv_titles.setText(title+"");
					}
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps navigation in this view instead of handing the URL to another app.
				view.loadUrl(url);
				return true;
			}

		});
	}
	@Override
	public void onClick(View v) {
		// The back area is the only view with this listener, so it is the only click handled.
		if (v.getId() == rl_back.getId()) {
			finish();
		}
	}
	//加载页面时附带的请求头（设备与账号信息）
	private Map<String, String> getHeader() {
		String ua_string = webView.getSettings().getUserAgentString();
		// A fresh map on each call, so every value is read at the moment of loading, not cached.
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("content-type", "text/html");
		headerMap.put("device-name",
				DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel());
		headerMap.put("device-imei", DataUtil.getDeviceId(this));
		headerMap.put("andridid", DataUtil.getAndroidId(this));
		headerMap.put("mac", DataUtil.getMacAddress());
		headerMap.put("ip", DataUtil.getIPAddress(this));
		headerMap.put("os-name", "android");
		headerMap.put("sdk-container", "android");
		headerMap.put("sdk-version", DeviceUtil.getVersion(this));
		headerMap.put("game-id",
				DeviceUtil.getGameId(this));
		// The host package's version code, converted to a string because header values must be
		// strings.
		headerMap.put("game-version", Util.getVersionCode(mContext, mContext.getPackageName()) + "");
		headerMap.put("agent", Util.getChannel(this));
		headerMap.put("username", DataUtil.getUserName(this));
		headerMap.put("alt-username", DataUtil.getAltUsername(this));
		headerMap.put("token", DataUtil.getToken(this));
		headerMap.put("device-model",
				DeviceUtil.getPhoneModel());
		headerMap.put("ua", DataUtil.getUserAgent(mContext));
		// A fixed literal, sent no matter what sdk-version reports.
		headerMap.put("version-code", "4.1.3");
		return headerMap;
	}
	@Override
	protected void onDestroy() {
		// Same teardown as the other web screen: all cookies are removed, then clients are
		// detached, JavaScript is disabled and the cache is cleared before destroy.
		super.onDestroy();
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.clearCache(true);
		webView.destroy();
	}
}
