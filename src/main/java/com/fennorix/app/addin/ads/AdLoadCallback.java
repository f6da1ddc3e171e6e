/*
 * When a message with code 1 arrives, builds a new AdManager from the payload and stores it as the
 * owning AdsAddIn's remoteController; other codes are ignored.
 */
package com.fennorix.app.addin.ads;

import com.fennorix.util.logging.MessageSink;

final class AdLoadCallback implements MessageSink {
    final AdsAddIn owner;

    AdLoadCallback(AdsAddIn adsAddIn) {
        this.owner = adsAddIn;
    }

    @Override
    public final void onMessage(int what, String payload) {
        if (what == 1) {
            this.owner.remoteController = new AdManager(this.owner, this.owner.entry, payload);
        }
    }
}
