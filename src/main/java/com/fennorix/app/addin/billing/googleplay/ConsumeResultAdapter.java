package com.fennorix.app.addin.billing.googleplay;

final class ConsumeResultAdapter implements ConsumeResultListener {
	final GooglePlayBillingAddin owner;

	ConsumeResultAdapter(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public void onResult(BillingResult result) {
		// a consumed purchase is delivered to the game; a failed one is reported as cancelled
		owner.entry.postRunnable(result.isSuccess() ? owner.watchAdTask : owner.cancelTask);
	}
}
