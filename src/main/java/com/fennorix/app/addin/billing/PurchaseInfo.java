/*
 * Plain mutable holder for the data BillingAddIn.purchase takes, minus the boolean flag.
 */
package com.fennorix.app.addin.billing;

import com.fennorix.core.event.EventListener2;

public final class PurchaseInfo {  
	public String productId;
	public String orderId;
	public String signature;
	public EventListener2 callback;
	public int code;
	public Object payload;
}
