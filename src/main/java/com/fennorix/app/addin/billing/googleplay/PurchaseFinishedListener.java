/*
 * Handles the end of a purchase flow. On failure it posts the owner's cancel task and raises a
 * payFailed event carrying the result. On success it consumes the purchase asynchronously so that
 * the owner's consume listener gets the outcome.
 */
package com.fennorix.app.addin.billing.googleplay;

import android.util.Log;

final class PurchaseFinishedListener implements PurchaseListener {
	final GooglePlayBillingAddin owner;

	PurchaseFinishedListener(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public void onPurchaseFinished(BillingResult result, Purchase info) {
		if (!result.isSuccess()) {
			Log.d("GooglePlaySDKAddin", "Error purchasing: " + result);
			owner.entry.postRunnable(owner.cancelTask);
			owner.entry.notifyEvent("payFailed", new Object[] { result });
		} else {
			owner.billingHelper.consumeAsync(info, owner.consumeListener);
		}
	}
}
