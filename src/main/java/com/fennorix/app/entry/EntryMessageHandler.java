/*
 * Handles the numbered messages Entry posts to its Handler. 0 connects the billing add-in or,
 * without one, shows the signature dialog. 1 shows a DialogRequest as an OK/Cancel dialog. 2 and 3
 * attach and detach LinkAddin. 4 shows the error dialog. Other values are ignored.
 */
package com.fennorix.app.entry;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fennorix.app.addin.link.LinkAddin;

/**
 * Message handler which is used by the entry to notify the entry UI thread.
 */
final class EntryMessageHandler implements Handler.Callback {
    final Entry entry;

    EntryMessageHandler(final Entry entry) {
        this.entry = entry;
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                // The found add-in is stored in the entry's field, so later lookups return it
                // without scanning.
                if ((entry.billingAddin = entry.findBillingAddin()) != null) {
                    entry.billingAddin.connect(entry);
                } else {
                    entry.showSignatureDialog();
                }
                break;
            case 1:
                // For message 1, msg.obj must be a DialogRequest; fetchAsync is the sender in this
                // code.
                final DialogRequest request = (DialogRequest) msg.obj;

                try {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(entry);

                    builder.setTitle(request.title);
                    builder.setMessage(request.message);
                    // Not cancelable, so the dialog closes only through one of its buttons and the
                    // callback gets 0 or 1.
                    builder.setCancelable(false);
                    builder.setPositiveButton(StringIds.okLabel, new DialogPositiveListener(entry, request));
                    builder.setNegativeButton(StringIds.cancelLabel, new DialogNegativeListener(entry, request));

                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                LinkAddin.getInstance().attach(entry);
                break;
            case 3:
                LinkAddin.getInstance().detach();
                break;
            case 4:
                final AlertDialog.Builder builder = new AlertDialog.Builder(entry);

                builder.setTitle(entry.getString(StringIds.errorTitle));
                builder.setMessage(StringIds.errorMessage);
                builder.setCancelable(false);
                builder.setPositiveButton(StringIds.okLabel, new ErrorDialogOkListener(entry));

                builder.show();
            default:
                // ignore
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
