package com.fennorix.platform.media;

import com.fennorix.core.net.DownloadListener;

import java.io.FileInputStream;

final class PropertiesReloader implements DownloadListener {
	final ConfigUpdateListener owner;

	PropertiesReloader(ConfigUpdateListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int current, int total) {
	}

	@Override
	public final void onFailure(String message) {
	}

	@Override
	public final void onComplete() {
		try {
			FileInputStream inputStream = new FileInputStream(ResourceLoader.propertiesPath);
			ResourceLoader.properties.load(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
