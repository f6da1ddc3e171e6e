/*
 * View-ad button of the text-only exit dialog: closes the dialog and opens the ad picked by the
 * last showExitDialog, reporting clickGameExitPicAd like the picture click does.
 */
package com.fennorix.app.addin.ads;

import android.content.DialogInterface;

import com.fennorix.app.entry.GameBridge;

final class NoPicAdClickListener implements DialogInterface.OnClickListener {
    final AdManager owner;

    NoPicAdClickListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.openGooglePlay();
        this.owner.entry.notifyEvent("clickGameExitPicAd", GameBridge.EMPTY_ARGS);
    }
}
