/*
 * Single-method callback interface whose getCallBack receives one TestEnterInfo value.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.TestEnterInfo;

public interface TestEnterCallBack {
    public void getCallBack(TestEnterInfo bean);
}
