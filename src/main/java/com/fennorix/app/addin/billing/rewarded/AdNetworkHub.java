/*
 * Creates one instance of each of four rewarded-ad network classes and routes readiness checks,
 * show requests and lifecycle calls to them. When the ads add-in's active controller supplies
 * incentivized network names, only those networks are consulted, in that order. Otherwise every
 * created network is tried in array order. A network whose creation or start throws leaves a null
 * slot, and every loop skips it.
 */
package com.fennorix.app.addin.billing.rewarded;

import com.fennorix.app.addin.ads.AdManager;
import com.fennorix.app.addin.ads.AdsAddIn;
import com.fennorix.app.addin.billing.ads.AdMobAdNetwork;
import com.fennorix.app.addin.billing.ads.ApplovinAdNetwork;
import com.fennorix.app.addin.billing.ads.UnityAdNetwork;
import com.fennorix.app.addin.billing.ads.VungleAdNetwork;
import com.fennorix.app.entry.Entry;
import com.fennorix.core.callback.Refreshable;

import java.util.Properties;

public final class AdNetworkHub implements Refreshable {
	private AdNetwork networks[];

	private Entry entry;

	private AdsAddIn adsAddin;

	public AdNetworkHub(final Entry entry, final AdHost host, final Properties props) {
		this.entry = entry;
		Class<?>[] classes = new Class[] { 
				UnityAdNetwork.class, 
				AdMobAdNetwork.class, 
				VungleAdNetwork.class, 
				ApplovinAdNetwork.class };
		this.networks = new AdNetwork[classes.length];
		for (int i = 0; i < networks.length; i++) {
			try {
				// newInstance needs an accessible no-argument constructor; any failure is printed
				// and the slot stays null.
				AdNetwork network = (AdNetwork) classes[i].newInstance();
				network.start(entry, host, props);
				networks[i] = network;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// preferredNames dereferences adsAddin, so isReady and show need the ads add-in to be
		// present.
		adsAddin = (AdsAddIn) entry.findAddin(AdsAddIn.class);
	}

	private String[] preferredNames() {
		AdManager active = adsAddin.getActiveController();
		return (active != null) ? active.getIncentivizedNames() : null;
	}

	/**
	 * Returns the first network whose getName equals name exactly; a name with no created network
	 * yields null.
	 */
	private AdNetwork findNetwork(String name) {
		for (int i = 0; i < networks.length; i++)
			if (networks[i] != null && networks[i].getName().equals(name))
				return networks[i];
		return null;
	}

	/**
	 * Example: with names {"a","b"}, where "a" has no network and b's network is ready, the first
	 * loop skips "a" and returns true on "b". An empty names array returns false and does not fall
	 * back to all networks.
	 */
	public boolean isReady() {
		String[] names = preferredNames();
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				AdNetwork network = findNetwork(names[i]);
				if (network != null && network.isReady())
					return true;
			}
			return false;
		} else {
			for (int i = 0; i < networks.length; i++)
				if (networks[i] != null && networks[i].isReady())
					return true;
			return false;
		}
	}

	/**
	 * Tries candidates in the same order as isReady and stops at the first show that returns true.
	 * If none does, a watchIncentivizedAd event with "noAd" is raised before false is returned.
	 */
	public boolean show() {
		String[] names = preferredNames();
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				AdNetwork network = findNetwork(names[i]);
				if (network != null && network.show())
					return true;
			}
		} else {
			for (int i = 0; i < networks.length; i++)
				if (networks[i] != null && networks[i].show())
					return true;
		}
		entry.notifyEvent("watchIncentivizedAd", new Object[] { "noAd" });
		return false;
	}

	public void reconnectNetworks() {
		// no per-network work on reconnect
		for (int i = 0; i < networks.length; i++)
			if (networks[i] != null);
	}

	public void disconnectNetworks() {
		// no per-network work on disconnect
		for (int i = 0; i < networks.length; i++)
			if (networks[i] != null);
	}

	/**
	 * Pause and resume reach every created network, whatever the preferred names.
	 */
	public void pauseNetworks() {
		for (int i = 0; i < networks.length; i++)
			if (networks[i] != null)
				networks[i].pause();
	}

	public void resumeNetworks() {
		for (int i = 0; i < networks.length; i++)
			if (networks[i] != null)
				networks[i].resume();
	}

	@Override
	public void dispose() {
		adsAddin = null;
		// Each network is disposed before the array is dropped; after this, any call on the hub
		// throws, and the add-in nulls its reference right away.
		for (int i = 0; i < networks.length; i++) {
			if (networks[i] != null) {
				networks[i].dispose();
				networks[i] = null;
			}
		}
		networks = null;
	}
}
