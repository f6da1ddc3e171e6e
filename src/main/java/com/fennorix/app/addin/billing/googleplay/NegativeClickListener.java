package com.fennorix.app.addin.billing.googleplay;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	final GooglePlayBillingAddin owner;

	NegativeClickListener(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.entry.postRunnable(owner.cancelTask);
	}
}
