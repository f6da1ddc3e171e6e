package com.fennorix.app.addin.billing.googleplay;

public interface SetupCallback {

	public abstract void onSetupFinished(BillingResult result);
}
