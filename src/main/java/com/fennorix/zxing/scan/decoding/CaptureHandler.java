package com.fennorix.zxing.scan.decoding;

import android.os.Handler;
import android.os.Message;

import com.fennorix.zxing.scan.ScanActivity;
import com.fennorix.zxing.scan.camera.CameraManager;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scan on the scan screen's thread: starts the preview and the decode thread, passes frames
 * to it until one holds a code, and hands the code to the screen.
 */
public final class CaptureHandler extends Handler {
	static final int DECODE = 1;
	static final int QUIT = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int AUTO_FOCUS = 5;
	static final int RESTART = 6;

	private static final long RESTART_DELAY_MS = 2000L;

	private final ScanActivity activity;
	private final DecodeThread decodeThread;
	private boolean scanning;

	public CaptureHandler(ScanActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case AUTO_FOCUS:
				if (scanning) {
					CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
				}
				break;
			case DECODE_SUCCEEDED:
				scanning = false;
				activity.onScanResult((Result) message.obj);
				// a code the screen did not close on: scan on after a pause
				sendEmptyMessageDelayed(RESTART, RESTART_DELAY_MS);
				break;
			case DECODE_FAILED:
				if (scanning) {
					CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
				}
				break;
			case RESTART:
				if (!activity.isFinishing()) {
					restartPreviewAndDecode();
				}
				break;
		}
	}

	public void quitSynchronously() {
		scanning = false;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
		removeMessages(RESTART);
	}

	private void restartPreviewAndDecode() {
		scanning = true;
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
		CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
		activity.refreshViewfinder();
	}
}
