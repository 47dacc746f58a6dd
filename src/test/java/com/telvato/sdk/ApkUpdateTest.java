package com.telvato.sdk;

import static com.telvato.standin.Screens.button;
import static com.telvato.standin.Screens.text;
import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import com.dradevel.sdk.milusdk.util.Util;
import com.telvato.dialog.CakeResolveDialog;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;
import com.telvato.ui.DownloadCircleDialog;
import com.telvato.utils.SdUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A new version of the game: downloaded with its progress shown, then handed to the system's installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
	private static final String APK = "application/vnd.android.package-archive";

	private StandInServer server;
	private Activity game;

	@Before
	public void setUp() throws Exception {
		server = StandIns.start();
		server.publishUpdate("2.0", false);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void withdraw() {
		server.publishUpdate(null, false);
	}

	/** The installer is shown the downloaded package. */
	private void assertInstalls(Intent install, String path) throws Exception {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(APK, install.getType());
		assertTrue(install.getData().getPath(), install.getData().getPath().endsWith(path));
		assertArrayEquals(server.updatePackage(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void downloadApkShowsItsProgressAsksForUnknownSourcesThenInstalls() throws Exception {
		TelvaToSDK.setContext(game);
		TelvaToSDK sdk = TelvaToSDK.getSDK(game);
		sdk.onCreate();
		sdk.downloadApk(game, server.gatewayUrl() + "game.apk");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof DownloadCircleDialog && progress.isShowing());
		await(() -> !progress.isShowing());
		assertEquals("下载完成！", text(progress.getWindow().getDecorView(), "tv_msg"));

		// unknown sources not allowed yet: the game asks, the user allows it in the settings
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof CakeResolveDialog && ask.isShowing());
		button(ask.getWindow().getDecorView(), "确定").performClick();
		ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
		assertEquals(10086, settings.requestCode);
		shadowOf(game.getPackageManager()).setCanRequestPackageInstalls(true);
		sdk.onActivityResult(10086, Activity.RESULT_OK, null);

		Intent install = shadowOf(game).getNextStartedActivity();
		assertInstalls(install, SdUtils.getDownloadPath() + "wsmj.apk");
		assertEquals("SDK 24+ hands no file: URI on", "content", install.getData().getScheme());
		ProviderInfo provider = game.getPackageManager().resolveContentProvider(install.getData().getAuthority(), 0);
		assertTrue(provider.grantUriPermissions && (install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void theMiluInstallerIsHandedAContentUriToo() {
		String path = new File(game.getCacheDir(), "WeChatPlugLogin.apk").getPath();
		Util.installApk(game, path);
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals("content", install.getData().getScheme());
		assertEquals(path, install.getData().getPath());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}
}
