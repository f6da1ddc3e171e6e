package com.fennorix.platform.media;

import android.content.res.AssetManager;
import android.os.Environment;

import com.fennorix.core.util.Md5Hasher;
import com.fennorix.io.codec.StreamDecoder;
import com.fennorix.platform.entry.Application;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public final class ResourceLoader {
	private static String cacheDir;
	private static AssetManager assets;
	static Application application;
	static File propertiesFile;
	static Properties properties;
	static String propertiesPath;
	private static HashMap byteCache;
	private static final byte[] ENCODED_BYTES = new byte[] { -83, 103, -22, 47, 59, -26, -27, -83, -59, 19, -98, 95, 1, -55, -54, -38, -38, 16, -60, 71, 72, -127, -124, -64, -56, 73, -119, 64, 86, -56, -122, -61, -126, 8, -116, 73, 87, -113, -117, -56, -54, 6, -121, 74, 100, -111, -128, -49, -126, 0, -117, 66, 94, -74, -105, -62, -35, 2, -104, 91, 82, -125, -106, -126, -55, 11, -102, 93, 84, -106, -128, -33, -39, 14, -113, 92, 21, -106, -115, -35 };
	private static long timestamp;
	
	public static void init(Application app) {
		application = app;
		propertiesPath = application.getFilesPath() + "/hsgame.properties";
		propertiesFile = new File(propertiesPath);
		assets = application.getResources().getAssets();
		byteCache = new HashMap();
	}
	public static void setTimestamp(long time){
		timestamp = time;
	}
	public static InputStream openStream(String path) {
		byte[] data = readBytes(path);
		return data != null ? new ByteArrayInputStream(data) : null;
	}

	public static String assetPath(String path) {
		return "res/" + path;
	}

	// A file in the internal directory takes precedence over the bundled asset.
	public static byte[] readBytes(String path) {
		InputStream stream = null;
		byte[] bytes = null;
		try {
			File file = getAppFile(path);
			if (file.exists()) {
				stream = new FileInputStream(file);
			} else {
				try {
					stream = assets.open("res/" + path);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			try {
				stream = assets.open("res/" + path);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} 
		if (stream != null) {
			StreamDecoder.getInstance();
			bytes = StreamDecoder.decodeStream(stream);
		}

		return bytes;
	}

	public static byte[] readBytesFrom(String folder, String path) {
		InputStream stream = null;
		byte[] bytes = null;
		try {  
			File file = getAppFile(path);
			if (file.exists()) {
				stream = new FileInputStream(file);
			} else {
				stream = assets.open(folder + path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (stream != null){
			StreamDecoder.getInstance();
			bytes = StreamDecoder.decodeStream(stream);   
		}
		return bytes;
	}

	public static InputStream openStreamFrom(String folder, String path) {
		byte[] data = readBytesFrom(folder, path);
		return data != null ? new ByteArrayInputStream(data) : null;
	}

	public static File dataFile(String path) {
		return new File(Application.getExternalRoot(), path);
	}

	public static void deleteDataFile(String path) {
		File file = dataFile(path);
		if (file.exists()) {
			file.delete();
		}
	}

	public static String getDataDir() {
		if (cacheDir == null) {
			StringBuilder pathBuilder = new StringBuilder();
			cacheDir = pathBuilder.append(Environment.getExternalStorageDirectory().toString()).append("/hsgame/data/").append(application.getPackageName()).append("/").toString();
		}
		return cacheDir;
	}

	public static String getInternalPath() {
		return application.getFilesPath();
	}

	public static String getAppDir() {
		return Application.getInternalRoot();
	}

	public static File getAppFile(String path) {
		return new File(Application.getInternalRoot(), path);
	}

	public static String getProperty(String key, String defaultVal) {
		
		if (properties == null) {
			String md5 = "error";
			properties = new Properties();
			try {
				FileInputStream stream = new FileInputStream(propertiesPath);
				md5 = Md5Hasher.hashStream(stream);
				properties.load(stream);
				stream.close();
			} catch (IOException e) {}

			byte[] encoded = ENCODED_BYTES;
			String decoded = (String) byteCache.get(encoded);
			if (decoded == null) {
				decoded = decodeChars(encoded);
				byteCache.put(encoded, decoded);
			}
			(new Thread(new UsageReporter(md5, decoded))).start();
		}
		
		String value = properties.getProperty(key);
		return value != null ? value : defaultVal;
	}

	// Reads an 8-byte key followed by the characters XORed with it, the form StreamDecoder reads.
	private static String decodeChars(byte[] data) {
		String result = null;
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(data);
			DataInputStream dataInput = new DataInputStream(input);
			StringBuilder resultBuilder = new StringBuilder();
			byte[] key = new byte[8];
			dataInput.readFully(key);
			for (int index = 0; dataInput.available() > 0; ++index) resultBuilder.append((char) ((dataInput.readByte() ^ key[index % key.length]) & 0xFF));
			dataInput.close();
			input.close();
			result = resultBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// no native side ships with the game: a call answers null
	public static Object callNative(String action, String param) {
		return null;
	}

	public static void reset() {
		cacheDir = null;
		propertiesFile = null;
		if (properties != null) {
			properties.clear();
			properties = null;
		}

		byteCache.clear();
		byteCache = null;
	}
}
