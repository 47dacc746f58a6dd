/*
 * Single-method callback interface whose getCallBack receives one ReportBean value.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.ReportBean;

public interface ReportBehaviorCallBack {
    public void getCallBack(ReportBean reportBean);

}
