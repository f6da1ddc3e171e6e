/*
 * Receives the bound billing service, stores its interface on the shared BillingClientHelper, and
 * asks the service which billing features this package supports. It checks in-app version 3 first.
 * It then checks subscriptions at version 5 and, failing that, at version 3. The answers go into
 * the helper's subscriptionsAvailable and subscriptionResignupAvailable flags, and setupDone is
 * set only when every query succeeds. Unless the helper is already disposed, the optional
 * SetupCallback hears the outcome: the service's error code, -1001 on a RemoteException, or 0 on
 * success.
 */
package com.fennorix.app.addin.billing.googleplay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection {
	final BillingClientHelper billing;
	final SetupCallback listener;

	BillingServiceConnection(final BillingClientHelper billing, final SetupCallback listener) {
		this.billing = billing;
		this.listener = listener;
	}

	public void onServiceDisconnected(ComponentName name) {
		billing.log("Billing service disconnected.");
		// Only the service reference is cleared; setupDone and both subscription flags keep their
		// last values.
		billing.billingService = null;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// A connection that arrives after dispose is ignored, so neither the service field nor the
		// listener is touched.
		if (billing.disposed)
			return;

		billing.log("Billing service connected.");
		billing.billingService = IInAppBillingService.Stub.asInterface(service);
		String packageName = billing.context.getPackageName();
		try {
			billing.log("Checking for in-app billing 3 support.");

			int response = billing.billingService.isBillingSupported(3, packageName, "inapp");
			// Any nonzero answer means in-app version 3 is unsupported: the listener gets that
			// code, both subscription flags are cleared and setupDone stays unset.
			if (response != 0) {
				if (listener != null)
					listener.onSetupFinished(new BillingResult(response, "Error checking for billing v3 support."));

				billing.subscriptionsAvailable = false;
				billing.subscriptionResignupAvailable = false;
				return;
			}

			billing.log("In-app billing version 3 supported for " + packageName);
			response = billing.billingService.isBillingSupported(5, packageName, "subs");
			if (response == 0) {
				billing.log("Subscription re-signup AVAILABLE.");
				billing.subscriptionResignupAvailable = true;
			} else {
				billing.log("Subscription re-signup not available.");
				billing.subscriptionResignupAvailable = false;
			}

			// Support at version 5 implies plain subscription support, so the version 3 query is
			// skipped; e.g. a 0 at version 5 sets both flags true with a single call.
			if (billing.subscriptionResignupAvailable) {
				billing.subscriptionsAvailable = true;
			} else {
				response = billing.billingService.isBillingSupported(3, packageName, "subs");
				if (response == 0) {
					billing.log("Subscriptions AVAILABLE.");
					billing.subscriptionsAvailable = true;
				} else {
					billing.log("Subscriptions NOT AVAILABLE. Response: " + response);
					billing.subscriptionsAvailable = false;
					billing.subscriptionResignupAvailable = false;
				}
			}

			// Only this path sets setupDone; the early return and the exception path leave it as
			// it was.
			billing.setupDone = true;
		} catch (RemoteException e) {
			// A RemoteException from any of the queries is reported as -1001 and skips the success
			// callback below.
			if (listener != null)
				listener.onSetupFinished(new BillingResult(-1001, "RemoteException while setting up in-app billing."));
			e.printStackTrace();
			return;
		}

		if (listener != null)
			listener.onSetupFinished(new BillingResult(0, "Setup successful."));
	}
}
