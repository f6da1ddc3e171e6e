/*
 * Callback interface that receives a single BillingResult after a consume.
 */
package com.fennorix.app.addin.billing.googleplay;

public interface ConsumeResultListener {

	public abstract void onResult(BillingResult result);
}
