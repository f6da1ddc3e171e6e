/*
 * On a click, reads the "adURL" extra that AdManager.showFullscreen put in this activity's launch
 * intent and hands it to HsFullscreenAd.openAdUrl.
 */
package com.fennorix.app.addin.ads;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
    final HsFullscreenAd owner;

    AdClickListener(HsFullscreenAd hsFullscreenAd) {
        this.owner = hsFullscreenAd;
    }

    @Override
    public final void onClick(View v) {
        String adURL = this.owner.getIntent().getStringExtra("adURL");
        HsFullscreenAd.openAdUrl(this.owner, adURL);
    }
}
