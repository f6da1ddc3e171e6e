package com.fennorix.zxing.scan.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen after five minutes without a scan, so that the camera is not left on.
 */
public final class InactivityTimer {
	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private final Activity activity;
	private ScheduledFuture<?> pending;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public void onActivity() {
		cancel();
		if (!executor.isShutdown()) {
			pending = executor.schedule(activity::finish, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
		}
	}

	public void shutdown() {
		cancel();
		executor.shutdown();
	}

	private void cancel() {
		if (pending != null) {
			pending.cancel(true);
			pending = null;
		}
	}
}
