/*
 * Base for billing add-ins. Subclasses supply purchase, the lifecycle hooks are empty, and
 * onValueChanged cannot be overridden. connect asks the entry to show its signature dialog.
 */
package com.fennorix.app.addin.billing;

import com.fennorix.app.addin.AddinBase;
import com.fennorix.app.entry.Entry;
import com.fennorix.core.event.EventListener2;

public abstract class BillingAddIn extends AddinBase {
	/**
	 * This flag is static, so one value is shared by every billing add-in.
	 */
	public static boolean enabled = true;
	public boolean isSupported() {return true;}
	
	@Override
	public final void onValueChanged(Object value) {
		
	}
	
	@Override
	public void reconnect() {
		
	}

	@Override
	public void disconnect() {
		
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() { 
	}
	
	public void connect(Entry entry) { 
		entry.showSignatureDialog();
	}

	public static void reset() { }
	public static boolean isAvailable() { return true; }
	public static Object passThrough(Object param) { return param; }
	public static void clear() { }
	public boolean verifyPurchase(String orderId, int code, Object payload, EventListener2 callback) {
		return true;
	}

	/**
	 * Subclasses must implement this; its parameters carry the same data as PurchaseInfo, with
	 * itemId in place of productId.
	 */
	public abstract void purchase(String itemId, String orderId, String signature, EventListener2 callback, int code, Object payload, boolean b);


}
