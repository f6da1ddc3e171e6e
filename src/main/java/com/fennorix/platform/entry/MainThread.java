package com.fennorix.platform.entry;

import android.content.Intent;
import android.content.IntentFilter;

import com.fennorix.core.audio.PlaybackCallback;
import com.fennorix.platform.media.MultiFont;
import com.fennorix.platform.media.PaintCanvas;
import com.fennorix.platform.media.RecordStore;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.platform.media.SharedStringPool;
import com.fennorix.platform.media.SoundPlayer;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

/**
 * The game loop, libGDX's listener on the GL thread. The game draws in its design size, scaled to the
 * screen; touches and keys reach the Application through InputForwarder, a pan through this listener.
 */
public final class MainThread extends GestureDetector.GestureAdapter implements
		ApplicationListener {

	public static Thread glThread;

	private final Application app;
	private final int width;
	private final int height;
	private final ExternalEventsReceiver receiver;
	private final ArrayList tasks = new ArrayList();
	private final ArrayList callbacks = new ArrayList();
	private PaintCanvas canvas;
	private boolean pausedOnLock;

	public MainThread(Application app, int width, int height) {
		this.app = app;
		this.width = width;
		this.height = height;
		this.receiver = new ExternalEventsReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		app.registerReceiver(this.receiver, filter);
	}

	// runs on the GL thread at the start of the next frame
	public final void addTask(Runnable runnable) {
		synchronized (this.tasks) {
			this.tasks.add(runnable);
		}
	}

	public final void addSparseIntStore(PlaybackCallback callback) {
		this.callbacks.add(callback);
	}

	public final boolean isPausedOnLock() {
		return this.pausedOnLock;
	}

	@Override
	public final void create() {
		glThread = Thread.currentThread();
		this.app.onLoadAssets();
		this.canvas = new PaintCanvas();
		this.canvas.setScreenSize(this.width, this.height);
		Matrix4 projection = new Matrix4().setToOrtho2D(0, 0, this.width,
				this.height);
		this.canvas.getSpriteBatch().setProjectionMatrix(projection);
		this.canvas.getShapeRenderer().setProjectionMatrix(projection);
		this.canvas.getShapeRendererG2d().setProjectionMatrix(projection);
		this.canvas.loadEffects();
		this.canvas.setFont(this.app.getLanguage());
		Gdx.input.setInputProcessor(new InputForwarder(this.app, this));
		this.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.app.updateWebViewBounds(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(), this.width, this.height);
		this.app.onGameCreate();
	}

	@Override
	public final void resize(int screenWidth, int screenHeight) {
		this.app.setScreenSize(screenWidth, screenHeight);
		PaintCanvas.setScale(screenWidth / (double) this.width, screenHeight
				/ (double) this.height);
	}

	@Override
	public final void render() {
		Object[] queued;
		synchronized (this.tasks) {
			queued = this.tasks.toArray();
			this.tasks.clear();
		}
		for (int i = 0; i < queued.length; i++) {
			((Runnable) queued[i]).run();
		}
		for (int i = 0; i < this.callbacks.size(); i++) {
			((PlaybackCallback) this.callbacks.get(i)).onProgress(Gdx.graphics
					.getDeltaTime());
		}
		// PaintCanvas clips with glScissor
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		this.canvas.reset();
		this.app.onGameRender();
		this.app.attachInput(this.canvas);
		this.canvas.resume();
		// a sound may start again from the next frame on
		SoundPlayer.clearQueue();
		this.app.onPostRender();
	}

	@Override
	public final void pause() {
		SoundPlayer.pauseAll();
		this.app.onGamePause();
	}

	@Override
	public final void resume() {
		for (int i = 0; i < this.callbacks.size(); i++) {
			((PlaybackCallback) this.callbacks.get(i)).onStart();
		}
		// while the screen is locked the sounds wait for ExternalEventsReceiver
		this.pausedOnLock = !this.receiver.isScreenOn();
		if (!this.pausedOnLock) {
			SoundPlayer.resumeAll();
		}
	}

	@Override
	public final void dispose() {
		this.app.unregisterReceiver(this.receiver);
		this.app.release();
		SoundPlayer.disposeAll();
		MultiFont.disposeAll();
		this.canvas.dispose();
		SharedStringPool.getInstance().dispose();
		ResourceLoader.reset();
		RecordStore.reset();
	}

	@Override
	public final boolean pan(float x, float y, float deltaX, float deltaY) {
		this.app.onViewportChanged(x, y, deltaX, deltaY);
		return false;
	}
}
