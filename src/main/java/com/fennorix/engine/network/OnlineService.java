package com.fennorix.engine.network;

import android.net.Uri;

import com.fennorix.core.game.ResultHandler;
import com.fennorix.core.net.DownloadListener;
import com.fennorix.core.net.HttpHelper;
import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.engine.tween.MessageCallback;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.media.RecordStore;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.util.logging.MessageSink;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.HashMap;

/**
 * Module 11: the game's client of its online service (statistics, rankings, uploaded data,
 * script requests, resource update). The player name and the save key ("uuid#time") are kept
 * in the record folder. Every request goes through {@link HttpHelper}, whose setting can point
 * the address at another server.
 */
public final class OnlineService extends Entity {
	// the service address the code knows (the one the usage report goes to)
	public static final String SERVER = "http://www.hsgame.com.cn/offlinegame_web/";

	private GameEngine engine;
	private String playerName = "";
	private String saveKey;

	@Override
	public final void load(GameEngine engine) {
		this.engine = engine;
		try {
			RecordStore.open(".online");
			byte[] bytes = RecordStore.read(0);
			if (bytes != null) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
				playerName = dis.readUTF();
				saveKey = dis.readUTF();
				dis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (saveKey == null) {
			saveKey = Application.generateUuid() + "#" + System.currentTimeMillis();
			save();
		}
		super.notifyListeners(this);
	}

	private void save() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeUTF(playerName);
			dos.writeUTF(saveKey);
			dos.close();
			byte[] bytes = bos.toByteArray();
			RecordStore.open(".online");
			RecordStore.write(0, bytes, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private HashMap params() {
		HashMap map = new HashMap();
		map.put("uuid", saveKey);
		map.put("name", playerName);
		map.put("packageName", engine.getAppPackageName());
		return map;
	}

	public final String getPlayerName() {
		return playerName;
	}

	public final void setPlayerName(String name) {
		playerName = name;
		save();
	}

	public final String getSaveKey() {
		return saveKey;
	}

	public final void postTag(String tag, String value) {
		HashMap map = params();
		map.put("tag", tag);
		map.put("value", value);
		HttpHelper.request(SERVER + "statistics", map, null, false);
	}

	public final void submitScore(String scoreId, String score, MessageSink sink) {
		HashMap map = params();
		map.put("id", scoreId);
		map.put("score", score);
		HttpHelper.request(SERVER + "ranking/upload", map, sink, false);
	}

	public final void openScorePage(String scoreId) {
		engine.getApplication().openUrl(SERVER + "ranking/view?id=" + scoreId + "&uuid=" + Uri.encode(saveKey));
	}

	public final void submitMap(HashMap data, MessageSink sink, boolean flag) {
		HashMap map = params();
		map.putAll(data);
		HttpHelper.request(SERVER + "data/upload", map, sink, flag);
	}

	/**
	 * Sends a named request; the handler gets the reply text (null if there is none).
	 */
	public final void requestProtocol(String name, final ResultHandler handler) {
		HttpHelper.request(SERVER + name, params(), new MessageSink() {
			@Override
			public void onMessage(int code, String message) {
				handler.onResult(code == 1 ? message : null);
			}
		}, false);
	}

	/**
	 * Resource update: the reply names a file under res/ that is downloaded into the internal folder
	 * under the same path, where it takes the place of the bundled asset. A path that leads out of
	 * that folder is refused with "error".
	 */
	public final void load(final MessageCallback callback) {
		HashMap map = params();
		map.put("version", String.valueOf(engine.getApplication().getVersionCode()));
		HttpHelper.request(SERVER + "resource/update", map, new MessageSink() {
			@Override
			public void onMessage(int code, String message) {
				if (code != 1 || message.equals("error")) {
					callback.onMessage(message);
					return;
				}
				final String url = message;
				// the file keeps its path under res/, where ResourceLoader looks before the assets
				int res = url.indexOf("/res/");
				File target = ResourceLoader.getAppFile(res < 0 ? HttpHelper.toFileName(url) : url.substring(res + 5));
				// a path that steps out of the internal folder is refused
				if (!target.toPath().normalize().startsWith(ResourceLoader.getAppFile("").toPath().normalize())) {
					callback.onMessage("error");
					return;
				}
				target.getParentFile().mkdirs();
				HttpHelper.download(url, target, new DownloadListener() {
					@Override
					public void onProgress(int done, int total) {
						callback.onText(done, total, 0, 0, url);
					}

					@Override
					public void onFailure(String error) {
						callback.onMessage(error);
					}

					@Override
					public void onComplete() {
						callback.onDone();
					}
				});
			}
		}, false);
	}

	@Override
	public final void onValueChanged(Object value) {
	}

	@Override
	public final void dispose() {
		engine = null;
	}
}
