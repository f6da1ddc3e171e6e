/*
 * Loads AI scripts by id from resources and caches each one for reuse. Every script gets this
 * manager so its branches can reach the plugin factory set through setFactory. dispose frees all
 * cached scripts and then the factory.
 */
package com.fennorix.engine.ai;

import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.platform.media.ResourceLoader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AiManager extends Entity {
	private AiPluginFactory factory;
	private HashMap scriptCache = new HashMap();

	public final AiScript getScript(short aiId) {
		AiScript script = null;
		try {
			script = (AiScript) this.scriptCache.get(aiId);
			if (script == null) {
				InputStream stream = ResourceLoader
						.openStream("scene/ai/" + aiId + ".ai");
				DataInputStream dataStream = new DataInputStream(stream);
				script = new AiScript(this);
				script.load(dataStream);
				dataStream.close();
				this.scriptCache.put(aiId, script);
			}
		} catch (Exception e) {
			// Any failure, including no factory having been set, is printed and yields null;
			// nothing is cached, so the next call for that id reads the file again.
			e.printStackTrace();
			script = null;
		}

		return script;
	}

	@Override
	public final void dispose() {
		Iterator iterator = this.scriptCache.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			AiScript script = (AiScript) entry.getValue();
			script.dispose();
		}

		this.scriptCache.clear();
		this.scriptCache = null;

		// A factory must have been set, or this throws.
		this.factory.dispose();
		this.factory = null;
	}

	public final AiPluginFactory getFactory() {
		return this.factory;
	}

	public final void setFactory(AiPluginFactory factory) {
		this.factory = factory;
	}

	@Override
	public final void load(GameEngine refresher) {
		super.notifyListeners((Object) this);
	}

	@Override
	public final void onValueChanged(Object value) {
	}
}
