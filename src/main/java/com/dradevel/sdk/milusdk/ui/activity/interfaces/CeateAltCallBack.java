package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface CeateAltCallBack {
    public void getCallBack();
}
