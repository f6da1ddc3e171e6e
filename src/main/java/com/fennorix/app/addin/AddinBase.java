/*
 * Base type for add-ins that keep an Entry and receive lifecycle calls. Subclasses supply
 * disposal, connection handling, pause/resume/start handling and a key prefix. connect does
 * nothing by default, and invoke returns null by default.
 */
package com.fennorix.app.addin;

import com.fennorix.app.entry.Entry;
import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.util.ValueListener;
import com.fennorix.core.util.ListenerList;

public abstract class AddinBase extends ListenerList implements Refreshable, ValueListener {
    public Entry entry;

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    @Override
    public abstract void dispose();

    public void connect() {
    }

    public abstract void disconnect();

    public Object invoke(Object key, Object... params) {
        return null;
    }

    public abstract String getPrefix();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void reconnect();
}
