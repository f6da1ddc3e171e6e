/*
 * Confirm button of the exit dialog: closes it, reports clickGameExitOK, and then calls the
 * entry's releaseResources, so the event is sent before that release.
 */
package com.fennorix.app.addin.ads;

import android.content.DialogInterface;

import com.fennorix.app.entry.GameBridge;

final class ExitOkClickListener implements DialogInterface.OnClickListener {
    final AdManager owner;

    ExitOkClickListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.entry.notifyEvent("clickGameExitOK", GameBridge.EMPTY_ARGS);
        this.owner.entry.releaseResources();
    }
}
