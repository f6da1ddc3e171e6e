/*
 * Finishes the owning HsFullscreenAd activity on any click of the view this listener is attached
 * to.
 */
package com.fennorix.app.addin.ads;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final HsFullscreenAd owner;

    CloseClickListener(HsFullscreenAd hsFullscreenAd) {
        this.owner = hsFullscreenAd;
    }

    @Override
    public final void onClick(View v) {
        this.owner.finish();
    }
}
