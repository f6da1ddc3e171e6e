package com.fennorix.app.addin.billing.googleplay;

/**
 * Result of an in-app billing operation: the billing response code (0 is success, negative codes are
 * the helper's own errors) and a message.
 */
public final class BillingResult {
	final int response;
	final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public String toString() {
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
