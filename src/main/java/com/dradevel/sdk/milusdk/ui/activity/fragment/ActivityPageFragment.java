/*
 * Renders the HTML content of one GetGameInfo.ActivityBean in a WebView. The bean comes in through
 * setData, and initView loads its content once the view exists, so setData has to be called before
 * initView runs.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.VoucherPresenter;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

public class ActivityPageFragment extends BasesFragment<VoucherPresenter> implements VoucherContract.View {
    private View view;
    private WebView webview;
    GetGameInfo.ActivityBean bean;

    public static ActivityPageFragment newInstance(Intent intent) {
        return new ActivityPageFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "item_activity"), null, false);
        return view;
    }

    public void setData(GetGameInfo.ActivityBean bean) {
        // Only stored here. Nothing reloads the WebView, so the content shown is the bean set when
        // initView ran.
        this.bean = bean;


    }


    @Override
    protected void initView() {
        MaiySDKManager.init(getActivity());
        webview = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "webview"));
        WebSettings settings = webview.getSettings();
        // Replaces the whole default user agent with "Android--<brand>--<model>" built from
        // DeviceUtil.
        String user_Agent = "Android" + "--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        settings.setUserAgentString(user_Agent);
        // Content is always fetched from the network, never from the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置webView支持javaScript
        webview.getSettings().setJavaScriptEnabled(true);
        //图文混排
        webview.getSettings().setBlockNetworkImage(false);
        //允许js打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT > 21) {
            webview.getSettings().setMixedContentMode(0);
        }
        //加载并显示html数据（setData 之前没有数据可显示）
        if (bean != null) {
            // A null base URL makes the page's base about:blank, so relative links and resources
            // in the content have no server to resolve against. The text is read as UTF-8 HTML.
            webview.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);
        }
    }


    @Override
    public void getVouchersSuccess(VouchersInfo vouchersInfo) {

    }

    @Override
    public void getVouchersFail() {

    }
}
