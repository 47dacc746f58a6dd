/*
 * Base RxJava subscriber that wraps a request with the shared loading dialog and error toasts,
 * then hands results to the subclass's _onNext and _onError. onStart shows the dialog, and onNext,
 * onCompleted and onError close it. Every error is reduced to one message string: the local
 * no-network text when offline, otherwise the exception's message.
 */
package com.dradevel.sdk.milusdk.net;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.util.ResourceUtil;

import rx.Subscriber;

public abstract class GfRxSubscriber<T> extends Subscriber<T> {

    private Context mContext;
    private String msg;
    /**
     * 是否显示 dialog
     */
    private boolean showDialog = true;

    /**
     * 是否提示 网络错误
     */
    private boolean netWorkErrorToast = true;


    public void showDialog() {
        this.showDialog = true;
    }

    public void hideDialog() {
        this.showDialog = false;
    }

    public GfRxSubscriber(Context mContext) {
        this(mContext, "", true);
    }

    public GfRxSubscriber(Context mContext, boolean showDialog) {
        this(mContext, "", showDialog);
    }

    /**
     * The only constructor that sets netWorkErrorToast; the others leave it true.
     */
    public GfRxSubscriber(Context mContext, boolean showDialog, boolean netWorkErrorToast) {
        this.mContext = mContext;
        this.showDialog = showDialog;
        this.netWorkErrorToast = netWorkErrorToast;
    }

    public GfRxSubscriber(Context mContext, String showMsg, boolean showDialog) {
        this.mContext = mContext;
        this.msg = showMsg;
        this.showDialog = showDialog;
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            try {
                // A non-Activity context throws ClassCastException on this cast; it is caught, so
                // the request still runs, just without a dialog.
                LoadingDialog.showDialogForLoading((Activity) mContext, msg, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Closed on the first item rather than waiting for onCompleted.
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        e.printStackTrace();

        //网络错误
        if (!NetWorkUtils.isNetConnected(mContext)) {
            onNetError(mContext.getString(ResourceUtil.getStringId(mContext, "no_net")));
            return;
        }
        //服务器返回错误
        // 判断是否是服务器异常
        if (e instanceof ServerException) {
            // ServerException and every other error take the same path.
            onError(e.getMessage());
            return;
        }
        //其他错误（HTTP 错误、解析失败、超时）
        onError(e.getMessage());
    }


    /**
     * This toast depends on showDialog, not netWorkErrorToast, and is skipped for an empty
     * message; e.g. new GfRxSubscriber(ctx, false) shows no toast here, but still toasts the
     * offline text.
     */
    private void onError(String error) {
        if (showDialog) {
            if (!StringUtil.isEmpty(error))
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
        _onError(error);
    }


    private void onNetError(String error) {
        if (netWorkErrorToast) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
        _onError(error);
    }


    protected abstract void _onNext(T t);

    protected abstract void _onError(String error);



}
