/*
 * Runnable that calls Wl() on a weakly held tracker, and does nothing if the tracker has been
 * collected by the time it runs.
 */
package com.facebook.ads.internal.view.b;

import java.lang.ref.WeakReference;

final class qS implements Runnable {
    private final WeakReference Wl;

    qS(com.facebook.ads.internal.G12.nzSzMu impressionLogger) {
        this.Wl = new WeakReference(impressionLogger);
    }

    @Override
    public final void run() {
        com.facebook.ads.internal.G12.nzSzMu impressionLogger = (com.facebook.ads.internal.G12.nzSzMu) this.Wl.get();
        if (impressionLogger != null) {
            impressionLogger.Wl();
        }
    }
}
