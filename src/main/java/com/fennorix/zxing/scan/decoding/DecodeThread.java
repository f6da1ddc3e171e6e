package com.fennorix.zxing.scan.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennorix.zxing.scan.ScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes the preview frames; it tells the scan screen's handler whether a frame held
 * a code.
 */
final class DecodeThread extends Thread implements Handler.Callback {
	private final ScanActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final CountDownLatch ready = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(ScanActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		Hashtable hints = new Hashtable();
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
	}

	Handler getHandler() {
		try {
			ready.await();
		} catch (InterruptedException e) {
			// continue with what is there
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new Handler(this);
		ready.countDown();
		Looper.loop();
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == CaptureHandler.QUIT) {
			Looper.myLooper().quit();
		} else if (message.what == CaptureHandler.DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		}
		return true;
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException | IllegalArgumentException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		Handler target = activity.getHandler();
		if (target != null) {
			if (result != null) {
				Message.obtain(target, CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
			} else {
				Message.obtain(target, CaptureHandler.DECODE_FAILED).sendToTarget();
			}
		}
	}
}
