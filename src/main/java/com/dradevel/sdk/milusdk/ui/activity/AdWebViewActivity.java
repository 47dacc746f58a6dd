/*
 * Shows either a web article or a gift-pack detail card, chosen by whether the launch intent
 * carries content text. startAction packs the id, content, title and received flag into the
 * intent; initView wires the views and the WebView, reads those extras back and asks
 * DataRequestUtil for the article or the gift, filling the screen in the callback. The isReceived
 * flag and the giftKey field are shared by the gift callback, the claim button and the key dialog:
 * the first claim fetches a key from the server and switches the button to copy mode, and later
 * taps only show the stored key. onDestroy clears cookies and tears the WebView down.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ActivitysCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GiftBagCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ImageViewUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.dradevel.sdk.milusdk.widget.MyTextView;

import de.greenrobot.event.EventBus;

public class AdWebViewActivity extends BaseActivity implements View.OnClickListener {
	
	private WebView webView;
	private ProgressBar progressBar;
	private RelativeLayout rl_back, rl_item, rl_webview;
	private MyTextView tv_titles;
	private String id;
	private String content;
	private String titles;
	private TextView tv_libaoName, tv_libaoCenter, tv_libaoTime, tv_Center, tv_shiyong, tv_lingqu;
	private MaiySDKManager miluSDKManager;
	private ImageView image_game;
	private LinearLayout ll_neirong;
	/**
	 * False makes the claim button send a claim request; true makes it only show giftKey again.
	 * Read from the intent and flipped after a successful claim.
	 */
	private boolean isReceived;

	/**
	 * Pass null or empty content to get the web-article mode; any non-empty content selects the
	 * gift mode, and its text is only tested, never displayed.
	 */
	public static void startAction(Context mContext, String id,String content,String titles,boolean isReceived) {
		Intent intent = new Intent(mContext, AdWebViewActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("content", content);
		intent.putExtra("titles", titles);
		intent.putExtra("isReceived", isReceived);
		mContext.startActivity(intent);
	}

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		
		// The status bar colour is set before the layout is inflated.
		SetStatusBarColor(Color.parseColor("#FFFFFF"));
		setContentView(ResourceUtil.getLayoutId(AdWebViewActivity.this, "act_webview"));
	}
	@Override
	public void initView() {
		// init runs before getInstance so the manager exists when it is fetched.
		MaiySDKManager.init(AdWebViewActivity.this);
		miluSDKManager = MaiySDKManager.getInstance(AdWebViewActivity.this);
		webView = (WebView) findViewById(ResourceUtil.getId(mContext, "webview"));
		tv_titles = (MyTextView) findViewById(ResourceUtil.getId(mContext, "tv_titles"));
		rl_back = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_back"));
		rl_item = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_item"));
		rl_webview = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_webview"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getId(mContext, "progress_bar"));
		
		ll_neirong = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_neirong"));
		image_game = (ImageView) findViewById(ResourceUtil.getId(mContext, "image_game"));

		tv_libaoName = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_libaoName"));
		tv_libaoCenter = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_libaoCenter"));
		tv_libaoTime = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_libaoTime"));
		tv_Center = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_Center"));
		tv_shiyong = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_shiyong"));
		tv_lingqu = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_lingqu"));

		rl_back.setOnClickListener(this);
		rl_item.setOnClickListener(this);
		ll_neirong.setOnClickListener(this);
		rl_webview.setOnClickListener(this);
		tv_Center.setOnClickListener(this);
		tv_shiyong.setOnClickListener(this);
		tv_lingqu.setOnClickListener(this);
		// Must come after the webview lookup above, because initWebView dereferences the field.
		initWebView();
		progressBar.setMax(100);
		id = getIntent().getStringExtra("id");
		content = getIntent().getStringExtra("content");
		titles = getIntent().getStringExtra("titles");
		isReceived = getIntent().getBooleanExtra("isReceived",false);
		// TextUtils.isEmpty treats a missing extra (null) and "" alike, so both lead to web mode.
		if(TextUtils.isEmpty(content)){
			rl_item.setVisibility(View.GONE);
			ll_neirong.setVisibility(View.GONE);
			rl_webview.setVisibility(View.VISIBLE);
			DataRequestUtil.getInstance(mContext).getActivity(id,new ActivitysCallBack() {
				@Override
				public void getCallBack(MemberInfo memberInfo) {
				tv_titles.setText(memberInfo.getTitle());
				// The server's HTML is rendered as a string; the null encoding argument leaves the
				// charset to the MIME type given here.
				webView.loadData(memberInfo.getContent(), "text/html; charset=UTF-8", null);
				}
			});
		}else{
			rl_item.setVisibility(View.VISIBLE);
			ll_neirong.setVisibility(View.VISIBLE);
			rl_webview.setVisibility(View.GONE);
			tv_titles.setText(titles);
			// The button label follows the intent flag before any gift data arrives.
			if(isReceived == false){
				tv_lingqu.setText("领取礼包");
			}else{
				tv_lingqu.setText("复制礼包");
			}
			DataRequestUtil.getInstance(mContext).getGift(id,new GiftBagCallBack() {
				@Override
				public void getCallBack(GiftBagListInfo giftBagListInfo) {
				// Views are filled only when the server returned a gift; otherwise they keep their
				// layout defaults.
				if(giftBagListInfo != null){

					ImageViewUtil.GameImage(mContext,image_game,giftBagListInfo.getGame().getImg().getThumb(),ResourceUtil.getMipapId(mContext, "youxi"));
					tv_libaoName.setText(giftBagListInfo.getGame().getName());
					tv_libaoCenter.setText(giftBagListInfo.getName());
					// Start and end times arrive as strings of seconds; Long.decode parses them
					// and the factor of 1000 gives the milliseconds formatData expects, so "1500"
					// becomes 1500000 ms.
					tv_libaoTime.setText("时效"+ TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(giftBagListInfo.getStartTime()) * 1000)
							+"至"+TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(giftBagListInfo.getEndTime()) * 1000));
					tv_Center.setText(giftBagListInfo.getContent());
					tv_shiyong.setText(giftBagListInfo.getInstructions());
					// Kept so copy mode can show the key without another request.
					giftKey=giftBagListInfo.getGiftKey();
				}
				}
			});
		}
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		// The user agent becomes "Android--brand--model", replacing the WebView's default string.
		String userAgent = "Android" + "--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
		settings.setUserAgentString(userAgent);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (progressBar != null) {
					// The bar hides once loading reaches 80 percent: at 50 it is shown half full,
					// and at 85 it is gone.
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
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this view and returning true keeps every link inside this
				// WebView instead of passing it to another app.
				view.loadUrl(url);
				return true;
			}

		});
	}
	@Override
	public void onClick(View v) {
		// Only the back area and the claim button act; clicks on the other registered views fall
		// through with no effect.
		if (v.getId() == rl_back.getId()) {
			finish();
		}
		else if(v.getId() == tv_lingqu.getId()){
			if(isReceived == false){
				// First claim: the server returns the key, and the UI is updated only when the
				// result is non-null.
				DataRequestUtil.getInstance(AdWebViewActivity.this).getReceiveGift(mContext,id,new ActivitysCallBack() {
					@Override
					public void getCallBack(MemberInfo memberInfo) {
					if(memberInfo != null){
						tv_lingqu.setText("复制礼包");
						// The branch runs only while isReceived is false, so this toggle always
						// sets it to true, which switches later taps to copy mode.
						isReceived = isReceived ? false:true;
						// The dialog gets the key straight from the result, so it is correct even
						// though giftKey is assigned on the next line.
						showGiftKeyDialog(memberInfo.getGiftKey());
						giftKey=memberInfo.getGiftKey();
					}
					}
				});
			}else{
				showGiftKeyDialog(giftKey);
			}
		}
	}
	/**
	 * Filled by the gift-detail callback or by a successful claim, and shown when the button is in
	 * copy mode.
	 */
	String giftKey="";
	/**
	 * The dialog is shown before its window content is replaced with the inflated layout. Because
	 * it is not cancelable, only its button closes it. The size is 310 by 110 dp, converted to
	 * pixels for this screen.
	 */
	private void showGiftKeyDialog(String key) {
		AlertDialog.Builder builder = new AlertDialog.Builder(AdWebViewActivity.this,
				ResourceUtil.getStyleId(AdWebViewActivity.this, "Dialog"));
		final android.app.AlertDialog dialog = builder.create();
		dialog.show();
		View view = View.inflate(AdWebViewActivity.this,
				ResourceUtil.getLayoutId(AdWebViewActivity.this,"dialog_fzlbm"),
				null);
		android.view.Window window = dialog.getWindow();
		window.setContentView(view);
		dialog.setCancelable(false);
		dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), DisplayUtil.dip2px(mContext, 110));
		TextView btnCancel = (TextView) view
				.findViewById(ResourceUtil.getId(AdWebViewActivity.this,"btnCancel"));
		TextView tv_titles = (TextView) view
				.findViewById(ResourceUtil.getId(AdWebViewActivity.this,"tv_titles"));
		tv_titles.setText("礼包码：" + key);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Copies the key, closes the dialog, then posts the String "AllGiftBagAdapter" on
				// the default EventBus so String subscribers elsewhere can react to the claim.
				StringUtil.copyContent(mContext, key);
				dialog.dismiss();
				EventBus.getDefault().post("AllGiftBagAdapter");
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cookie manager clears all cookies, then the WebView is detached from its clients,
		// JavaScript is turned off and the cache is cleared before destroy.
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
