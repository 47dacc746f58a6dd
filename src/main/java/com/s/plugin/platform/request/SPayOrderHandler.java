/*
 * Creates a payment order by posting params to the order path as soon as it is constructed, under
 * a progress dialog. A successful reply goes to onCreatePayOrderSuccess. An unsuccessful reply is
 * shown in a non-cancelable dialog whose button reports onCreatePayOrderFailure. A network failure
 * shows a toast and reports the failure at once.
 */
package com.s.plugin.platform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.s.core.common.Logger;
import com.s.core.common.ProgressHelper;
import com.s.core.common.SUtils;
import com.s.core.entity.SError;
import com.s.core.language.SLanguage;
import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequestListener;
import com.s.plugin.platform.entity.SPayOrder;

import java.util.Map;

public final class SPayOrderHandler extends ProgressHelper {
	/**
	 * Stored in a field so the dialog's button callback can reach it. The request callback uses
	 * the final constructor parameter, which holds the same listener.
	 */
	private SCreatePayOrderListener listener;
	
	public SPayOrderHandler(Context context, Map<String, String> params, final SCreatePayOrderListener listener) {
		super(context);
		this.listener = listener;
		showProgressDialog(SLanguage.getInstance().getLocalizedString("loading"));
		SHttpUtils.requestWithPath(getContext(), 2, "order", params, new SRequestListener() {
			@Override
			public void onSuccess(String responseInfo) {
				dismissProgressDialog();
				SPayOrder order = new SPayOrder(responseInfo);
				if (order.success) {
					listener.onCreatePayOrderSuccess(order);
				}else {
					doCreatePayOrderFailure(order);
				}
			}
			
			@Override
			public void onFailure(int errorCode, String errorMessage) {
				dismissProgressDialog();
				SUtils.showToast(getContext(), errorMessage);
				listener.onCreatePayOrderFailure(new SError(errorCode, errorMessage));
			}
		});
	}
	
	/**
	 * PAY_CLOSED relabels the button as continue-the-game, and reports a fixed text if the server
	 * sent no message. Any other code is passed on with the server's message as it is.
	 */
	private void doCreatePayOrderFailure(final SPayOrder order){
		String title = SLanguage.getInstance().getLocalizedString("confirm");
		if (SPayOrder.PAY_CLOSED==order.code) {
			Logger.error("充值关闭");
			title = SLanguage.getInstance().getLocalizedString("continue_the_game");
		}
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
		alertDialog.setTitle(order.title);
		alertDialog.setMessage(order.message);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(title, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (SPayOrder.PAY_CLOSED==order.code) {
					String message = null!=order.message?order.message:"充值关闭";
					listener.onCreatePayOrderFailure(new SError(SPayOrder.PAY_CLOSED, message));
				} else {
					listener.onCreatePayOrderFailure(new SError(order.code, order.message));
				}
			}
		});
		alertDialog.show();
	}
}
