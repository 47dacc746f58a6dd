package com.telvato.dialog;

import android.content.Context;

import com.telvato.sdk.yougu.SelfDialog;

/**
 * 请求用户处理的提示框(如打开安装未知来源应用权限), 点确定后关闭并回调
 */
public class CakeResolveDialog extends SelfDialog {

	public interface OnOkListener {
		void onOkClick();
	}

	public CakeResolveDialog(Context context, String message, final OnOkListener listener) {
		super(context);
		setTitle("提示");
		setMessage(message);
		setCancelable(true);
		setYesOnclickListener("确定", new onYesOnclickListener() {
			@Override
			public void onYesClick() {
				dismiss();
				if (listener != null) {
					listener.onOkClick();
				}
			}
		});
	}
}
