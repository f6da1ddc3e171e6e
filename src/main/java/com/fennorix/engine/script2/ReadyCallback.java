/*
 * Notified once something is ready; Trigger keeps one as its callback.
 */
package com.fennorix.engine.script2;

public interface ReadyCallback {
    public void onReady();
}
