/*
 * OK handler of the signature dialog. It dismisses the dialog and runs the base dispose through
 * superDispose, skipping Entry.dispose, which would post message 0 again.
 */
package com.fennorix.app.entry;

import android.content.DialogInterface;

/**
 * On-click listener for exiting the program.
 */
final class ExitOnClickListener implements DialogInterface.OnClickListener {
    final Entry entry;

    ExitOnClickListener(final Entry entry) {
        this.entry = entry;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();

        entry.superDispose();
    }
}
