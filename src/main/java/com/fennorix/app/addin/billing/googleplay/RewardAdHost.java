package com.fennorix.app.addin.billing.googleplay;

import com.fennorix.app.addin.billing.rewarded.AdHost;

final class RewardAdHost implements AdHost {
	final GooglePlayBillingAddin owner;

	RewardAdHost(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public void onAdStateChanged(boolean rewarded) {
		owner.entry.postRunnable(rewarded ? owner.watchAdTask : owner.cancelTask);
	}
}
