package com.fennorix.zxing.scan.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of the scan screen: opens it onto the preview surface, hands preview frames and
 * auto-focus results to handlers, and gives the framing rectangle (screen pixels) the viewfinder shows.
 */
public final class CameraManager implements Camera.PreviewCallback, Camera.AutoFocusCallback {
	public static int minFrameWidth;
	public static int minFrameHeight;
	public static int maxFrameWidth;
	public static int maxFrameHeight;

	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	private CameraManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			DisplayMetrics screen = context.getResources().getDisplayMetrics();
			if (screen.heightPixels > screen.widthPixels) {
				// the sensor is landscape: turn the preview upright on a portrait screen
				camera.setDisplayOrientation(90);
			}
		}
		camera.setPreviewDisplay(holder);
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	// The next preview frame goes to the handler as message (arg1 width, arg2 height, obj the YUV data).
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(this);
		}
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = message;
			try {
				camera.autoFocus(this);
			} catch (RuntimeException e) {
				// no auto-focus on this camera
				autoFocusHandler = null;
			}
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
			previewHandler = null;
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage), AUTO_FOCUS_INTERVAL_MS);
			autoFocusHandler = null;
		}
	}

	// A centred rectangle, minFrame..maxFrame in size, where the code is to be held.
	public Rect getFramingRect() {
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		int width = Math.max(minFrameWidth, Math.min(screen.widthPixels * 3 / 4, maxFrameWidth));
		int height = Math.max(minFrameHeight, Math.min(screen.heightPixels * 3 / 4, maxFrameHeight));
		int left = (screen.widthPixels - width) / 2;
		int top = (screen.heightPixels - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}
}
