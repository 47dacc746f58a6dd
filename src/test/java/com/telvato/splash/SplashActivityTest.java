package com.telvato.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The game's splash screens, from their launch: each image in turn, then onSplashFinish once. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	public static class GameSplashes extends MultiSplashActivity {
		int finished;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			drawableIdList = new int[]{android.R.drawable.star_on, android.R.drawable.star_off};
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onSplashFinish() {
			finished++;
		}
	}

	/** The same splashes over the game's own layout. */
	public static class GameSplashesOnALayout extends GameSplashes {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			layoutId = android.R.layout.simple_list_item_1;
			super.onCreate(savedInstanceState);
		}
	}

	public static class GameSplash extends SingleSplashActivity {
		int finished;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			drawableId = android.R.drawable.star_on;
			overA = 0.5f;
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onSplashFinish() {
			finished++;
		}
	}

	@Before
	public void framesFollowTheClock() {
		ShadowChoreographer.setPaused(true);
	}

	private static ImageView image(Activity splash) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(View.VISIBLE, layout.getVisibility());
		return (ImageView) layout.getChildAt(0);
	}

	/** Lets time pass on the main thread, frame by frame. */
	private static void pass(int millis) {
		for (int t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	@Test
	public void multiSplashShowsEachImageInTurnThenFinishesOnce() {
		ActivityController<GameSplashes> controller = Robolectric.buildActivity(GameSplashes.class).setup();
		GameSplashes splash = controller.get();
		pass(1000);
		assertEquals(android.R.drawable.star_on, shadowOf(image(splash).getDrawable()).getCreatedFromResId());
		pass(2500);
		assertEquals(android.R.drawable.star_off, shadowOf(image(splash).getDrawable()).getCreatedFromResId());
		assertEquals(0, splash.finished);
		pass(3000);
		assertEquals(1, splash.finished);

		controller.pause().resume();
		pass(6000);
		assertEquals(1, splash.finished);
	}

	@Test
	public void multiSplashKeepsTheLayoutItIsGiven() {
		GameSplashes splash = Robolectric.buildActivity(GameSplashesOnALayout.class).setup().get();
		assertNotNull(splash.findViewById(android.R.id.text1));
		pass(6500);
		assertEquals(1, splash.finished);
	}

	@Test
	public void singleSplashEndsAtItsAlphaAndFinishesOnce() {
		ActivityController<GameSplash> controller = Robolectric.buildActivity(GameSplash.class).setup();
		GameSplash splash = controller.get();
		pass(3500);
		assertEquals(1, splash.finished);
		assertEquals(0.5f, image(splash).getAlpha(), 0.01f);

		controller.pause().resume();
		pass(3000);
		assertEquals(1, splash.finished);
	}
}
