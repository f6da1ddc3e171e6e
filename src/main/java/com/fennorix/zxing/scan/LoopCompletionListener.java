/*
 * Completion listener that seeks the player back to 0; ScanActivity attaches it so the prepared
 * beep can be started again.
 */
package com.fennorix.zxing.scan;

import android.media.MediaPlayer;

final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

	final ScanActivity activity;

	LoopCompletionListener(ScanActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}

}
