/*
 * Base class for rewarded-ad networks. start keeps the entry and the host callback and ignores the
 * properties argument, and dispose clears both. Readiness, showing, pause and resume, and the name
 * used for lookup are left to subclasses.
 */
package com.fennorix.app.addin.billing.rewarded;

import com.fennorix.app.entry.Entry;
import com.fennorix.core.callback.Refreshable;

import java.util.Properties;

public abstract class AdNetwork implements Refreshable {
	public AdHost listener;

	public Entry entry;

	public void start(Entry entry, AdHost host, Properties properties) {
		this.entry = entry;
		this.listener = host;
	}

	public abstract boolean isReady();

	public abstract boolean show();

	public abstract void pause();

	public abstract void resume();

	public abstract String getName();

	public void dispose() {
		entry = null;
		listener = null;
	}
}
