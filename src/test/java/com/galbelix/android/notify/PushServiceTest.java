package com.galbelix.android.notify;

import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The game's local notification, from Unity's static StartNotification to the notification and StopNotification. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	@Test
	public void aNotificationIsPostedAtItsTimeAndOpensTheGameUntilStopped() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;
		PushService.StartNotification("7", System.currentTimeMillis() / 1000 - 1, "体力已回满");
		Intent start = shadowOf(game).getNextStartedService();
		ServiceController<PushService> service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(manager).size() > 0);
		Notification n = shadowOf(manager).getNotification(7);
		assertEquals(game.getApplicationInfo().loadLabel(game.getPackageManager()).toString(), shadowOf(n).getContentTitle());
		assertEquals("体力已回满", shadowOf(n).getContentText());
		assertEquals(game.getResources().getIdentifier("app_icon", "drawable", game.getPackageName()), n.getSmallIcon().getResId());
		assertNotNull("its channel exists", manager.getNotificationChannel(n.getChannelId()));
		assertTrue("SDK 31+ wants a mutability flag", shadowOf(n.contentIntent).isImmutable());
		assertEquals(Activity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		PushService.StopNotification();
		assertEquals(PushService.class.getName(), shadowOf(game).getNextStoppedService().getComponent().getClassName());
		service.destroy(); // the game's process goes on
		assertEquals("", game.getSharedPreferences("NotifyIdList", Context.MODE_PRIVATE).getString("idList", null));
	}

	@Test
	public void aRescheduledNotificationNoLongerComesAtItsOldTime() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;
		long now = System.currentTimeMillis() / 1000;
		PushService.StartNotification("8", now - 1, "体力已回满");
		ServiceController<PushService> service = Robolectric.buildService(PushService.class, shadowOf(game).getNextStartedService()).create().startCommand(0, 1);
		PushService.StartNotification("7", now - 1, "活动开始");
		service.get().onStartCommand(shadowOf(game).getNextStartedService(), 0, 2);
		PushService.StartNotification("7", now + 3600, "活动开始");
		service.get().onStartCommand(shadowOf(game).getNextStartedService(), 0, 3);

		NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(manager).getNotification(8)); // posted after 7's entries in the same pass
		assertNull(shadowOf(manager).getNotification(7));
		service.destroy();
	}
}
