/*
 * Keeps at most one loading dialog in static fields, shared by every caller. Showing a dialog
 * replaces any that is open, and cancelDialogForLoading closes it, so a subscriber that finishes
 * closes the dialog another one opened.
 */
package com.dradevel.sdk.milusdk.net;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.util.ResourceUtil;

public class LoadingDialog {

    private static Dialog mLoadingDialog;
    private static TextView loadingText;

    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        try {
            // The layout is inflated before the old dialog is closed; if this throws, the old
            // dialog stays open and is returned.
            View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dialog_loading"), null);

            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
                mLoadingDialog = null;
            }
            mLoadingDialog = new Dialog(context, ResourceUtil.getStyleId(context, "MyDialog"));
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            mLoadingDialog.getWindow().setDimAmount(0f);
            mLoadingDialog.show();
            WindowManager m = context.getWindowManager();
            m.getDefaultDisplay();
            android.view.WindowManager.LayoutParams p = mLoadingDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            // The window itself wraps its content, while the view was given MATCH_PARENT inside
            // it.
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLoadingDialog.getWindow().setAttributes(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when building the new dialog failed after the old one was cleared.
        return mLoadingDialog;
    }

    /**
     * Does nothing when no dialog is showing, so callers may call it unconditionally.
     */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

}
