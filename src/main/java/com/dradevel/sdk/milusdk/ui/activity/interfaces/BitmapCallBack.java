/*
 * Single-method callback interface whose getCallBack receives one Android Bitmap.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import android.graphics.Bitmap;

public interface BitmapCallBack {
    public void getCallBack(Bitmap b);
}
