/*
 * Wraps AdMob. init builds one AdRequest, reuses it for every load, and creates a banner and an
 * interstitial only for the unit ids that are configured. isAvailable shows a loaded interstitial
 * at once and reports it to the entry. AdMobListener reloads the interstitial after each close or
 * failed load.
 */
package com.fennorix.app.addin.ads.network;

import android.view.View;

import com.fennorix.app.addin.ads.AdProvider;
import com.fennorix.app.entry.Entry;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Properties;

public class AdMobAdapter extends AdProvider {
	AdRequest request;
	private Entry entry;
	private AdView bannerView;
	InterstitialAd interstitial = null;
	private AdListener listener = new AdMobListener(this);
	

	@Override
	public final void init(Entry entry, Properties config) {
		this.entry = entry;

    	AdRequest.Builder builder = new AdRequest.Builder();
    	// Requests from the emulator are marked as test traffic.
    	builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
    	request = builder.build();
    	
		String bannerId = config.getProperty("admob_banner_ad_unit_id");
		// A missing or "null" id leaves bannerView null, so getView returns null and createView
		// moves on.
		if(bannerId != null && !bannerId.equals("null")) {
			bannerView = new AdView(entry);
			bannerView.setAdSize(AdSize.SMART_BANNER);
			bannerView.setAdUnitId(bannerId);
			bannerView.loadAd(request);
		}
		
		String adId = config.getProperty("admob_interstitial_ad_unit_id");
		if(adId != null && !adId.equals("null")) {
			interstitial = new InterstitialAd(entry); 
			interstitial.setAdUnitId(adId);
			interstitial.setAdListener(listener);
			interstitial.loadAd(request);
		} 

	}

	@Override
	public final View getView() {
		return bannerView;
	}

	

	@Override
	public final boolean isAvailable(String group) {
		try{  
			// The ad is shown inside this check; returning true tells the caller an ad is on
			// screen.
			if(interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
				entry.notifyEvent("showAdMobFullscreenAd", new Object[]{group});
				return true;
			} 
		}catch(Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public final void dispose() {
		request = null;
		bannerView = null;
		interstitial = null;
		listener = null;
	}

	@Override
	public final String getName() {
		// This is not "videoAd", so showFullscreenAd skips this adapter in its video-first pass.
		return "InterstitialAd";
	}
	
	
}
