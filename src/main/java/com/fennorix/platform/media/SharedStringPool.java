package com.fennorix.platform.media;

import com.fennorix.core.callback.Refreshable;

import java.util.Enumeration;
import java.util.Hashtable;

public final class SharedStringPool implements Refreshable {

	private static SharedStringPool instance;

	private Hashtable strings = new Hashtable();

	private SharedStringPool() {
		
	}

	protected final TextureRef intern(String string) {

		Enumeration keys = strings.keys();

		while (keys.hasMoreElements()) {

			TextureRef key = (TextureRef) keys.nextElement();

			if (((String) strings.get(key)).equals(string)) return key;
		}

		TextureRef key = new TextureRef(string);
		strings.put(key, string);
		return key;
	}

	public final void release(TextureRef key) {

		strings.remove(key);

	}

	@Override
	public final void dispose() {

		strings.clear();

		strings = null;

		instance = null;
	}

	public static SharedStringPool getInstance() {
		if (instance == null) {
			instance = new SharedStringPool();
		}
		return instance;
	}
}
