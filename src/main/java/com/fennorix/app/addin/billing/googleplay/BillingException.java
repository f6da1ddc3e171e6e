package com.fennorix.app.addin.billing.googleplay;

/**
 * Thrown by a failed billing operation; carries its result.
 */
public final class BillingException extends Exception {
	private final BillingResult result;

	public BillingException(int response, String message) {
		super(message);
		this.result = new BillingResult(response, message);
	}

	public BillingResult getResult() {
		return result;
	}
}
