package com.telvato.utils;

import android.widget.Toast;

public class ToastUtil {

	public static void showShort(String msg) {
		Toast.makeText(SmallUtils.getApp(), msg, Toast.LENGTH_SHORT).show();
	}
}
