package com.fennorix.platform.entry;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import com.fennorix.core.audio.PlaybackCallback;
import com.fennorix.core.callback.Refreshable;
import com.fennorix.io.codec.SignatureTable;
import com.fennorix.core.event.EventListener2;
import com.fennorix.core.game.ResultHandler;
import com.fennorix.core.game.SceneController;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.MatrixProvider;
import com.fennorix.core.render.StatusCallback;
import com.fennorix.core.util.Md5Hasher;
import com.fennorix.platform.media.RecordStore;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.platform.media.SensorInput;
import com.fennorix.platform.media.Vibration;
import com.fennorix.platform.plugin.PluginManager;
import com.fennorix.scene.script.ScriptException;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public abstract class Application extends AndroidApplication implements Refreshable {

	private MainThread config;
	private int screenHeight;
	private int screenWidth;
	private PowerManager.WakeLock wakeLock = null;
	private PowerManager powerManager = null;
	private boolean hsPlay;
	private SensorInput lifecycleHandler;
	private WebViewController webViewController;
	private PluginManager pluginManager;
	private String language = "zh_CN";
	private ResultHandler listener;

	public Application() {
		this.initGame();
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.getWindow().requestFeature(1);
		this.getWindow().setFlags(1024, 1024);
		this.powerManager = (PowerManager) this
				.getSystemService(POWER_SERVICE);
		this.wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		String packageName = getPackageName();
		this.hsPlay = packageName.equals("com.fennorix.hsplay");
		if (!this.hsPlay) {
			SignatureTable.encodedKey = Md5Hasher.hashString(packageName);
		}
		Locale locale = getResources().getConfiguration().locale;
		this.language = locale.getLanguage();
		if (this.language.equals("zh")) {
			String local = locale.getCountry();
			if (local.equals("CN")) {
				this.language = "zh_CN";
			} else {
				this.language = "zh_TW";
			}
		}
		Vibration.init(this);
		RecordStore.init(this);
		ResourceLoader.init(this);
		try {
			// design width and height, then a config value
			InputStream is = ResourceLoader.openStreamFrom("", "config.bin");
			DataInputStream dis = new DataInputStream(is);
			short w = dis.readShort();
			short h = dis.readShort();
			ResourceLoader.setTimestamp(dis.readLong());
			dis.close();
			// landscape when wider than tall
			this.setRequestedOrientation(w > h ? 0 : 1);
			this.config = new MainThread(this, w, h);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.lifecycleHandler = new SensorInput(this);
		this.pluginManager = new PluginManager(this);
		this.webViewController = new WebViewController(this);
		View view = initializeForView(this.config,
				new AndroidApplicationConfiguration());
		this.setCurrentDisplay(view);
	}

	public final boolean isHsPlay() {
		return this.hsPlay;
	}

	public final void addTask(Runnable runnable) {
		this.config.addTask(runnable);
	}

	public void setCurrentDisplay(View view) {
		setContentView(view);
	}

	public final String getLanguage() {
		return this.language;
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Process.killProcess(Process.myPid());
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.wakeLock.setReferenceCounted(false);
		this.wakeLock.release();
		if (this.lifecycleHandler != null) {
			this.lifecycleHandler.unregister();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.wakeLock.acquire();
		if (this.lifecycleHandler != null) {
			this.lifecycleHandler.register();
		}
	}

	@Override
	public final void postRunnable(final Runnable r) {
		super.postRunnable(r);
	}

	// a host without GL (Robolectric) sets StandInGraphics.enabled; a device keeps libGDX's own view
	@Override
	public View initializeForView(ApplicationListener listener,
			AndroidApplicationConfiguration config) {
		return StandInGraphics.enabled ? StandInGraphics.initializeForView(this,
				listener, config) : super.initializeForView(listener, config);
	}

	public void releaseResources() {
		if (this.webViewController != null) {
			this.webViewController.dispose();
			this.webViewController = null;
		}
		this.listener = null;
		if (this.lifecycleHandler != null) {
			this.lifecycleHandler.unregister();
			this.lifecycleHandler = null;
		}
		if (this.pluginManager != null) {
			this.pluginManager.dispose();
			this.pluginManager = null;
		}
		Gdx.app.exit();
	}

	public void setScreenSize(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
	}

	public final void addSparseIntStore(PlaybackCallback audio) {
		this.config.addSparseIntStore(audio);
	}

	public void updateWebViewBounds(int heightA, int widthA, int heightL,
			int widthL) {
		if (this.webViewController != null) {
			float scaleX = heightA / (float) heightL;
			float scaleY = widthA / (float) widthL;
			this.webViewController.setScale(scaleX, scaleY);
		}
	}

	public final int getScreenWidth() {
		return this.screenWidth;
	}

	public final int getScreenHeight() {
		return this.screenHeight;
	}

	public String getChannel() {
		return null;
	}

	public final String getAppPackage() {
		return getPackageName();
	}

	public final int getVersionCode() {
		int versionCode = -1;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static int getFramesPerSecond() {
		return Gdx.graphics.getFramesPerSecond();
	}

	public static PlatformType getPlatform() {
		com.badlogic.gdx.Application.ApplicationType type = Gdx.app.getType();
		return type == com.badlogic.gdx.Application.ApplicationType.Android ? PlatformType.Android
				: type == com.badlogic.gdx.Application.ApplicationType.Desktop ? PlatformType.PC
						: type == com.badlogic.gdx.Application.ApplicationType.iOS ? PlatformType.IOS
								: PlatformType.Unknown;
	}

	public void openUrl(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final SceneController getWebViewController() {
		return this.webViewController;
	}

	public final void dispatchMessage(int code, MatrixProvider matrix) {
		this.lifecycleHandler.setListener(code, matrix);
	}

	public final void setListener(ResultHandler listener) {
		this.listener = listener;
	}

	public final ResultHandler getListener() {
		return this.listener;
	}

	public void onEvent(String event) {
	}

	public void onNotify(String action) {
	}

	public void onReady() {
	}

	public void dispose() {
		this.releaseResources();
	}

	public void close() {
		this.releaseResources();
	}

	public abstract void release();

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public static String getInternalRoot() {
		return ResourceLoader.getInternalPath();
	}

	public static String getExternalRoot() {
		return ResourceLoader.getDataDir();
	}

	public final String getFilesPath() {
		String dir = this.getFilesDir().getAbsolutePath() + "/";
		return dir;
	}

	public static void saveFile(String subFolder, String fileName, byte[] data) {
		try {
			String path = ResourceLoader.getDataDir() + subFolder;
			File fd = new File(path);
			if (!fd.exists()) {
				fd.mkdirs();
			}
			fd = new File(path, fileName);
			if (!fd.exists()) {
				fd.createNewFile();
			}
			FileOutputStream stream = new FileOutputStream(fd);
			stream.write(data);
			stream.flush();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// reads the file from external storage and copies it into the app's files dir
	public final byte[] loadFile(String subFolder, String fileName) {
		try {
			File file = new File(ResourceLoader.getDataDir() + subFolder
					+ fileName);
			if (!file.exists()) {
				return null;
			}
			FileInputStream stream = new FileInputStream(file);
			byte[] data = new byte[stream.available()];
			stream.read(data);
			stream.close();
			String path = this.getFilesPath() + subFolder;
			File fd = new File(path);
			if (!fd.exists()) {
				fd.mkdirs();
			}
			fd = new File(path + fileName);
			if (!fd.exists()) {
				fd.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(fd);
			fos.write(data, 0, data.length);
			fos.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void notifyEvent(String actionKey, Object... params) {
	}

	public Object callPlatform(Object action, Object param) {
		return ResourceLoader.callNative(action.toString(),
				param == null ? null : param.toString());
	}

	public Object echo(Object action, Object param) {
		return param;
	}

	public Object invokeFunction(Object action, Object... params) {
		return null;
	}

	public abstract Object invokeFunctionForThirdparty(String function,
			Object... params) throws ScriptException,
			NoSuchMethodException;

	public boolean onAction(String action, int data, Object texts,
			EventListener2 listener) {
		return true;
	}

	public void onRequest(String action, String url, String headerA,
			EventListener2 listener, int data, Object informations,
			boolean headerB) {
	}

	public boolean handleQrCode(byte[] qrData) {
		Toast.makeText(this, "Select QRcode please!", Toast.LENGTH_SHORT)
				.show();
		return false;
	}

	public void fetchAsync(String onUpdate, String onCancel,
			ResultHandler callback) {
	}

	public final void loadAsync(String resourcePath, String content,
			StatusCallback listener) {
		Gdx.input.getTextInput(new PlatformCallback(this, listener), resourcePath,
				content, "");
	}

	public abstract void initGame();

	public abstract void attachInput(DrawSurface view);

	public void requestQrCode(ResultHandler callback) {
		Toast.makeText(this, "Select QRcode please!", Toast.LENGTH_SHORT)
				.show();
	}

	public abstract void onLoadAssets();

	public abstract void onViewportChanged(float width, float height,
			float widthL, float heightL);

	public abstract void onGameCreate();

	public abstract void onPostRender();

	public abstract void onGameRender();

	public abstract void onBackKey();

	public abstract void onTouchDragged(int screenX, int screenY, int pointer);

	public abstract void onGamePause();

	public boolean isEnabled() {
		return true;
	}

	public boolean isReady() {
		return true;
	}

	public boolean isDebug() {
		return false;
	}

	public abstract void onKeyDown(int keyCode);

	public abstract void onTouchDown(int screenX, int screenY, int pointer);

	public abstract void onKeyUp(int keyCode);

	public abstract void onTouchUp(int screenX, int screenY, int pointer);
}
