/*
 * Adapts the Facebook interstitial. init stores the unit id and calls reload, which calls Wl() on
 * any existing instance, drops it and builds a new one with the listener attached.
 * FbAdEventAdapter calls reload from both of its callbacks. isAvailable calls zKWT() and sends
 * "showFacebookFullscreenAd" when W5() returns true.
 */
package com.fennorix.app.addin.ads.network;

import android.view.View;

import com.fennorix.app.addin.ads.AdProvider;
import com.fennorix.app.entry.Entry;
import com.facebook.ads.B6;
import com.facebook.ads.Ie25;
import com.facebook.ads.xEMT;

import java.util.EnumSet;
import java.util.Properties;

public class FacebookAdapter extends AdProvider {
	private String unitId;
	private Entry entry;
	private B6 interstitial;
	private xEMT listener = new FbAdEventAdapter(this);
	


	@Override
	public final void init(Entry entry, Properties config) {
		this.entry = entry;
		
		String adId = config.getProperty("facebook_interstitial_ad_unit_id");
		// The id is stored even when absent, so reload can return early on later callbacks.
		this.unitId = adId;
		if(adId != null && !adId.equals("null")) {
			reload();
		}
	}
	
	final void reload() {
		try {
			if(interstitial != null) {
				interstitial.Wl();
				interstitial = null;
			}
			// This check comes after the teardown, so a missing id still clears the old instance.
			if(unitId == null || unitId.equals("null")) return;
			
			interstitial = new B6(entry, unitId);
			interstitial.Wl(listener);
			interstitial.Wl(EnumSet.of(Ie25.VIDEO));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final View getView() {
		return null;
	}

	@Override
	public final boolean isAvailable(String group) {
		try{  
			if(interstitial != null && interstitial.W5()) {
				interstitial.zKWT();
				entry.notifyEvent("showFacebookFullscreenAd", new Object[]{group});
				return true;
			} 
		}catch(Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public final void dispose() {
		listener = null;
		if(interstitial != null) {
			interstitial.Wl();
			interstitial = null;
		}
	}

	@Override
	public final String getName() {
		return "InterstitialAd";
	}
	
	
}
