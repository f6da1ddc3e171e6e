package com.fennorix.platform.media;

import com.fennorix.core.net.HttpHelper;
import com.fennorix.util.logging.MessageSink;

final class ConfigUpdateListener implements MessageSink {
	final UsageReporter owner;

	ConfigUpdateListener(UsageReporter owner) {
		this.owner = owner;
	}

	@Override
	public final void onMessage(int type, String message) {
		if (type == 1 && !message.equals("error")) {
			HttpHelper.download(message, 
						ResourceLoader.propertiesFile, 
						new PropertiesReloader(this));
		}
	}
}
