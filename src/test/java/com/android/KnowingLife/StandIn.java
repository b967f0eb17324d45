package com.android.KnowingLife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.KnowingLife.data.webservice.WebHttpPost;

import java.util.concurrent.Callable;

import server.StandInServer;

/** Test helper: the backend stand-in on a free loopback port, and waiting for the app's background work. */
public final class StandIn {
	private static StandInServer server;

	/** Starts a fresh stand-in (seed data) and points the app at it. */
	public static StandInServer restart() throws Exception {
		if (server != null) server.stop();
		server = StandInServer.start(0);
		WebHttpPost.serverRoot = "http://127.0.0.1:" + server.port();
		return server;
	}

	/** Runs the main looper until the condition holds (background threads finish meanwhile). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private StandIn() {
	}
}
