package com.telvato.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvato.callback.SplashListener;

/**
 * 一张闪屏图: 淡入, 停留, 淡出到endAlpha透明度, 然后回调
 */
public class SplashImage {
	private static final long FADE_MS = 500;
	private static final long HOLD_MS = 1500;

	private final RelativeLayout layout;
	private final ImageView image;
	private final int drawableId;
	private final float endAlpha;

	public SplashImage(RelativeLayout layout, ImageView image, int drawableId, float endAlpha) {
		this.layout = layout;
		this.image = image;
		this.drawableId = drawableId;
		this.endAlpha = endAlpha;
	}

	public void play(Activity activity, final SplashListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				image.setImageResource(drawableId);
				image.setAlpha(0f);
				layout.setVisibility(View.VISIBLE);
				ObjectAnimator fadeIn = ObjectAnimator.ofFloat(image, "alpha", 0f, 1f).setDuration(FADE_MS);
				ObjectAnimator fadeOut = ObjectAnimator.ofFloat(image, "alpha", 1f, endAlpha).setDuration(FADE_MS);
				fadeOut.setStartDelay(HOLD_MS);
				AnimatorSet set = new AnimatorSet();
				set.playSequentially(fadeIn, fadeOut);
				set.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						if (listener != null) {
							listener.onFinish();
						}
					}
				});
				set.start();
			}
		});
	}
}
