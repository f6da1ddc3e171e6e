package com.fennorix.scene.action;

import com.fennorix.mathutil.EventDispatcher;

public class KeyedHolder extends EventDispatcher {
    private static final Object STATE_KEY = new Object();

    protected KeyedHolder() {
    }

    protected final void putData(EventCallback data) {
        this.getRegistry().subscribe(STATE_KEY, data);
    }

    public final boolean put(Object key, Object item) {
        return this.publish(key, this, item);
    }

    @Override
    public void dispose() {
        if (this.getRegistry() != null) {
            this.put(STATE_KEY, Marker.EMPTY);
        }
        super.dispose();
    }
}
