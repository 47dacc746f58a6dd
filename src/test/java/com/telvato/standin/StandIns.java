package com.telvato.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.s.core.common.SdkConfig;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/**
 * Test side of the stand-in servers: starts {@link StandInServer} once (per Robolectric sandbox, which in practice
 * is once per test JVM) and points the SDK at it. Call {@link #start()} in each test's setup: Robolectric makes a new
 * application for every test, so the settings are put in again each time. The server is shared: tests do not stop it.
 */
public final class StandIns {
	private static StandInServer server;

	private StandIns() {
	}

	public static synchronized StandInServer start() throws IOException {
		if (server == null) {
			server = StandInServer.start();
		}
		// the milu settings, as the host app's <meta-data> gives them: the installed package's own application info,
		// which is what getPackageManager().getApplicationInfo(pkg, GET_META_DATA) copies from
		Application app = RuntimeEnvironment.getApplication();
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		if (info.metaData == null) {
			info.metaData = new Bundle();
		}
		info.metaData.putString("MILU_API_HOST", server.miluHost());
		info.metaData.putString("MILU_PAY_URL", "https://" + server.miluHost() + "/pay");
		info.metaData.putString("MILU_APP_ID", "1001");
		info.metaData.putString("MILU_GAME_ID", "1");
		info.metaData.putString("MILU_AGENT", "standin");
		// the S gateway
		SdkConfig.getInstance().setApiURL(server.gatewayUrl());
		return server;
	}
}
