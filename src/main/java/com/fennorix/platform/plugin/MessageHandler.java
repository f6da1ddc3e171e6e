package com.fennorix.platform.plugin;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final PluginManager manager;

	MessageHandler(PluginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			PluginCall call = (PluginCall) msg.obj;
			try {
				// reuse a loaded plugin, load it on first use
				PluginLoader loader = (PluginLoader) manager.loaders
						.get(call.className);
				if (loader == null) {
					loader = new PluginLoader(manager.app, call.className,
							manager.pluginDir);
					manager.loaders.put(call.className, loader);
				}
				loader.invoke(manager.app, manager.sharedState, call.args);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
