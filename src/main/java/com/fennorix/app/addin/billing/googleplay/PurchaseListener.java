package com.fennorix.app.addin.billing.googleplay;

public interface PurchaseListener {

	public abstract void onPurchaseFinished(BillingResult result, Purchase purchase);
}
