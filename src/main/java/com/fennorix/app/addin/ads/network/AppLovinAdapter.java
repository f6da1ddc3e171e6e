/*
 * Adapts AppLovin interstitials. Setup only keeps the entry, and isAvailable asks the SDK on each
 * call. When an ad is ready, it shows the ad and sends "showAppLovinFullscreenAd".
 */
package com.fennorix.app.addin.ads.network;

import android.view.View;

import com.applovin.adview.AppLovinInterstitialAd;
import com.fennorix.app.addin.ads.AdProvider;
import com.fennorix.app.entry.Entry;

import java.util.Properties;

public class AppLovinAdapter extends AdProvider {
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
			if(AppLovinInterstitialAd.isAdReadyToDisplay(entry)) {
				AppLovinInterstitialAd.show(entry);
				entry.notifyEvent("showAppLovinFullscreenAd", new Object[]{group});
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
		// Being "videoAd" puts this adapter in the first pass for video requests.
		return "videoAd";
	}
	
	
}
