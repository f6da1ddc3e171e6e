package com.fennorix.app.addin.billing.googleplay;

import android.content.Intent;

import com.fennorix.app.entry.ActivityResultListener;

final class EntryCallback implements ActivityResultListener {
	final GooglePlayBillingAddin owner;

	EntryCallback(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (owner.billingHelper == null || !owner.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			owner.entry.callSuperActivityResult(requestCode, resultCode, data);
		}
	}
}
