package com.fennorix.platform.plugin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.platform.entry.Application;

import java.util.HashMap;
import java.util.Map;

public final class PluginManager implements Refreshable {

	Application app;
	String pluginDir;
	Bundle sharedState;
	HashMap loaders;
	private Handler handler;

	@SuppressLint("HandlerLeak")
	public PluginManager(Application app) {
		this.app = app;
		this.pluginDir = app.getFilesPath() + "/files/";
		this.sharedState = new Bundle();
		this.loaders = new HashMap();
		this.handler = new MessageHandler(this);
	}

	@Override
	public final void dispose() {
		if (this.handler != null) {
			this.handler = null;
		}
		this.sharedState = null;
		this.pluginDir = null;
		this.app = null;
		if (loaders != null) {
			for (Object element : this.loaders.entrySet()) {
				((PluginLoader) ((Map.Entry) element).getValue()).dispose();
			}
			this.loaders.clear();
			this.loaders = null;
		}
	}
}
