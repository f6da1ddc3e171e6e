/*
 * Consumes a list of purchases one after another on whatever thread runs it, collecting one
 * BillingResult per purchase in the same order. It then hands the results to the handler's thread.
 * A failed consume becomes that purchase's result instead of stopping the loop, and nothing is
 * posted once the helper has been disposed.
 */
package com.fennorix.app.addin.billing.googleplay;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ConsumePurchasesTask implements Runnable {
	final BillingClientHelper billing;

	final List purchases;

	final ConsumeResultListener listener;

	final Handler handler;

	final ConsumeCallback secondaryCallback;

	ConsumePurchasesTask(BillingClientHelper billing, List purchases, ConsumeResultListener listener, Handler handler) {
		this.billing = billing;
		this.purchases = purchases;
		this.listener = listener;
		this.handler = handler;
		secondaryCallback = null;
	}

	public void run() {
		List results = new ArrayList();
		Purchase purchase;
		BillingResult result;
		// results.add sits in the loop's update clause, so each pass appends the result set in the
		// body, whether consume succeeded or threw.
		for (Iterator ptr = purchases.iterator(); ptr.hasNext(); results.add(result)) {
			purchase = (Purchase) ptr.next();
			try {
				billing.consume(purchase);
				result = new BillingResult(0, (new StringBuilder()).append("Successful consume of sku ").append(purchase.sku).toString());
			} catch (BillingException e) {
				result = e.getResult();
			}
		}

		// Runs once after the whole batch, whether or not any consume failed.
		billing.flushPending();
		if (!billing.disposed && listener != null)
			handler.post(new ConsumeResultPoster(this, results));
		if (!billing.disposed && secondaryCallback != null)
			handler.post(new ConsumeSecondaryPoster(this, results));
	}
}
