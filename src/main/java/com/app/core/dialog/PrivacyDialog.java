/*
 * Shows the consent screen: explanatory texts, two tappable document titles, and refuse and accept
 * buttons. Tapping a title hides contentLayout, shows the back arrow and loads a URL into a
 * WebView that is created once and attached to contentContainer. Back removes the WebView again
 * and restores the list. Accept dismisses the dialog and then reports true to the
 * ProtocolListener. Refuse reports false and leaves the dialog open, so the caller decides what
 * happens next.
 */
package com.app.core.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.i18n.I18n;

/**
 *
 * 用户协议和隐私协议授权显示页面
 *
 */
public class PrivacyDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Receives the user's choice from the accept and refuse buttons.
     */
    private ProtocolListener listener;
    /**
     * Loaded when the user-protocol title is tapped.
     */
    private String privacyUrl;
    /**
     * Loaded when the privacy title is tapped.
     */
    private String policyUrl;

    private TextView userProtocolView;
    private TextView privacyView;
    private Button refuseButton;
    private Button acceptButton;
    /**
     * Created on the first showWebPage and kept afterwards. It is detached by resetToMain and
     * re-attached on each page view.
     */
    private WebView webView;

    /**
     * Compile-time constants so onClick can use them as switch labels. They must stay distinct
     * from backId (1000).
     */
    private final int userProtocolId = 0, privacyId = 1, refuseId = 2, acceptId = 3;

    public PrivacyDialog(Context context, String privacyUrl, String policyUrl, ProtocolListener listener) {
        super(context);
        this.context = context;
        this.privacyUrl = privacyUrl;
        this.policyUrl = policyUrl;
        this.listener = listener;
        initViews(I18n.getInstance().getString("protocol_privacy_title"));
    }

    @Override
    @SuppressLint("InlinedApi")
    protected void initViews(String title) {
        super.initViews(title);

        //隐藏返回
        backView.setVisibility(View.GONE);
        backView.setEnabled(false);
        backView.setOnClickListener(this);
        RelativeLayout.LayoutParams tvLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Adds 25 dp of top space above the title while the back view is hidden.
        tvLayoutParams.topMargin = dp2px(25);
        titleView.setLayoutParams(tvLayoutParams);

        //添加说明文字
        int textColor = Color.rgb(130, 130, 130);
        RelativeLayout.LayoutParams tipLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipLayoutParams.topMargin = dp2px(5);
        tipLayoutParams.bottomMargin = dp2px(15);
        TextView tipTv2 = new TextView(context);
        tipTv2.setLayoutParams(tipLayoutParams);
        tipTv2.setGravity(Gravity.CENTER);
        tipTv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipTv2.setTextColor(textColor);
        tipTv2.setText(I18n.getInstance().getString("protocol_privacy_tip2"));
        tipTv2.setTypeface(Typeface.SANS_SERIF);
        contentLayout.addView(tipTv2);

        //添加用户协议
        userProtocolView = new TextView(context);
        // This single params object is shared with privacyView below, so a change to it affects
        // both titles.
        RelativeLayout.LayoutParams proLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        proLayoutParams.bottomMargin = dp2px(10);
        userProtocolView.setLayoutParams(proLayoutParams);
        userProtocolView.setId(userProtocolId);
        userProtocolView.setText(I18n.getInstance().getString("user_protocol"));
        userProtocolView.setTextColor(themeColor);
        userProtocolView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        userProtocolView.setGravity(Gravity.CENTER);
        userProtocolView.setOnClickListener(this);
        userProtocolView.setTypeface(Typeface.SERIF); //衬线
        contentLayout.addView(userProtocolView);

        //添加隐私协议
        privacyView = new TextView(context);
        privacyView.setLayoutParams(proLayoutParams);
        privacyView.setId(privacyId);
        privacyView.setText(I18n.getInstance().getString("privacy"));
        privacyView.setTextColor(themeColor);
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        privacyView.setGravity(Gravity.CENTER);
        privacyView.setOnClickListener(this);
        privacyView.setTypeface(Typeface.SERIF); //衬线
        contentLayout.addView(privacyView);

        //添加说明文字
        RelativeLayout.LayoutParams tip1LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tip1LayoutParams.bottomMargin = dp2px(10);
        TextView tipTv1 = new TextView(context);
        tipTv1.setLayoutParams(tip1LayoutParams);
        tipTv1.setGravity(Gravity.CENTER);
        tipTv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipTv1.setTextColor(textColor);
        tipTv1.setText(I18n.getInstance().getString("protocol_privacy_tip1"));
        tipTv1.setTypeface(Typeface.SANS_SERIF);
        contentLayout.addView(tipTv1);

        //底部按钮
        LinearLayout.LayoutParams footLayoutParams =
                new LinearLayout.LayoutParams(dp2px(240), dp2px(38));
        footLayoutParams.gravity = Gravity.CENTER;
        LinearLayout footLayout = new LinearLayout(context);
        footLayout.setLayoutParams(footLayoutParams);
        footLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(footLayout);

        //添加拒绝按钮
        refuseButton = new Button(context);
        refuseButton.setId(refuseId);
        LinearLayout.LayoutParams reLayoutParams =
                new LinearLayout.LayoutParams(dp2px(110), dp2px(35));
        refuseButton.setLayoutParams(reLayoutParams);
        refuseButton.setText(I18n.getInstance().getString("refuse"));
        refuseButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        refuseButton.setTextColor(themeColor);
        refuseButton.setOnClickListener(this);
        // Refuse is outlined: a white fill with a themeColor border.
        setRoundedBackground(refuseButton, Color.WHITE,10, themeColor);
        footLayout.addView(refuseButton);

        //添加同意按钮
        acceptButton = new Button(context);
        acceptButton.setId(acceptId);
        // Copies the refuse button's 110×35 dp size. The left margin of 20 is in raw pixels, not
        // dp.
        LinearLayout.LayoutParams acLayoutParams = new LinearLayout.LayoutParams(reLayoutParams);
        acLayoutParams.leftMargin = 20;
        acceptButton.setLayoutParams(acLayoutParams);
        acceptButton.setText(I18n.getInstance().getString("accept"));
        acceptButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        acceptButton.setTextColor(Color.WHITE);
        acceptButton.setTypeface(Typeface.SANS_SERIF);
        // Accept is filled with themeColor and has white text, the reverse of refuse.
        setRoundedBackground(acceptButton, themeColor, 10, themeColor);
        acceptButton.setOnClickListener(this);
        footLayout.addView(acceptButton);
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the ids set in initViews and on the base backId.
        switch (view.getId()){
            case backId:
                resetToMain();
                break;
            case userProtocolId:
                // Strips 《 and 》 from the label for use as the page title, for example 《用户协议》
                // becomes 用户协议.
                String title1 = userProtocolView.getText().toString().replace("《", "")
                        .replace("》", "");
                showWebPage(title1, privacyUrl);
                break;
            case privacyId:
                String title2 = privacyView.getText().toString().replace("《", "")
                        .replace("》", "");
                showWebPage(title2, policyUrl);
                break;
            case refuseId:
                // Does not dismiss. The dialog stays up until the listener acts.
                listener.ChosenResult(false);
                break;
            case acceptId:
                // Dismisses before notifying, so the callback runs with the dialog already hidden.
                dismiss();
                listener.ChosenResult(true);
                break;
        }
    }

    private void setViewVisible(View view, boolean visible) {
        // The enabled state follows visibility, so a hidden back view cannot be clicked.
        view.setEnabled(visible);
        if(visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes showWebPage. Removing the WebView from contentContainer is what lets the next
     * showWebPage add it again, since a view that still has a parent cannot be added. The header
     * height pinned in showWebPage stays pinned.
     */
    private void resetToMain() {
        setViewVisible(backView, false);
        titleView.setText(I18n.getInstance().getString("protocol_privacy_title"));
        // Hidden as well as removed. A reused WebView therefore stays invisible until its next
        // page finishes loading.
        webView.setVisibility(View.GONE);
        contentContainer.removeView(webView);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * contentLayout becomes INVISIBLE, not GONE, so it keeps its space in contentContainer while
     * the WebView is laid over it.
     */
    private void showWebPage(String title, String url) {
        setViewVisible(backView, true);
        titleView.setText(title);
        contentLayout.setVisibility(View.INVISIBLE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)headLayout.getLayoutParams();
        // A negative height means MATCH_PARENT or WRAP_CONTENT. The first time, the header is
        // pinned to its measured height minus 10 px (for example, 80 becomes 70) so a new title
        // cannot resize it. Later calls see a positive height and leave it unchanged.
        if (params.height < 0) params.height = headLayout.getHeight() - 10;
        headLayout.setLayoutParams(params);
        // The cast succeeds because rootLayout converted these params when contentContainer was
        // added.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentContainer.getLayoutParams();

        if(webView == null) {
            webView = new WebView(context);
            GradientDrawable gdDrawable = new GradientDrawable();
            gdDrawable.setCornerRadius(10);
            webView.setBackground(gdDrawable);
            webView.setBackgroundColor(Color.RED);
            // Shares the container's params object: MATCH_PARENT width, WRAP_CONTENT height and a
            // 5 dp bottom margin. contentContainer converts it for its own layout when the WebView
            // is added.
            webView.setLayoutParams(layoutParams);
            webView.setBackgroundColor(Color.WHITE); //设置加载出来的界面背景为白色

            //声明WebSettings子类
            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);

            //支持通过JS打开新窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            //设置此属性，可任意比例缩放。大视图模式
            webSettings.setUseWideViewPort(true);

            //和setUseWideViewPort(true)一起解决网页自适应问题
            webSettings.setLoadWithOverviewMode(true);

            //设置启用或禁用 webview 中的 DOM 存储 API。默认情况下它被禁用
            webSettings.setDomStorageEnabled(true);

            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

            //清理缓存
            webView.clearCache(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads every navigated link in this same WebView. Returning true stops the
                    // system from handling it.
                    view.loadUrl(url);
                    //在当前WebView内打开链接
                    return true;
                }

                //加载完成
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Shows a WebView that resetToMain hid, once its page has loaded. A newly
                    // created WebView is already visible.
                    webView.setVisibility(View.VISIBLE);
                }
            });
        }
        webView.loadUrl(url);
        // Each call adds the WebView again. This works only because resetToMain removes it, and
        // back is the only way out of the page view.
        contentContainer.addView(webView);
    }
}
