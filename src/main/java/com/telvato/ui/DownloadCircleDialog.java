/*
 * Non-cancelable dialog that shows a circular download progress view and a message line, with
 * setters forwarding to those two views.
 */
package com.telvato.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.telvato.sdk.R;

public class DownloadCircleDialog extends Dialog {
	DownloadCircleView circleView;
	TextView tvMsg;
	
	public DownloadCircleDialog(Context context) {
		super(context, R.style.Theme_Ios_Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_circle_dialog_layout);
		setCancelable(false);
		
		// Both views are looked up only here, and this runs on the first show(), so setProgress
		// and setMsg must be called after showing.
		circleView = (DownloadCircleView) findViewById(R.id.circle_view);
		tvMsg = (TextView) findViewById(R.id.tv_msg);
	}
	
	public void setProgress(int current) {
		circleView.setProgress(current);
	}
	
	public void setMsg(String msg) {
		tvMsg.setText(msg);
	}

}
