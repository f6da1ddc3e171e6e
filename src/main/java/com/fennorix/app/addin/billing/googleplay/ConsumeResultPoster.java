/*
 * Runnable posted to the handler's thread that passes the first consume result to the task's
 * listener.
 */
package com.fennorix.app.addin.billing.googleplay;

import java.util.List;

final class ConsumeResultPoster implements Runnable {
	final ConsumePurchasesTask parent;

	final List results;

	ConsumeResultPoster(ConsumePurchasesTask parent, List results) {
		this.parent = parent;
		this.results = results;
	}

	public void run() {
		ConsumeResultListener listener = parent.listener;
		parent.purchases.get(0);
		// Only element 0 is delivered, so with three purchases the second and third results go
		// unreported; an empty list throws IndexOutOfBoundsException.
		listener.onResult((BillingResult) results.get(0));
	}
}
