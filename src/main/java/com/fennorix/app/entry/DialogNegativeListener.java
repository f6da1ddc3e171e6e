/*
 * Cancel-button handler for dialogs built from a DialogRequest. It dismisses the dialog, then
 * reports result code 1 to the request's callback.
 */
package com.fennorix.app.entry;

import android.content.DialogInterface;

final class DialogNegativeListener implements DialogInterface.OnClickListener {
    final Entry entry;
    final DialogRequest request;

    DialogNegativeListener(final Entry entry, final DialogRequest request) {
        this.entry = entry;
        this.request = request;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();

        // With no callback, dismissing the dialog is the only effect.
        if (request.callback != null) {
            request.callback.onResult(1);
        }
    }
}
