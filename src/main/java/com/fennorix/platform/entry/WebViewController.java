package com.fennorix.platform.entry;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fennorix.core.game.SceneController;

public final class WebViewController implements SceneController {

	private WebView webView;
	private LinearLayout container;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private Activity activity;
	private boolean pendingShow;
	private String pendingUrl;
	private boolean destroyed;
	private float scaleX;
	private float scaleY;
	private boolean layoutDirty;
	private int statusBarHeight;
	private Runnable showRunnable;
	private Runnable loadUrlRunnable;
	private Runnable layoutRunnable;

	public WebViewController(Activity activity) {
		this.activity = activity;
		this.windowManager = activity.getWindowManager();
		this.webView = new WebView(activity);
		this.container = new LinearLayout(activity);
		this.container.addView(this.webView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		this.layoutParams = new WindowManager.LayoutParams();
		this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// on the UI thread, after any layout posted before it: a shown controller comes off the window,
		// a destroyed one is released
		this.showRunnable = new Runnable() {
			@Override
			public void run() {
				if (pendingShow) {
					pendingShow = false;
					windowManager.removeView(container);
				}
				if (destroyed) {
					release();
				}
			}
		};
		this.loadUrlRunnable = new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(pendingUrl);
			}
		};
		// the first layout puts the container on the window, the next ones move it
		this.layoutRunnable = new Runnable() {
			@Override
			public void run() {
				if (pendingShow) {
					windowManager.updateViewLayout(container, layoutParams);
				} else {
					pendingShow = true;
					windowManager.addView(container, layoutParams);
				}
			}
		};
	}

	public final void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public final void loadUrl(String url) {
		this.pendingUrl = url;
		this.activity.runOnUiThread(this.loadUrlRunnable);
	}

	@Override
	public final void onSelect(int dx) {
		this.layoutParams.x = (int) ((float) dx * this.scaleX);
		this.layoutDirty = false;
	}

	@Override
	public final void setFrame(int dy) {
		this.layoutParams.y = -this.statusBarHeight
				+ ((int) ((float) dy * this.scaleY));
		this.layoutDirty = false;
	}

	@Override
	public final void setState(int width) {
		this.layoutParams.width = (int) ((float) width * this.scaleX);
		this.layoutDirty = false;
	}

	@Override
	public final void setPlayMode(int height) {
		this.layoutParams.height = (int) ((float) height * this.scaleY);
		this.layoutDirty = false;
	}

	// applies pending layout changes on the UI thread
	@Override
	public final void reset() {
		if (!this.layoutDirty) {
			this.layoutDirty = true;
			this.activity.runOnUiThread(this.layoutRunnable);
		}
	}

	@Override
	public final void onRegion(int x, int y, int w, int h) {
		this.layoutParams.x = (int) ((float) x * this.scaleX);
		this.layoutParams.y = -this.statusBarHeight
				+ ((int) ((float) y * this.scaleY));
		this.layoutParams.width = (int) ((float) w * this.scaleX);
		this.layoutParams.height = (int) ((float) h * this.scaleY);
		this.layoutDirty = false;
	}

	public final void refresh() {
		this.webView.reload();
	}

	public final void goBack() {
		this.webView.goBack();
	}

	public final void goForward() {
		this.webView.goForward();
	}

	@Override
	public final void onShow() {
		this.activity.runOnUiThread(this.showRunnable);
	}

	private void release() {
		this.activity = null;
		this.layoutParams = null;
		this.webView.destroy();
		this.webView = null;
		this.container = null;
		this.windowManager = null;
		this.loadUrlRunnable = null;
		this.showRunnable = null;
		this.layoutRunnable = null;
	}

	@Override
	public final void dispose() {
		this.destroyed = true;
		this.onShow();
	}
}
