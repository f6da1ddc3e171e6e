/*
 * OK handler of the message-4 error dialog. It dismisses the dialog and calls the base close
 * through superClose, since Entry.close would repost message 4.
 */
package com.fennorix.app.entry;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    final Entry entry;

    ErrorDialogOkListener(final Entry entry) {
        this.entry = entry;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        entry.superClose();
    }
}
