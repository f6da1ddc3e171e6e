package com.fennorix.app.addin.billing.googleplay;

import java.util.List;

final class ConsumeSecondaryPoster implements Runnable {
	final ConsumePurchasesTask parent;

	final List results;

	ConsumeSecondaryPoster(ConsumePurchasesTask parent, List results) {
		this.parent = parent;
		this.results = results;
	}

	public void run() {
		parent.secondaryCallback.onConsumeMultiFinished(parent.purchases, results);
	}
}
