/*
 * Cancel button of the exit dialog: closes the dialog, reports clickGameExitCancel through the
 * entry, and then asks for a garbage collection with System.gc.
 */
package com.fennorix.app.addin.ads;

import android.content.DialogInterface;

import com.fennorix.app.entry.GameBridge;

final class ExitCancelClickListener implements DialogInterface.OnClickListener {
    final AdManager owner;

    ExitCancelClickListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.entry.notifyEvent("clickGameExitCancel", GameBridge.EMPTY_ARGS);
        System.gc();
    }
}
