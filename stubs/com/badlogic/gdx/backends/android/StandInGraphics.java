/*
 * Stand-in for the GL/EGL side of libGDX's Android backend (AndroidGraphics' EGL check, GL thread and
 * AndroidGL20), for a host without a GL context such as a JVM under Robolectric. The GL draws nothing:
 * glGen and glCreate give 1, a glGet...iv writes 1, everything else answers 0, false or "". The rest of
 * the backend (input, audio, files, frame timing, posted runnables, lifecycle) is libGDX's own.
 * A host sets StandInGraphics.enabled (or the system property gdx.standin=true) before the Activity is
 * created; Application.initializeForView then comes here, and the host draws each frame the GL thread
 * would draw with drawFrame(). A device never sets it.
 */
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.view.Display;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class StandInGraphics extends AndroidGraphics {
	public static boolean enabled = Boolean.getBoolean("gdx.standin");

	public static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
			new Class[] { GL20.class, GL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					String name = method.getName();
					Class type = method.getReturnType();
					if (name.startsWith("glGet") && name.endsWith("iv") && args[args.length - 1] instanceof IntBuffer) {
						IntBuffer params = (IntBuffer) args[args.length - 1];
						params.put(params.position(), 1);
					}
					if (type == int.class) {
						return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
					}
					return type == boolean.class ? Boolean.FALSE : type == float.class ? 0f
							: type == long.class ? 0L : type == String.class ? "" : null;
				}
			});

	// what AndroidApplication.initializeForView does, with this graphics in place of AndroidGraphics
	public static View initializeForView(AndroidApplication app, ApplicationListener listener,
			AndroidApplicationConfiguration config) {
		app.setApplicationLogger(new AndroidApplicationLogger());
		app.graphics = new StandInGraphics(app, config);
		app.input = app.createInput(app, app, app.graphics.view, config);
		app.audio = app.createAudio(app, config);
		app.files = app.createFiles();
		app.net = new AndroidNet(app, config);
		app.listener = listener;
		app.handler = new Handler();
		app.clipboard = new AndroidClipboard(app);
		Gdx.app = app;
		Gdx.input = app.input;
		Gdx.audio = app.audio;
		Gdx.files = app.files;
		Gdx.graphics = app.graphics;
		Gdx.net = app.net;
		return app.graphics.getView();
	}

	StandInGraphics(AndroidApplicationBase app, AndroidApplicationConfiguration config) {
		super(app, config, new FillResolutionStrategy());
		setGL20(GL);
	}

	/** Draws one frame the way the GL thread does; the first one also brings the surface up (create, resize). */
	public void drawFrame() {
		if (!created) {
			Display display = app.getWindowManager().getDefaultDisplay();
			lastFrameTime = System.nanoTime();
			onSurfaceChanged((GL10) GL, display.getWidth(), display.getHeight());
		}
		onDrawFrame((GL10) GL);
	}

	@Override
	protected boolean checkGL20() {
		return true;
	}

	@Override
	protected GLSurfaceView20 createGLSurfaceView(AndroidApplicationBase app, ResolutionStrategy resolutionStrategy) {
		return new GLSurfaceView20(app.getContext(), resolutionStrategy);
	}

	@Override
	public void onPauseGLSurfaceView() {
	}

	@Override
	public void onResumeGLSurfaceView() {
	}

	@Override
	public void setContinuousRendering(boolean isContinuous) {
	}

	@Override
	public void requestRendering() {
	}

	// the GL thread would run the pause (and the dispose) in its next frame
	@Override
	void pause() {
		if (running) {
			running = false;
			pause = true;
			onDrawFrame((GL10) GL);
		}
	}

	@Override
	void destroy() {
		if (created) {
			running = false;
			destroy = true;
			onDrawFrame((GL10) GL);
		}
	}
}
