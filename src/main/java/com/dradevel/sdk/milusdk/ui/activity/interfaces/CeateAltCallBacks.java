package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface CeateAltCallBacks {
    public void getCallBack();
}
