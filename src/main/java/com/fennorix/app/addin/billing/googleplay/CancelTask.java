package com.fennorix.app.addin.billing.googleplay;

import com.fennorix.app.addin.billing.PurchaseInfo;

/**
 * Tells the game's callback that the request (purchase or rewarded ad) failed or was cancelled.
 */
final class CancelTask implements Runnable {
	final GooglePlayBillingAddin owner;

	CancelTask(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public void run() {
		PurchaseInfo info = owner.dialogData;
		if (info != null && info.callback != null) {
			info.callback.onEvent(1, info.code, info.payload);
		}
	}
}
