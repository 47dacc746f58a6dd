package com.telvato.example;

import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example: {@link GameActivity} under Robolectric against the stand-in servers, and prints what the SDK
 * answered (the init answer) and the screen that login opens. Its name matches none of surefire's default test
 * patterns, so the default test run skips it; start it with {@code mvn -B -q test -Dtest=ExampleLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

	@Test
	public void start() throws Exception {
		StandInServer server = StandIns.start();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		try {
			await(() -> game.get().initCode > 0 || shadowOf(game.get()).peekNextStartedActivity() != null);
		} finally {
			for (ShadowLog.LogItem line : ShadowLog.getLogsForTag(GameActivity.TAG)) {
				System.out.println(line.msg);
			}
		}
		Intent opened = shadowOf(game.get()).getNextStartedActivity();
		assertNotNull("login opened no screen", opened);
		System.out.println("login opened " + opened.getComponent().getClassName());
		game.pause().stop().destroy();
		server.stop();
	}
}
