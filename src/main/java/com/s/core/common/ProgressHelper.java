/*
 * Shows and hides one reusable progress dialog that the user cannot cancel. Every dialog change is
 * posted to the main looper, so callers on any thread can use it.
 */
package com.s.core.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class ProgressHelper {
    private ProgressDialog progressDialog;
    private Context context;

    public ProgressHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * First dismisses any dialog that is showing. Both posts go to the same main looper, so the
     * dismissal runs before the new show. The dialog is created on first use and reused after
     * that.
     */
    public void showProgressDialog(final String message) {
        this.dismissProgressDialog();
        Handler handler = new Handler(this.getContext().getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getContext());
                }

                progressDialog.setMessage(message);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    /**
     * Posts nothing when no dialog exists or none is showing at the moment of the call.
     */
    public void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            Handler handler = new Handler(this.getContext().getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            });
        }

    }
}
