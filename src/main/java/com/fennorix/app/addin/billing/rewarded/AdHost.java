/*
 * Callback through which an ad network reports whether it has an ad ready to show.
 */
package com.fennorix.app.addin.billing.rewarded;

public interface AdHost {
	public void onAdStateChanged(boolean ready);
}
