/*
 * Keeps an AdMob interstitial queued by loading it again with the owner's shared request after it
 * closes or fails to load; errors are printed.
 */
package com.fennorix.app.addin.ads.network;

import com.google.android.gms.ads.AdListener;

final class AdMobListener extends AdListener {
	final AdMobAdapter owner;
	AdMobListener(AdMobAdapter owner) {
		this.owner = owner;
	}
	@Override
	public final void onAdClosed() {
		try {
			owner.interstitial.loadAd(owner.request);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		try {
			owner.interstitial.loadAd(owner.request);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
