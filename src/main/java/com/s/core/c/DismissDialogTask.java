package com.s.core.c;

class DismissDialogTask implements Runnable {
	final LoadingDialog loadingDialog;
	DismissDialogTask(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}
	@Override
	public void run() {
		loadingDialog.progressDialog.cancel();
		loadingDialog.progressDialog.dismiss();
	}
}
