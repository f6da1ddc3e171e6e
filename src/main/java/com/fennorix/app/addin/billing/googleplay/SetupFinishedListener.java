/*
 * Runs when billing setup finishes and registers a receiver for purchase-update broadcasts while
 * the owner still holds its helper.
 */
package com.fennorix.app.addin.billing.googleplay;

import android.content.IntentFilter;
import android.util.Log;

final class SetupFinishedListener implements SetupCallback {
	final GooglePlayBillingAddin owner;

	SetupFinishedListener(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public void onSetupFinished(BillingResult result) {
		// A failed setup is only logged; the receiver below is registered anyway.
		if (!result.isSuccess())
			Log.d("GooglePlaySDKAddin", "Problem setting up In-app Billing: " + result);
		if (owner.billingHelper != null) {
			owner.broadcastReceiver = new IabBroadcastReceiver(owner);
			IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
			// receiverRegistered is true only when registerReceiver returns a non-null value.
			owner.receiverRegistered = owner.entry.registerReceiver(owner.broadcastReceiver, broadcastFilter) != null;
		}
	}
}
