package com.fennorix.platform.entry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.platform.media.SoundPlayer;

public class ExternalEventsReceiver extends BroadcastReceiver {
	private MainThread config;
	private boolean screenOn = true;

	public ExternalEventsReceiver(MainThread config) {
		this.config = config;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_USER_PRESENT.equals(action)) {
			if (this.config.isPausedOnLock()) {
				SoundPlayer.resumeAll();
			}
			this.screenOn = true;
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			this.screenOn = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// still locked until the user is present
			this.screenOn = false;
		}
	}

	public final boolean isScreenOn() {
		return this.screenOn;
	}
}
