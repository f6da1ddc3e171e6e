/*
 * Adapts Unity Ads: isAvailable shows the "video" placement when the SDK is initialized and ready,
 * without sending an entry event as the other adapters do.
 */
package com.fennorix.app.addin.ads.network;

import android.view.View;

import com.fennorix.app.addin.ads.AdProvider;
import com.fennorix.app.entry.Entry;
import com.unity3d.ads.UnityAds;

import java.util.Properties;

public class UnityAdapter extends AdProvider {
	private Entry entry;

	
	@Override
	public final void init(Entry entry, Properties config) {
		this.entry = entry;
	}

	@Override
	public final View getView() {
		return null;
	}

	@Override
	public final boolean isAvailable(String group) {
		try{  
			if(UnityAds.isInitialized() && UnityAds.isReady("video")) {
				UnityAds.show(entry, "video");
				return true;
			} 
		}catch(Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public final void dispose() {
	}

	@Override
	public final String getName() {
		// Named "videoAd", so video requests try this adapter before the interstitial adapters.
		return "videoAd";
	}
	
	
}
