package com.telvato.splash;

import android.app.Activity;

import com.telvato.callback.SplashListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次播放多张闪屏图, 全部播完后回调
 */
public class SplashSequence {
	private final List<SplashImage> splashes = new ArrayList<SplashImage>();

	public void addSplash(SplashImage splash) {
		splashes.add(splash);
	}

	public void play(Activity activity, SplashListener listener) {
		playFrom(0, activity, listener);
	}

	private void playFrom(final int index, final Activity activity, final SplashListener listener) {
		if (index >= splashes.size()) {
			if (listener != null) {
				listener.onFinish();
			}
			return;
		}
		splashes.get(index).play(activity, new SplashListener() {
			@Override
			public void onFinish() {
				playFrom(index + 1, activity, listener);
			}
		});
	}
}
