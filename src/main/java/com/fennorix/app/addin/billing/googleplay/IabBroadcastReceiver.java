package com.fennorix.app.addin.billing.googleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Receives the store's PURCHASES_UPDATED broadcast (purchases made outside the purchase flow) and
 * consumes the purchases still pending.
 */
final class IabBroadcastReceiver extends BroadcastReceiver {
	final GooglePlayBillingAddin owner;

	IabBroadcastReceiver(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		try {
			List pending = owner.billingHelper.queryPurchases();
			if (!pending.isEmpty()) {
				owner.billingHelper.consumeAsync(pending, owner.consumeListener);
			}
		} catch (Exception e) {
			owner.billingHelper.log("Pending purchases not consumed: " + e);
		}
	}
}
