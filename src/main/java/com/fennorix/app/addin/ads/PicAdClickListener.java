/*
 * Click on the exit dialog's ad picture: opens the currentAd target through openGooglePlay and
 * reports clickGameExitPicAd, while the dialog itself stays open.
 */
package com.fennorix.app.addin.ads;

import android.view.View;

import com.fennorix.app.entry.GameBridge;

final class PicAdClickListener implements View.OnClickListener {
    final AdManager owner;

    PicAdClickListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onClick(View v) {
        this.owner.openGooglePlay();
        this.owner.entry.notifyEvent("clickGameExitPicAd", GameBridge.EMPTY_ARGS);
    }
}
