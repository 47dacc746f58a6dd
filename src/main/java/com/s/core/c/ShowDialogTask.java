package com.s.core.c;

import android.app.ProgressDialog;

class ShowDialogTask implements Runnable {
	final LoadingDialog loadingDialog;
	final String message;
	ShowDialogTask(LoadingDialog loadingDialog, String message) {
		this.loadingDialog = loadingDialog;
		this.message = message;
	}
	@Override
	public void run() {
		if(loadingDialog.progressDialog == null ) {
			loadingDialog.progressDialog = new ProgressDialog(loadingDialog.getContext());
		}
		loadingDialog.progressDialog.setMessage(message);
		loadingDialog.progressDialog.setCanceledOnTouchOutside(false);
		loadingDialog.progressDialog.setCancelable(false);
		loadingDialog.progressDialog.show();
	}
}
