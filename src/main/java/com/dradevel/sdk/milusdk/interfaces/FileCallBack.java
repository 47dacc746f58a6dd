package com.dradevel.sdk.milusdk.interfaces;

public interface FileCallBack {
	void getCallBack(String responseBody);
}
