/*
 * Once the exit dialog is shown, colours its neutral button (-3) red (-65536 is opaque red as an
 * ARGB int); the dialog has its buttons only after it is shown.
 */
package com.fennorix.app.addin.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final AdManager owner;

    DialogShowListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(-3).setTextColor(-65536);
    }
}
