package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.ThreadPoolManager;

import java.io.InputStream;
import java.net.URL;

/**
 * 网络图片加载：先显示占位图，在后台下载，再回到主线程显示
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        load(imageView, url, placeholder, 0);
    }

    /**
     * 圆形
     */
    public static void displayRound(Context context, ImageView imageView, String url, int placeholder) {
        load(imageView, url, placeholder, -1);
    }

    /**
     * 圆角
     */
    public static void displayCorners(Context context, ImageView imageView, String url, int placeholder) {
        load(imageView, url, placeholder, DisplayUtil.dip2px(context, 8));
    }

    public static void displayCornersno(Context context, ImageView imageView, String url) {
        load(imageView, url, 0, 0);
    }

    private static void load(final ImageView imageView, final String url, int placeholder, final float radius) {
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return;
                    }
                    final Bitmap shown = radius == 0 ? bitmap : corners(bitmap, radius);
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(shown);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * radius 小于 0 时裁成圆形
     */
    private static Bitmap corners(Bitmap source, float radius) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int width = radius < 0 ? size : source.getWidth();
        int height = radius < 0 ? size : source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius < 0 ? size / 2f : radius;
        new Canvas(output).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        return output;
    }
}
