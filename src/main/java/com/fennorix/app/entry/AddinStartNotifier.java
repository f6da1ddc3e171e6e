package com.fennorix.app.entry;

import com.fennorix.app.addin.AddinBase;
import com.fennorix.core.game.CompletionAction;

final class AddinStartNotifier implements CompletionAction {
    final Entry entry;

    AddinStartNotifier(final Entry entry) {
        this.entry = entry;
    }

    @Override
    public final void onComplete() {
        for (AddinBase addin : ((Entry) entry).addins) {
            if (addin != null) {
                addin.onResume();
            }
        }
    }
}
