package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewUtil {
    /**
     * 游戏图标（圆角）
     */
    public static void GameImage(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoaderUtils.displayCorners(context, imageView, url, placeholder);
    }
}
