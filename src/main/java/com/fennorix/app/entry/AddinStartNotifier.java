/*
 * Queued by Entry.setCurrentDisplay through addTask. It calls onResume on each non-null add-in in
 * array order.
 */
package com.fennorix.app.entry;

import com.fennorix.app.addin.AddinBase;

final class AddinStartNotifier implements Runnable {
    final Entry entry;

    AddinStartNotifier(final Entry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        for (AddinBase addin : ((Entry) entry).addins) {
            if (addin != null) {
                addin.onResume();
            }
        }
    }
}
