package com.fennorix.app.addin.billing.googleplay;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	final GooglePlayBillingAddin owner;

	PositiveClickListener(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.entry.postRunnable(owner.watchAdTask);
	}
}
