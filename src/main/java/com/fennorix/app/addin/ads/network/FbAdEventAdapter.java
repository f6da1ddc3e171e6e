/*
 * Both callbacks rebuild the owner's interstitial through reload, whichever event triggered them.
 */
package com.fennorix.app.addin.ads.network;

import com.facebook.ads.xEMT;

final class FbAdEventAdapter implements xEMT {
	final FacebookAdapter owner;
	FbAdEventAdapter(FacebookAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void Wl() {
		owner.reload();
	}

	@Override
	public final void W5() { 
		owner.reload();
	}
}
